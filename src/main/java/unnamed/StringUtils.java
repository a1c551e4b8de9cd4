package unnamed;

/**
 * Text checks; the same as the ones in CommonUtils.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence text) {
        return CommonUtils.isEmpty(text);
    }
}
