package com.dream.wedding.bean.eventbus;

import com.dream.wedding.bean.pojo.ArticleBase;

import java.util.List;

/**
 * Carries freshly loaded appraises of a place.
 */
public class EvalutateEventHolder {

    public List<ArticleBase> resp;
}
