package unnamed;

import android.os.Looper;
import android.widget.Toast;

import com.dream.wedding.base.BaseApplication;

/**
 * Short messages at the bottom of the screen, shown from any thread.
 */
public class ToastUtils {

    public static void show(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showToast(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLong(String text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(final String text, final int duration) {
        if (CommonUtils.isEmpty(text)) {
            return;
        }
        Runnable toast = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseApplication.getInstance(), text, duration).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast.run();
        } else {
            BaseApplication.getInstance().mainHandler.post(toast);
        }
    }
}
