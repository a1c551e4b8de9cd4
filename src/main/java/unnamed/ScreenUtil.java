package unnamed;

/**
 * Screen size in pixels; the same as CommonUtils.getScreenWidth.
 */
public class ScreenUtil {

    public static int getScreenWidth() {
        return CommonUtils.getScreenWidth();
    }
}
