package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Builds the request params of the product and post search results. The params of the latest
 * request are kept in one map; clear() empties it when a result page goes away.
 */
public class SearchRequestHelper {

    private static volatile SearchRequestHelper instance;

    private final HashMap<String, Object> params = new HashMap<>();

    private SearchRequestHelper() {
    }

    public static SearchRequestHelper getInstance() {
        if (instance == null) {
            synchronized (SearchRequestHelper.class) {
                if (instance == null) {
                    instance = new SearchRequestHelper();
                }
            }
        }
        return instance;
    }

    /**
     * @param filterType the SearchActivity search type; a business category (1 to 12) narrows
     *                   the search to it
     * @param categories the article categories searched, sent as the list "category"; none sends
     *                   no category. For example 9, 8, 802 asks for long articles, essays and
     *                   wedding videos (articleType 802).
     */
    public HashMap<String, Object> buildParams(int page, String keyword, int filterType, int... categories) {
        params.clear();
        SearchParamsManager.putSearchParams(params, page, keyword, filterType);
        if (categories.length > 0) {
            List<Integer> categoryList = new ArrayList<>();
            for (int category : categories) {
                categoryList.add(category);
            }
            params.put("category", categoryList);
        }
        return params;
    }

    public void clear() {
        params.clear();
    }
}
