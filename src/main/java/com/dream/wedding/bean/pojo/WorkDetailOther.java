package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * What a work detail page shows below the work: its comments and the other recommendations.
 */
public class WorkDetailOther implements Serializable {

    public List<Comment> commentList;
    public int commentCount;

    public List<ArticleBase> otherRecList;
}
