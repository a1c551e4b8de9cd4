/*
 * Picks the coarsest label that fits the gap between time and now: under a minute, under an hour,
 * the same calendar day, yesterday, this year, older. Days and years come from the device's
 * default calendar.
 */
package unnamed;

import java.util.Calendar;

/**
 * When something happened, told the way message lists tell it: 刚刚, 5分钟前, 3小时前, 昨天 14:05,
 * 06-30 for this year and 2018-06-30 before.
 */
public class TimeUtils {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;

    public static String format(long time) {
        // Zero or negative times count as unknown and give an empty label.
        if (time <= 0) {
            return "";
        }
        long now = System.currentTimeMillis();
        long passed = now - time;
        // A future time makes passed negative, so it also gives 刚刚.
        if (passed < MINUTE) {
            return "刚刚";
        }
        if (passed < HOUR) {
            // Integer division floors: 125000 ms gives 2分钟前.
            return passed / MINUTE + "分钟前";
        }
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(now);
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        boolean sameYear = today.get(Calendar.YEAR) == then.get(Calendar.YEAR);
        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
        if (sameYear && dayDiff == 0) {
            return passed / HOUR + "小时前";
        }
        // The day check needs the same year, so Dec 31 seen on Jan 1 falls through to the full
        // date.
        if (sameYear && dayDiff == 1) {
            return "昨天 " + TimeFormatUtils.format(time, "HH:mm");
        }
        if (sameYear) {
            return TimeFormatUtils.format(time, "MM-dd");
        }
        return TimeFormatUtils.format(time, "yyyy-MM-dd");
    }
}
