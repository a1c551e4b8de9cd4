package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.RootPojo;

import java.util.List;

/**
 * Response whose resp is one page of the cases a place has undertaken.
 */
public class PlaceDetailCasePojo extends RootPojo {
    public List<ArticleBase> resp;
}
