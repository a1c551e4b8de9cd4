package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.RootPojo;

import java.util.List;

/**
 * Response whose resp is one page of diaries or articles listed under a seller.
 */
public class GetSellerDiaryListResponse extends RootPojo {
    public List<ArticleBase> resp;
}
