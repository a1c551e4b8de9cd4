package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.RootPojo;

import java.util.List;

/**
 * Response whose resp is one page of recommended diaries for the home feed.
 */
public class HomeFeedDataResponse extends RootPojo {
    public List<ArticleBase> resp;
}
