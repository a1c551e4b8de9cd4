package unnamed;

import android.app.Activity;

/**
 * Redraws a screen whose shown data changed.
 */
public class ActivityUtils {

    public static void refresh(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.getWindow().getDecorView().invalidate();
        }
    }
}
