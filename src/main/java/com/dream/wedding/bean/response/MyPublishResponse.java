package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.RootPojo;

import java.util.List;

/**
 * Response whose resp is one page of the essays and articles a user has published.
 */
public class MyPublishResponse extends RootPojo {
    public List<ArticleBase> resp;
}
