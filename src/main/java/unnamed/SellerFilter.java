package unnamed;

import com.dream.wedding.bean.pojo.ItemBean;
import com.dream.wedding.bean.pojo.LocationParam;
import com.dream.wedding.bean.pojo.RangeItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The choices of a seller list's filter, sent by WeddingApi.getBusinessSellerListByFilter and
 * picked in SellerFilterView: the type, the sort, the location (none chosen: 0, nationwide), the
 * price ranges and the feature tags.
 */
public class SellerFilter {
    public int type;
    public int sort;
    public LocationParam location = new LocationParam();
    public List<RangeItem> priceRangeList = new ArrayList<>();
    public List<ItemBean> featureTagList = new ArrayList<>();
}
