package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.pojo.SingleProductDetail;

/**
 * Response whose resp is a single product's detail. A missing resp counts as an error.
 */
public class SingleProductDetailResponse extends RootPojo {
    public SingleProductDetail resp;

    public SingleProductDetail getResp() {
        return resp;
    }
}
