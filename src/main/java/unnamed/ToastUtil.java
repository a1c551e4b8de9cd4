package unnamed;

/**
 * Another name for ToastUtils, used by the image browser.
 */
public class ToastUtil {

    public static void showToast(String text) {
        ToastUtils.show(text);
    }

    public static void showShortToast(String text) {
        ToastUtils.show(text);
    }
}
