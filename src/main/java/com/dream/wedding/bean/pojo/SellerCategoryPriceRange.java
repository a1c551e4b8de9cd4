/*
 * Pairs a category id with its list of price ranges; SellerListFilterPojo turns each pair into one
 * tag.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

public class SellerCategoryPriceRange implements Serializable {
    public int catId;
    public List<RangeItem> rangeList;
}
