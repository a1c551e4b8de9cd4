package unnamed;

import java.util.HashMap;

/**
 * Hands data too large for an Intent from one screen to the next (the diary's pictures to the
 * cover picker): the sender puts it in getExtras(), the screen it opens reads it.
 */
public class ExtraDataStore {

    private static final ExtraDataStore instance = new ExtraDataStore();

    private final HashMap<String, Object> extras = new HashMap<>();

    public static ExtraDataStore getInstance() {
        return instance;
    }

    public HashMap<String, Object> getExtras() {
        return extras;
    }
}
