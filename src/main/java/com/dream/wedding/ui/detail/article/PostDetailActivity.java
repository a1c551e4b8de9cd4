package com.dream.wedding.ui.detail.article;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;

import unnamed.PageInfo;

/**
 * The detail page of a post, opened with the post's articleId; with toComment true it opens at
 * the comments. For now it shows its title; the post itself comes with the post detail issue.
 */
public class PostDetailActivity extends BaseFragmentActivity {

    private static final String EXTRA_ARTICLE_ID = "articleId";
    private static final String EXTRA_TO_COMMENT = "toComment";
    private static final String EXTRA_PAGE_JUMP = "intent_page_jump";

    private long articleId;
    private boolean toComment;

    public static void start(Context context, long articleId, PageInfo pageInfo, boolean toComment) {
        Intent intent = new Intent(context, PostDetailActivity.class);
        intent.putExtra(EXTRA_ARTICLE_ID, articleId);
        intent.putExtra(EXTRA_TO_COMMENT, toComment);
        intent.putExtra(EXTRA_PAGE_JUMP, pageInfo);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_post_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        articleId = getIntent().getLongExtra(EXTRA_ARTICLE_ID, 0);
        toComment = getIntent().getBooleanExtra(EXTRA_TO_COMMENT, false);
        TitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("帖子详情");
    }
}
