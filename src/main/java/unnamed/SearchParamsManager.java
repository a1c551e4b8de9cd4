package unnamed;

import com.dream.wedding.bean.pojo.SellerBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Builds the request params of the combined and the diary search results. The params of the
 * latest request are kept in one map, as PlannerFilterParams does; clear() empties it when a
 * result page goes away.
 */
public class SearchParamsManager {
    /**
     * 每页条数
     */
    public static final int PAGE_SIZE = 10;

    private static volatile SearchParamsManager instance;

    private final HashMap<String, Object> params = new HashMap<>();

    private SearchParamsManager() {
    }

    public static SearchParamsManager getInstance() {
        if (instance == null) {
            synchronized (SearchParamsManager.class) {
                if (instance == null) {
                    instance = new SearchParamsManager();
                }
            }
        }
        return instance;
    }

    /**
     * 综合搜索参数
     *
     * @param searchType the SearchActivity search type; a business category (1 to 12) narrows the
     *                   search to it, any other value searches everything
     */
    public HashMap<String, Object> buildAllParams(int page, String keyword, int searchType) {
        params.clear();
        putSearchParams(params, page, keyword, searchType);
        return params;
    }

    /**
     * 分类搜索参数，category为文章分类（如7日记）
     */
    public HashMap<String, Object> buildTypeParams(int page, String keyword, int searchType, int category) {
        params.clear();
        putSearchParams(params, page, keyword, searchType);
        List<Integer> categoryList = new ArrayList<>();
        categoryList.add(category);
        params.put("category", categoryList);
        return params;
    }

    public void clear() {
        params.clear();
    }

    /**
     * The params every search request carries: page, page size, the keyword as searchText and the
     * location. type is sent only for a business category, so searches started from the home,
     * community or mall pages (100 and up) are not narrowed.
     */
    static void putSearchParams(HashMap<String, Object> map, int page, String keyword, int type) {
        map.put("pageNum", page);
        map.put("pageSize", PAGE_SIZE);
        map.put("searchText", keyword == null ? "" : keyword);
        if (isBusinessCategory(type)) {
            map.put("type", type);
        }
        map.put("locationId", LocationStore.getLocationId());
    }

    /**
     * Whether a search type is one of the business categories, SellerBase.BUSINESS_PLAN (1) to
     * SellerBase.BUSINESS_GLOBAL_PHOTOGRAPHY (12).
     */
    static boolean isBusinessCategory(int type) {
        return type >= SellerBase.BUSINESS_PLAN && type <= SellerBase.BUSINESS_GLOBAL_PHOTOGRAPHY;
    }
}
