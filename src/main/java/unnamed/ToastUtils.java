package unnamed;

import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.dream.wedding.base.BaseApplication;

/**
 * Short messages at the bottom of the screen, shown from any thread. Errors, warnings and
 * successes look the same as plain messages; showCenter puts the message in the middle.
 */
public class ToastUtils {

    public static void show(String text) {
        show(text, Toast.LENGTH_SHORT, false);
    }

    public static void show(int resId) {
        show(CommonUtils.getString(resId));
    }

    public static void showToast(String text) {
        show(text);
    }

    public static void showMessage(String text) {
        show(text);
    }

    public static void showLong(String text) {
        show(text, Toast.LENGTH_LONG, false);
    }

    public static void showError(String text) {
        show(text);
    }

    public static void showWarning(String text) {
        show(text);
    }

    public static void showWarning(int resId) {
        showWarning(CommonUtils.getString(resId));
    }

    public static void showSuccess(String text) {
        show(text);
    }

    /**
     * A short message in the middle of the screen.
     */
    public static void showCenter(String text) {
        show(text, Toast.LENGTH_SHORT, true);
    }

    private static void show(final String text, final int duration, final boolean center) {
        if (CommonUtils.isEmpty(text)) {
            return;
        }
        Runnable toast = new Runnable() {
            @Override
            public void run() {
                Toast t = Toast.makeText(BaseApplication.getInstance(), text, duration);
                if (center) {
                    t.setGravity(Gravity.CENTER, 0, 0);
                }
                t.show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast.run();
        } else {
            BaseApplication.getInstance().mainHandler.post(toast);
        }
    }
}
