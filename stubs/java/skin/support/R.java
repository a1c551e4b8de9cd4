// Small replacement for the skin-support library's R class (not served by any registry), written from this app's callers.
package skin.support;

/**
 * The resource ids of the skin library that the app looks up; they point at the app's own ids.
 */
public final class R {

    public static final class id {
        public static final int image = com.dream.wedding.R.id.image;
    }
}
