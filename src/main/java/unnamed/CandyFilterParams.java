package unnamed;

import java.util.HashMap;

/**
 * The filters a category (糖果) page lists with: the choices the user has confirmed, by request
 * key ("type", "locationId", "sort", "priceRanges", "featureTopics"...). One set for the whole
 * app: a category page writes its own type and location into it, and the lists of the page send
 * it with each request. CandyCacheParams holds the choices still being made.
 */
public class CandyFilterParams {

    private static final CandyFilterParams INSTANCE = new CandyFilterParams();

    private final HashMap<String, Object> params = new HashMap<>();

    public static CandyFilterParams getInstance() {
        return INSTANCE;
    }

    private CandyFilterParams() {
    }

    public HashMap<String, Object> getParams() {
        return params;
    }

    /**
     * Takes over the choices being made, so they become the confirmed filters.
     */
    public void apply(CandyCacheParams cache) {
        params.clear();
        params.putAll(cache.getParams());
    }

    /**
     * Back to no filter, as when a page switches to another category.
     */
    public void reset() {
        params.clear();
    }

    public void clear() {
        params.clear();
    }
}
