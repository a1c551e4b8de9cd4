package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.RootPojo;

import java.util.ArrayList;

/**
 * Response whose resp is one page of a seller's essays or posts. resp is an ArrayList, as its
 * readers take it.
 */
public class AppraiseListResponse extends RootPojo {
    public ArrayList<ArticleBase> resp;
}
