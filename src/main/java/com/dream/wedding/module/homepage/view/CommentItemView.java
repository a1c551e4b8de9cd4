package com.dream.wedding.module.homepage.view;

import com.dream.wedding.bean.pojo.Comment;

/**
 * A comment row; its reply button reports the comment to reply to.
 */
public class CommentItemView {

    public interface OnReplyClickListener {
        void onReplyClick(Comment comment);
    }
}
