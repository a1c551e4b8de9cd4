package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.Comment;
import com.dream.wedding.bean.pojo.RootPojo;

import java.util.List;

/**
 * Response whose resp is one page of an article's comments.
 */
public class MoreCommentListResponse extends RootPojo {
    public List<Comment> resp;
}
