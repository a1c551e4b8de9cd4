package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * The filter panel of one dress category and price type: the price ranges and the topic rows.
 */
public class DotFilterInfo implements Serializable {

    public List<RangeItem> priceList;
    public List<DressFilterTopic> topic;
}
