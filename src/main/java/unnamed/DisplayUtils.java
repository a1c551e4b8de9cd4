package unnamed;

import android.content.Context;
import android.view.LayoutInflater;

import java.util.Collection;

/**
 * Display helpers of the image browser and the place list; the work is CommonUtils'.
 */
public class DisplayUtils {

    public static int dpToPx(float dp) {
        return CommonUtils.dpToPx(dp);
    }

    public static boolean isEmpty(CharSequence text) {
        return CommonUtils.isEmpty(text);
    }

    /**
     * Whether text is null or only whitespace.
     */
    public static boolean isBlank(CharSequence text) {
        return text == null || text.toString().trim().length() == 0;
    }

    public static boolean isEmptyList(Collection<?> list) {
        return CommonUtils.isEmptyList(list);
    }

    /**
     * A count for display, e.g. 12345 gives "1.2万"; see CommonUtils.formatCount.
     */
    public static String formatCount(int count) {
        return CommonUtils.formatCount(count);
    }

    public static String formatNumber(int count) {
        return CommonUtils.formatCount(count);
    }

    public static String formatDecimal(double number) {
        return CommonUtils.formatDecimal(number);
    }

    public static String formatText(String text) {
        return CommonUtils.formatText(text);
    }

    public static boolean isFastClick() {
        return CommonUtils.isFastClick();
    }

    public static LayoutInflater getLayoutInflater(Context context) {
        return CommonUtils.getLayoutInflater(context);
    }
}
