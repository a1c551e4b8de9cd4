package unnamed;

import com.bumptech.glide.request.RequestOptions;

/**
 * Options of one ImageRequestManager request: priority, disk caching, placeholder and crop.
 */
public class ImageRequestOptions {

    private RequestOptions options = new RequestOptions();

    public ImageRequestOptions priority(RequestPriority priority) {
        options = options.priority(priority.toGlide());
        return this;
    }

    public ImageRequestOptions cacheStrategy(CacheStrategy strategy) {
        options = options.diskCacheStrategy(strategy.toGlide());
        return this;
    }

    public void setCacheStrategy(CacheStrategy strategy) {
        cacheStrategy(strategy);
    }

    /**
     * A drawable or colour resource shown while loading.
     */
    public ImageRequestOptions placeholder(int resId) {
        options = options.placeholder(resId);
        return this;
    }

    /**
     * Same as priority(priority).
     */
    public ImageRequestOptions b(RequestPriority priority) {
        return priority(priority);
    }

    /**
     * Same as cacheStrategy(strategy).
     */
    public ImageRequestOptions b(CacheStrategy strategy) {
        return cacheStrategy(strategy);
    }

    /**
     * Same as placeholder(resId).
     */
    public ImageRequestOptions f(int resId) {
        return placeholder(resId);
    }

    public ImageRequestOptions centerCrop() {
        options = options.centerCrop();
        return this;
    }

    RequestOptions toRequestOptions() {
        return options;
    }
}
