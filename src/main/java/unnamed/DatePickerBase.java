/*
 * Builds a bottom picker dialog in code: a white vertical panel holds a bar with 重置, the title and
 * 确定, then a thin line, then the view the subclass's makeContentView returns. Both bar buttons
 * close the dialog first. 确定 then calls the subclass's onConfirm, and 重置 calls the reset listener
 * if one is set. The setters change the dialog, title and line after construction, and textSize
 * and textColor stay in protected fields for subclasses to read.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A bottom picker dialog: a top bar (重置, the title text, 确定) over the content a subclass
 * makes. 确定 calls onConfirm and closes; 重置 tells the OnResetListener and closes.
 */
public abstract class DatePickerBase {

    protected final Activity activity;
    protected final Dialog dialog;
    protected final TextView titleView;
    private final View topLine;
    /**
     * These are defaults a subclass can read. The base applies textColor to the title only when
     * setTextColor is called.
     */
    protected int textSize = 15;
    protected int textColor = 0xFF333333;
    private OnResetListener onResetListener;

    public DatePickerBase(Activity activity) {
        this.activity = activity;
        dialog = new Dialog(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        LinearLayout bar = new LinearLayout(activity);
        titleView = new TextView(activity);
        titleView.setGravity(Gravity.CENTER);
        TextView reset = barButton("重置");
        bar.addView(reset);
        // Width 0 with weight 1 makes the title fill the space between the two buttons, so its
        // centred text sits in the middle of the bar.
        bar.addView(titleView, new LinearLayout.LayoutParams(0, CommonUtils.dp2px(44f), 1));
        TextView confirm = barButton("确定");
        bar.addView(confirm);
        root.addView(bar);
        topLine = new View(activity);
        root.addView(topLine, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        // makeContentView runs inside this constructor, before a subclass's own field
        // initialisers, so it can rely only on what this base has already set up.
        root.addView(makeContentView());
        dialog.setContentView(root);
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the listener is told. With no listener set, 重置 only
                // closes the dialog.
                dialog.dismiss();
                if (onResetListener != null) {
                    onResetListener.onReset();
                }
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onConfirm();
            }
        });
    }

    private TextView barButton(String text) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(CommonUtils.dp2px(15f), 0, CommonUtils.dp2px(15f), 0);
        view.setMinHeight(CommonUtils.dp2px(44f));
        return view;
    }

    protected abstract View makeContentView();

    protected abstract void onConfirm();

    public void setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void setTitleVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the title's weighted space, so the buttons stay at the
        // edges of the bar.
        titleView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setTopLineHeight(int height) {
        // The height is in pixels and replaces the 1 px the line was added with.
        topLine.getLayoutParams().height = height;
    }

    public void setTopLineColor(int color) {
        topLine.setBackgroundColor(color);
    }

    /**
     * The size of the wheels' text, in sp.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * The colour of the top bar's buttons and title.
     */
    public void setTextColor(int color) {
        textColor = color;
        titleView.setTextColor(color);
    }

    public void setOnResetListener(OnResetListener listener) {
        onResetListener = listener;
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public interface OnResetListener {
        void onReset();
    }
}
