package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.pojo.SellerDetail;

/**
 * Response whose resp is a seller's detail, or the part of it one tab asks for.
 */
public class SellerDetailResponse extends RootPojo {
    public SellerDetail resp;
}
