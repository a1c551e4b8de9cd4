/*
 * Plain holder of the combo list filter's choices, read when the list is requested. Every list
 * starts empty and the location starts as a new LocationParam, so none is null.
 */
package unnamed;

import com.dream.wedding.bean.pojo.LocationParam;
import com.dream.wedding.bean.pojo.RangeItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The choices of the combo list's filter, sent by WeddingApi.searchComboProductList.
 */
public class ComboFilter {
    public int sort;
    public int type;
    public LocationParam location = new LocationParam();
    /**
     * The price ranges chosen; an empty list means no price filter.
     */
    public List<RangeItem> priceRangeList = new ArrayList<>();
    public List<Integer> placeDressIdList = new ArrayList<>();
    public List<Integer> placeGroupIdList = new ArrayList<>();
    public List<Integer> placeValueIdList = new ArrayList<>();
    public List<Integer> featureList = new ArrayList<>();
    public List<Integer> topicList = new ArrayList<>();
}
