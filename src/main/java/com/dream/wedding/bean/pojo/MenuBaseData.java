package com.dream.wedding.bean.pojo;

import java.io.Serializable;

/**
 * One banquet menu of a place. Passed on to the menu detail screen in an ArrayList extra.
 */
public class MenuBaseData implements Serializable {

    public String menuName;
    public String menuPicture;
    /**
     * 现价, 0 or less hides it.
     */
    public int price;
    /**
     * 原价, 0 or less hides it.
     */
    public int oldPrice;
}
