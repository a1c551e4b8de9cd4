package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.RootPojo;

import java.util.List;

/**
 * Response whose resp is one page of diaries (collected, drafts, by topic or by location).
 */
public class DiaryListResponse extends RootPojo {
    public List<ArticleBase> resp;
}
