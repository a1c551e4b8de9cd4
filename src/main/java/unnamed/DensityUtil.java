package unnamed;

/**
 * dp to pixels; the same as CommonUtils.dpToPx.
 */
public class DensityUtil {

    public static int dp2px(float dp) {
        return CommonUtils.dpToPx(dp);
    }
}
