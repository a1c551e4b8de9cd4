package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.ADBase;
import com.dream.wedding.bean.pojo.RootPojo;

import java.util.List;

/**
 * Response whose resp holds the ad blocks of the wedding place home page.
 */
public class WeddingPlaceResponse extends RootPojo {
    public List<ADBase> resp;
}
