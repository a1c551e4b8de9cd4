/*
 * Raw filter options for a seller list: price ranges per category, categories, venue types and
 * table-count ranges, in the list types that SellerListFilterPojo's methods accept.
 */
package com.dream.wedding.bean.pojo;

import java.util.List;

public class SellerFilter {
    public List<SellerCategoryPriceRange> priceRangeList;
    public List<SellerCategory> categoryList;
    public List<SellerCategory> placeTypeList;
    public List<RangeItem> tableRangeList;
}
