/*
 * Recursive location node; each entry can hold child entries in locationList.
 */
package com.dream.wedding.bean.pojo;

import java.util.List;

public class HomeTownBean {

    public String locationId;
    public String locationName;
    public List<HomeTownBean> locationList;
    /**
     * The parent id is an int while locationId is a String.
     */
    public int pLocationId;
}
