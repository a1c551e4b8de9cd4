package com.dream.wedding.bean.pojo;

import java.io.Serializable;

/**
 * One message of the user's message lists (comments, praises, followers).
 */
public class PollMessagePojo implements Serializable {

    public User sendUser;
    public long sendTime;
    /**
     * Null for messages that carry no comment, such as a new follower.
     */
    public MessagePollComment comments;
    public ArticleInPollMessagePojo article;
}
