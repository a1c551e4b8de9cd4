package unnamed;

/**
 * Another name for ToastUtils, used by the login screen.
 */
public class ToastHelper {

    public static void show(String text) {
        ToastUtils.show(text);
    }
}
