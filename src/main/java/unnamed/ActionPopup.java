/*
 * Shows a list of actions as a dark drop-down of text rows, and tapping a row closes the popup and
 * passes that row's item to the listener. The constructor builds only the empty container and the
 * popup that wraps it. refresh() must run before show(), and again after the stored list changes,
 * because the rows are rebuilt only from that list.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * 下拉菜单：one row per item of the list it was given; refresh() rebuilds the rows from that list.
 */
public class ActionPopup {

    private final Context context;
    private final List<ActionItem> items;
    private final ActionClickListener listener;
    private final LinearLayout rows;
    private final PopupWindow window;

    public interface ActionClickListener {
        void onClick(ActionItem item);
    }

    public ActionPopup(Context context, List<ActionItem> items, ActionClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        rows.setBackgroundColor(Color.parseColor("#333333"));
        // The last argument makes the popup focusable, and its size wraps the rows.
        window = new PopupWindow(rows, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    public void refresh() {
        rows.removeAllViews();
        // 12dp in pixels: at density 2 this is 24px, so rows get 24px top and bottom and 48px left
        // and right.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        for (final ActionItem item : items) {
            TextView row = new TextView(context);
            row.setText(item.getTitle());
            row.setTextColor(Color.WHITE);
            row.setTextSize(15);
            row.setPadding(pad * 2, pad, pad * 2, pad);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup closes before the listener runs.
                    window.dismiss();
                    listener.onClick(item);
                }
            });
            rows.addView(row);
        }
    }

    public void show(View anchor) {
        // The popup drops below the anchor, aligned to its end edge, with no offset.
        window.showAsDropDown(anchor, 0, 0, Gravity.END);
    }
}
