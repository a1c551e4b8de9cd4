package unnamed;

/**
 * Drops the data kept locally between launches when the account goes away.
 */
public class LocalDataCleaner {

    public static void clear() {
        LocalStore.clear();
    }
}
