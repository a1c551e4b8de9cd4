/*
 * City record with an int guid, a display name and the int provinceId of its province.
 */
package com.dream.wedding.bean.pojo;

public class CityItem {

    public int guid;
    public String name;
    public int provinceId;
}
