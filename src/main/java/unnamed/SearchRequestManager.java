package unnamed;

import java.util.HashMap;

/**
 * Builds the request params of the seller search results. The params of the latest request are
 * kept in one map; clear() empties it when the result page goes away.
 */
public class SearchRequestManager {

    private static volatile SearchRequestManager instance;

    private final HashMap<String, Object> params = new HashMap<>();

    private SearchRequestManager() {
    }

    public static SearchRequestManager getInstance() {
        if (instance == null) {
            synchronized (SearchRequestManager.class) {
                if (instance == null) {
                    instance = new SearchRequestManager();
                }
            }
        }
        return instance;
    }

    /**
     * 搜索商家参数
     *
     * @param categoryId the SearchActivity search type; a business category (1 to 12) is sent as
     *                   seller_category_first, any other value searches sellers of every category
     */
    public HashMap<String, Object> createSellerSearchRequest(int page, String keyword, int categoryId) {
        params.clear();
        SearchParamsManager.putSearchParams(params, page, keyword, categoryId);
        if (SearchParamsManager.isBusinessCategory(categoryId)) {
            params.put("seller_category_first", categoryId);
        }
        return params;
    }

    public void clear() {
        params.clear();
    }
}
