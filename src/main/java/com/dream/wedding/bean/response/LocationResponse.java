package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.LocationItem;
import com.dream.wedding.bean.pojo.RootPojo;

/**
 * Response whose resp is the location resolved from the uploaded coordinates, with its province
 * and city below it.
 */
public class LocationResponse extends RootPojo {
    public LocationItem resp;
}
