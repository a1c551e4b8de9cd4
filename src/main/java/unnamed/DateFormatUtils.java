package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Dates in milliseconds to text and back; the work is TimeFormatUtils'.
 */
public class DateFormatUtils {

    public static String format(long time, SimpleDateFormat format) {
        return format.format(new Date(time));
    }

    public static String formatDate(long time, String pattern) {
        return TimeFormatUtils.format(time, pattern);
    }

    public static long parseDate(String text, String pattern) {
        return TimeFormatUtils.parse(text, pattern);
    }
}
