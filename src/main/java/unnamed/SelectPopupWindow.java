package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A PopupWindow for drop-down panels that fill the screen below their anchor. From Android 7 a
 * full-height window shown as a drop-down covers the anchor too, so its height is cut to the
 * room below the anchor first.
 */
public class SelectPopupWindow extends PopupWindow {

    public SelectPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (Build.VERSION.SDK_INT >= 24) {
            Rect visible = new Rect();
            anchor.getGlobalVisibleRect(visible);
            int screenHeight = anchor.getResources().getDisplayMetrics().heightPixels;
            int room = screenHeight - visible.bottom - yoff;
            if (room > 0) {
                setHeight(room);
            }
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }
}
