/*
 * Serializable filter option with a name, a tagId, optional child options and dress filter info.
 * Equality and hashing depend only on tagId. The constants are int codes for sort and price-type
 * choices, and this class itself never reads them.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

public class ItemBean implements Serializable {


    /**
     * The SORT_ codes run from 1 to 12 without gaps.
     */
    public static final int SORT_1 = 1;
    public static final int SORT_2 = 2;
    public static final int SORT_3 = 3;
    public static final int SORT_4 = 4;
    public static final int SORT_5 = 5;
    public static final int SORT_6 = 6;
    public static final int SORT_7 = 7;
    public static final int SORT_8 = 8;
    public static final int SORT_9 = 9;
    public static final int SORT_10 = 10;
    public static final int SORT_11 = 11;
    public static final int SORT_12 = 12;


    /**
     * PRICE_TYPE_ALL is -1, so it differs from the rent and sale codes and from the int default of
     * 0.
     */
    public static final int PRICE_TYPE_ALL = -1;//全部
    public static final int PRICE_TYPE_RENT = 1;//租赁
    public static final int PRICE_TYPE_SALE = 2;//购买

    public String name;
    public int tagId;

    public List<ItemBean> childNode;
    public DressFilterInfo filterInfo;


    public ItemBean(){

    }

    /**
     * Leaves name null. This is enough for lookups, because equals ignores the name.
     */
    public ItemBean(int tagId){
        this.tagId = tagId;
    }

    public ItemBean(int tagId,String name){
        this.tagId = tagId;
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        // Null and objects of other types fail this check and return false; subclass instances
        // with the same tagId compare equal.
        if (!(o instanceof ItemBean)) {
            return false;
        }
        ItemBean itemBean = (ItemBean) o;
        // For example, new ItemBean(3) equals new ItemBean(3, "x"), so adding both to a HashSet
        // keeps only the first.
        return itemBean.tagId == tagId;
    }

    @Override
    public int hashCode() {
        // Returning tagId keeps hashCode consistent with equals.
        return tagId;
    }


}
