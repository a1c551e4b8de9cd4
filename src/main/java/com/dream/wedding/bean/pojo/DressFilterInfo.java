package com.dream.wedding.bean.pojo;

import java.io.Serializable;

/**
 * The filter panels of a dress category, one per price type: 租赁, 售卖, and both.
 */
public class DressFilterInfo implements Serializable {

    public DotFilterInfo rent;
    public DotFilterInfo sale;
    public DotFilterInfo rentSale;
}
