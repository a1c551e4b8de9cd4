package unnamed;

/**
 * Numbers from text (link parameters, version parts). Text that is not a number gives 0 instead of
 * throwing.
 */
public class NumberParser {

    public static long parseLong(String text) {
        if (CommonUtils.isEmpty(text)) {
            return 0;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int parseInt(String text) {
        if (CommonUtils.isEmpty(text)) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static Integer toInteger(String text) {
        return Integer.valueOf(parseInt(text));
    }

    /**
     * The number as a Long, 0 when the text is not a whole number.
     */
    public static Long parse(String text) {
        return Long.valueOf(parseLong(text));
    }
}
