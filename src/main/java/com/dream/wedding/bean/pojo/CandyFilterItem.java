/*
 * Serializable bag of option lists for one filter screen. Most are ItemBean lists, whose equality
 * depends only on tagId, so two options with the same id collapse into one in sets. The price
 * option and table ranges use range types instead. No list is initialized, so any list never
 * assigned stays null.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

public class CandyFilterItem implements Serializable{

    public List<ItemBean> classify;


    public List<ItemBean> groupGrade;

    public List<ItemBean> valueService;

    public List<ItemBean> style;

    public List<ItemBean> scene;


    public List<ItemBean> shootDays;


    public List<ItemBean> color;

    public List<ItemBean> feature;

    public List<ItemBean> dressModel;



    //宴会筛选
    public PriceOptionBean priceOption;

    //桌宴
    public List<RangeItem> tableRangeList;
    /**
     * These banquet lists hold ItemBean options, while tableRangeList above holds RangeItem
     * bounds.
     */
    public List<ItemBean> placeConfigList;
    public List<ItemBean> placeTypeList;
    public List<ItemBean> placeRiteList;
    public List<ItemBean> sellerServiceList;
    public List<ItemBean> placeStyle;
    public List<ItemBean> placeFeatureList;
}
