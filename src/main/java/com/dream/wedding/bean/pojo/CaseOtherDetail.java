package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * What a case detail page shows below the case: its comments and the guess-you-like list.
 */
public class CaseOtherDetail implements Serializable {

    public List<Comment> commentList;
    public int commentCount;

    public List<ArticleBase> otherRecList;
}
