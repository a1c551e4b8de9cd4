package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.RootPojo;

import java.util.List;

/**
 * Response whose resp is one page of articles found by a search or related to a product.
 */
public class SearchArticleListResponse extends RootPojo {
    public List<ArticleBase> resp;
}
