package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.RootPojo;

import java.util.List;

/**
 * Response whose resp is one page of the user's collected cases or essays, as chosen by the
 * module sent.
 */
public class CollectCaseAndEssayListResponse extends RootPojo {
    public List<ArticleBase> resp;
}
