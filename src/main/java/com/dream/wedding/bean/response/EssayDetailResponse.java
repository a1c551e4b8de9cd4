package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.ArticleDetail;
import com.dream.wedding.bean.pojo.RootPojo;

/**
 * Response whose resp is one essay (post) detail.
 */
public class EssayDetailResponse extends RootPojo {
    public ArticleDetail resp;
}
