package unnamed;

import android.content.Context;

/**
 * Follows and unfollows through FocusManager, under the names its callers use.
 */
public class FocusHelper {

    private static final FocusHelper INSTANCE = new FocusHelper();

    public static FocusHelper getInstance() {
        return INSTANCE;
    }

    private FocusHelper() {
    }

    /**
     * Same as FocusManager.toggleFocus: isFocused 0 follows, any other value unfollows.
     */
    public void changeFocus(Context context, long focusId, int focusType, int isFocused, FocusCallback callback) {
        FocusManager.getInstance().toggleFocus(context, focusId, focusType, isFocused, callback);
    }

    public interface FocusCallback extends FocusManager.Callback {
    }
}
