package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.LocationItem;
import com.dream.wedding.bean.pojo.RootPojo;

import java.util.List;

/**
 * Response whose resp holds the locations offered by a location filter.
 */
public class LocationFilterResponse extends RootPojo {
    public List<LocationItem> resp;
}
