package unnamed;

import com.dream.wedding.bean.pojo.LocationParam;

import com.dream.wedding.bean.pojo.RangeItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The choices of the single-product list's filter, sent by WeddingApi.searchSingleProductList:
 * the first and second category ids in order, and the chosen topic ids by topic key; the list
 * page also keeps its location choice here.
 */
public class SingleProductFilter {
    public int sort;
    public LocationParam location = new LocationParam();
    public int priceType;
    public List<RangeItem> priceRangeList = new ArrayList<>();
    public List<Integer> selectedCategoryList = new ArrayList<>();
    public HashMap<String, List<Integer>> selectedTopicMap = new HashMap<>();
}
