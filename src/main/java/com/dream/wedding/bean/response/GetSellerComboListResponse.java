package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.pojo.RootPojo;

import java.util.List;

/**
 * Response whose resp is one page of a seller's combos.
 */
public class GetSellerComboListResponse extends RootPojo {
    public List<ProductBase> resp;
}
