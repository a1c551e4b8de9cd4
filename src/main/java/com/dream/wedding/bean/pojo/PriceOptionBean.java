/*
 * Serializable price option set: a minimum and maximum bound plus a list of RangeItem choices.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

public class PriceOptionBean implements Serializable{

    public int rangeMin;
    public int rangeMax;
    public List<RangeItem> priceList;

}
