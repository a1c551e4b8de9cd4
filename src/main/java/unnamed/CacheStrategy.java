package unnamed;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * What a picture request keeps on disk.
 */
public enum CacheStrategy {
    /**
     * Both the downloaded data and the resized picture.
     */
    ALL(DiskCacheStrategy.ALL),
    /**
     * Glide's own choice for the source: the data of remote pictures, the resized local ones.
     */
    DEFAULT(DiskCacheStrategy.AUTOMATIC);

    /**
     * Same as ALL.
     */
    public static final CacheStrategy a = ALL;

    private final DiskCacheStrategy strategy;

    CacheStrategy(DiskCacheStrategy strategy) {
        this.strategy = strategy;
    }

    DiskCacheStrategy toGlide() {
        return strategy;
    }
}
