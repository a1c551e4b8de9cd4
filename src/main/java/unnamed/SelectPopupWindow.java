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

    /**
     * Shows the window at the anchor's place on the screen moved by xoff and yoff, or below the
     * anchor (as a drop-down) when asDropDown.
     */
    public void showAtView(View anchor, int xoff, int yoff, boolean asDropDown) {
        if (asDropDown) {
            showAsDropDown(anchor, xoff, yoff);
            return;
        }
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        showAtLocation(anchor, android.view.Gravity.NO_GRAVITY, location[0] + xoff, location[1] + yoff);
    }
}
