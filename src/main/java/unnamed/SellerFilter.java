package unnamed;

import com.dream.wedding.bean.pojo.FilterTag;
import com.dream.wedding.bean.pojo.LocationParam;
import com.dream.wedding.bean.pojo.RangeItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The choices of a seller list's filter, sent by WeddingApi.getBusinessSellerListByFilter.
 */
public class SellerFilter {
    public int type;
    public int sort;
    public LocationParam location;
    public List<RangeItem> priceRangeList = new ArrayList<>();
    public List<FilterTag> featureTagList = new ArrayList<>();
}
