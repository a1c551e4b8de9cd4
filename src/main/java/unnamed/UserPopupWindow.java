/*
 * Shows a popup below an anchor with share and send actions, and forwards each action, as well as
 * the dismissal, to a PopupActionListener. Each show call builds a new PopupWindow sized to the
 * screen below the status bar.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dream.wedding.R;

public class UserPopupWindow {

    private PopupWindow popupWindow;

    public void show(View anchor, Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.user_pop_window, null);
        // Tapping the ll container closes the popup without an action.
        contentView.findViewById(R.id.ll).setOnClickListener(view -> {
            popupWindow.dismiss();
        });

        contentView.findViewById(R.id.tv_share).setOnClickListener(view -> {
            // listener must be set before the user taps, because it is called without a null
            // check.
            listener.onShare();
            popupWindow.dismiss();
        });

        contentView.findViewById(R.id.tv_send).setOnClickListener(view -> {
            listener.onSend();
            popupWindow.dismiss();
        });

        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        // Returning false passes every touch on to the window's normal handling.
        popupWindow.setTouchInterceptor((view, motionEvent) -> false);
        popupWindow.setWidth(CommonUtils.getScreenWidth());
        // The popup is sized to the full screen width and the screen height minus the status bar.
        popupWindow.setHeight(CommonUtils.getScreenHeight() - StatusBarUtils.getStatusBarHeight());
        popupWindow.showAsDropDown(anchor);
        // The listener is attached after showAsDropDown, and onDismissed fires once the popup has
        // closed.
        popupWindow.setOnDismissListener(() -> {
            if (!popupWindow.isShowing()) {
                listener.onDismissed();
            }
        });
    }

    private PopupActionListener listener;

    public void setListener(PopupActionListener listener) {
        this.listener = listener;
    }

    public interface PopupActionListener {
        void onDismissed();

        void onShare();

        void onSend();
    }
}
