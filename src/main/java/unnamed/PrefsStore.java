package unnamed;

/**
 * Saved choices read back by name, kept in LocalStore, so a value written here is the one the
 * location pickers write under the same key ("home_select_location") and read back there.
 */
public class PrefsStore {

    /**
     * The saved text, or null when there is none.
     */
    public static String getString(String key) {
        return LocalStore.read(key);
    }

    public static void putString(String key, String value) {
        LocalStore.save(key, value);
    }
}
