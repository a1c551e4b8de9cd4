package unnamed;

import android.icu.util.ChineseCalendar;

import java.util.GregorianCalendar;

/**
 * The Chinese calendar (农历) date of a day, through the platform's ChineseCalendar.
 */
public class LunarUtils {
    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] TENS = {"初", "十", "廿", "三"};
    private static final String[] UNITS = {"十", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    /**
     * date is "yyyy-M-d"; e.g. "1992-01-01" gives "(农历十一月廿八)", or "十一月廿八" without
     * brackets. "" for a date that doesn't parse.
     */
    public static String getLunarDate(String date, boolean withBrackets) {
        try {
            String[] parts = date.trim().split("-");
            ChineseCalendar lunar = new ChineseCalendar(new GregorianCalendar(Integer.parseInt(parts[0]),
                    Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2])).getTime());
            int month = lunar.get(ChineseCalendar.MONTH);
            int day = lunar.get(ChineseCalendar.DAY_OF_MONTH);
            String text = (lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" : "") + MONTHS[month] + "月"
                    + (day == 10 ? "初十" : day == 20 ? "二十" : day == 30 ? "三十" : TENS[day / 10] + UNITS[day % 10]);
            return withBrackets ? "(农历" + text + ")" : text;
        } catch (RuntimeException e) {
            return "";
        }
    }
}
