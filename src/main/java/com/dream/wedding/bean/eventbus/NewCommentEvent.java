package com.dream.wedding.bean.eventbus;

import com.dream.wedding.bean.pojo.Comment;

/**
 * A comment was posted on the article aId.
 */
public class NewCommentEvent {

    public long aId;
    public Comment newComment;
}
