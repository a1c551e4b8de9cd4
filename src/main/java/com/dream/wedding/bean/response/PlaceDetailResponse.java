package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.PlaceDetailInfo;
import com.dream.wedding.bean.pojo.RootPojo;

/**
 * Response whose resp is a place's detail.
 */
public class PlaceDetailResponse extends RootPojo {
    public PlaceDetailInfo resp;
}
