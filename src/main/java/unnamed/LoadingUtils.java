package unnamed;

import android.content.Context;

/**
 * Closes the screen's progress dialog; the dialog is LoadingHelper's.
 */
public class LoadingUtils {

    public static void hide(Context context) {
        LoadingHelper.dismiss(context);
    }
}
