package unnamed;

import com.dream.wedding.bean.pojo.MaxOrMin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The filters of the place search panel (category and price), kept while the app runs so the
 * panel opens with the last choices. The indexes are static; the chosen ids and the request map
 * live on the single instance.
 */
public class FilterManager {

    /**
     * Grid positions of the checked categories.
     */
    public static final List<Integer> checkedPositions = new ArrayList<>();
    /**
     * Indexes into the price range list; -1 while nothing is chosen.
     */
    public static int priceMinIndex = -1;
    public static int priceMaxIndex = -1;

    private static final FilterManager INSTANCE = new FilterManager();

    public final List<Integer> typeIds = new ArrayList<>();
    public final List<MaxOrMin> priceFilters = new ArrayList<>();
    /**
     * The price choice as text, e.g. "1万 - 3万".
     */
    public String priceText;
    /**
     * Request keys the panel has filled, such as "placeTypes" and "priceRanges".
     */
    public final HashMap<String, Object> filterMap = new HashMap<>();

    public static FilterManager getInstance() {
        return INSTANCE;
    }

    private FilterManager() {
    }
}
