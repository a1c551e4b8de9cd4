/*
 * Holds per-item flag and count values keyed by Long ids, in one lazily created instance shared by
 * the whole process.
 */
package unnamed;

import java.util.HashMap;

public class ItemStateCache {

    private static ItemStateCache instance;

    private HashMap<Long, Boolean> flags = new HashMap<>();
    private HashMap<Long, Integer> counts = new HashMap<>();

    private ItemStateCache() {
    }

    /**
     * The instance is created under a class lock and checked a second time inside it, so a caller
     * that waited does not build a second one.
     */
    public static ItemStateCache getInstance() {
        if (instance == null) {
            synchronized (ItemStateCache.class) {
                if (instance == null) {
                    instance = new ItemStateCache();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the live map, so callers read and write it directly.
     */
    public HashMap<Long, Boolean> getFlags() {
        return flags;
    }

    public HashMap<Long, Integer> getCounts() {
        return counts;
    }

    /**
     * Empties both maps together.
     */
    public void clear() {
        flags.clear();
        counts.clear();
    }
}
