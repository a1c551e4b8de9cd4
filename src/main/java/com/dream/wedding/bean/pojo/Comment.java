package com.dream.wedding.bean.pojo;

import java.io.Serializable;

/**
 * A comment on an article. parentComment is the comment it replies to, refrenceArticle the
 * article it belongs to.
 */
public class Comment implements Serializable {

    public long id;
    public String commentContent;
    public long createTime;
    /**
     * 0 when the comment is not deleted.
     */
    public int delete;

    public User user;

    public Comment parentComment;

    public ArticleRoot refrenceArticle;
}
