package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.ArticleDetail;
import com.dream.wedding.bean.pojo.RootPojo;

/**
 * Response whose resp is one long article detail.
 */
public class LongArticleDetailResponse extends RootPojo {
    public ArticleDetail resp;
}
