package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.pojo.RootPojo;

import java.util.List;

/**
 * Response whose resp is one page of products (combos or single items), from a search, a
 * recommendation or the user's collection.
 */
public class ProductListResponse extends RootPojo {
    public List<ProductBase> resp;

    public List<ProductBase> getResp() {
        return resp;
    }
}
