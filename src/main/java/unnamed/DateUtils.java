package unnamed;

import java.util.Calendar;

/**
 * Today's date for the date pickers.
 */
public class DateUtils {

    /**
     * Today as {year, month, day}, the month counted from 1: {2019, 6, 30}.
     */
    public static int[] getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        return new int[]{
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH)
        };
    }
}
