package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.RootPojo;

import java.util.List;

/**
 * Response whose resp is one page of the articles in which the user was mentioned (@).
 */
public class GetHomeAtListResponse extends RootPojo {
    public List<ArticleBase> resp;
}
