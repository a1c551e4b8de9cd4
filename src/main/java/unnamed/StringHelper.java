package unnamed;

import java.util.Collection;

/**
 * Empty checks for text, lists and plain objects.
 */
public class StringHelper {

    public static boolean isEmpty(CharSequence text) {
        return CommonUtils.isEmpty(text);
    }

    public static boolean isEmpty(Collection<?> list) {
        return CommonUtils.isEmpty(list);
    }

    /**
     * Any other object counts as empty only when it is null.
     */
    public static boolean isEmpty(Object object) {
        if (object instanceof CharSequence) {
            return isEmpty((CharSequence) object);
        }
        if (object instanceof Collection) {
            return isEmpty((Collection<?>) object);
        }
        return object == null;
    }
}
