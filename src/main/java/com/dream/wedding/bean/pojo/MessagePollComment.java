package com.dream.wedding.bean.pojo;

import java.io.Serializable;

/**
 * The comment part of a polled message: the comment itself and the one it replies to.
 */
public class MessagePollComment implements Serializable {

    public long currentCommentId;
    public String currentCommentContent;

    /**
     * Boxed Long, null when the comment replies to no other comment.
     */
    public Long pCommentId;
    public String pCommentContent;
    public long pCommentUserId;
    public String pCommenUserNickname;
}
