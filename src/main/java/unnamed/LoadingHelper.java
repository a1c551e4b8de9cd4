package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A progress dialog with a message, at most one per screen: showing again on the same screen only
 * changes the message, and dismiss closes it. Screens that are finishing get no dialog.
 */
public class LoadingHelper {
    private static final Map<Context, WeakReference<ProgressDialog>> DIALOGS = new WeakHashMap<>();

    public static synchronized void show(Context context, String message, boolean cancelable) {
        if (context == null) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        WeakReference<ProgressDialog> ref = DIALOGS.get(context);
        ProgressDialog dialog = ref != null ? ref.get() : null;
        if (dialog == null) {
            dialog = new ProgressDialog(context);
            dialog.setIndeterminate(true);
            DIALOGS.put(context, new WeakReference<>(dialog));
        }
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        if (!dialog.isShowing()) {
            try {
                dialog.show();
            } catch (Exception e) {
                Logger.e("LoadingHelper", e.toString());
            }
        }
    }

    public static void showLoading(Context context, String message, boolean cancelable) {
        show(context, message, cancelable);
    }

    public static synchronized void dismiss(Context context) {
        if (context == null) {
            return;
        }
        WeakReference<ProgressDialog> ref = DIALOGS.remove(context);
        ProgressDialog dialog = ref != null ? ref.get() : null;
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                Logger.e("LoadingHelper", e.toString());
            }
        }
    }

    public static void dismissLoading(Context context) {
        dismiss(context);
    }
}
