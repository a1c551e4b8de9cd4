package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Millisecond times to text in a pattern and back.
 */
public class TimeFormatUtils {

    /**
     * time in the pattern, e.g. "yyyy-MM-dd" gives "1990-05-12".
     */
    public static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * The time text stands for in the pattern, 0 when it does not match.
     */
    public static long parse(String text, String pattern) {
        if (CommonUtils.isEmpty(text)) {
            return 0;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
