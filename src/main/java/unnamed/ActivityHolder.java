package unnamed;

import android.app.Activity;

import com.dream.wedding.base.BaseApplication;

/**
 * The activity in front, for code that has no screen of its own at hand (the update installer).
 * currentActivity.get() reads it from BaseApplication, which follows the activities' lifecycle.
 */
public class ActivityHolder {
    public static final CurrentActivity currentActivity = new CurrentActivity();

    public static class CurrentActivity {
        /**
         * The activity in front; null while none is.
         */
        public Activity get() {
            BaseApplication app = BaseApplication.getInstance();
            return app == null ? null : app.currentActivity;
        }
    }
}
