/*
 * Serializable set of filter configurations, one CandyFilterItem per listing (all places, combos,
 * cases, sellers and wedding places), plus a DressCategory for products. No field is initialized
 * here, so each stays null until assigned.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;

public class CandyFilter implements Serializable {

    /**
     * 全部场地筛选配置*
     */
    public CandyFilterItem allPlaceConfig;
    /**
     * 套系筛选配置*
     */
    public CandyFilterItem combo;

    /**
     * 案例筛选配置*
     */
    public CandyFilterItem caseFilter;

    /**
     * 商家筛选配置*
     */
    public CandyFilterItem seller;
    /**
     * 婚宴筛选配置*
     */
    public CandyFilterItem weddingPlaceConfig;


    /**
     * Unlike the other entries, this is a DressCategory, which holds only a category list.
     */
    public DressCategory product;


}
