/*
 * Each Comment fills one item_article_comment row through BaseQuickAdapter. The list starts empty
 * and is filled later through setNewData or by adding to its data list.
 */
package com.dream.wedding.ui.detail.article;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dream.wedding.R;
import com.dream.wedding.bean.pojo.Comment;

import java.util.ArrayList;

/**
 * The rows of an article's comments: the commenter's name and the comment.
 */
public class CommentAdapter extends BaseQuickAdapter<Comment, BaseViewHolder> {

    public CommentAdapter() {
        super(R.layout.item_article_comment, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, Comment item) {
        // A comment with no user shows an empty name instead of throwing.
        helper.setText(R.id.tv_comment_name, item.user == null ? "" : item.user.nickName);
        helper.setText(R.id.tv_comment_content, item.commentContent);
    }
}
