package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * One banquet menu of a place. Passed on to the menu detail screen in an ArrayList extra.
 */
public class MenuBaseData implements Serializable {

    public String menuId;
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
    /**
     * 菜品, by course; only the menu detail (getPlaceMenuDetail) carries them.
     */
    public List<Dishes> dishesList;

    /**
     * One course of a menu (凉菜, 热菜...) and its dishes.
     */
    public static class Dishes implements Serializable {
        public String title;
        public List<String> names;
    }
}
