package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.ADFeed;
import com.dream.wedding.bean.pojo.RootPojo;

/**
 * Response whose resp is the product feed of the mall tab: a title and its products.
 */
public class ADFeedResponse extends RootPojo {
    public ADFeed resp;

    public ADFeed getResp() {
        return resp;
    }
}
