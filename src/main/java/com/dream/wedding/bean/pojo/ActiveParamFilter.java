package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * The list filter an activity page carries, copied into the search request. Unset values are
 * left out of the request: sort below 0, pageSize 0, province and city -999, and null or empty
 * lists.
 */
public class ActiveParamFilter implements Serializable {

    public List<Integer> category;
    public List<Integer> type;
    public int sort = -1;
    public int pageSize;
    public int province = -999;
    public int city = -999;

    public Topics topics;
    public List<Integer> leasePrice;
    public List<Integer> comboPrice;

    public int sellerCategoryFirst;
    public int sellerCategorySecond;
    public List<RangeItem> priceRanges;

    public List<Integer> placeTypes;
    public List<RangeItem> tableRanges;

    public int orderType;
    public List<Integer> priceTagIds;

    /**
     * Topic ids by key, sent under "topics".
     */
    public static class Topics implements Serializable {
        public List<Integer> color;
        public List<Integer> style;
        public List<Integer> scene;
        public List<Integer> price;
        public List<Integer> first;
        public List<Integer> second;
    }
}
