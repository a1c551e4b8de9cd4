package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.PlaceItem;
import com.dream.wedding.bean.pojo.RootPojo;

/**
 * Response whose resp is one hall of a place.
 */
public class PlaceItemResponse extends RootPojo {
    public PlaceItem resp;
}
