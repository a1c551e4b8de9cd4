package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.pojo.SelectableProduct;

/**
 * Response whose resp is the tree of single items a combo lets the buyer choose from.
 */
public class SelectableProductResponse extends RootPojo {
    public SelectableProduct resp;
}
