package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.pojo.SellerBase;

import java.util.List;

/**
 * Response whose resp is one page of sellers or brands recommended for following.
 */
public class SellerRecommendResponse extends RootPojo {
    public List<SellerBase> resp;
}
