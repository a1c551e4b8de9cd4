package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.RootPojo;

import java.util.List;

/**
 * Response whose resp is one page of articles (notes, diaries or cases). An empty page ends
 * paging.
 */
public class ArticleBaseListResponse extends RootPojo {
    public List<ArticleBase> resp;
}
