package com.dream.wedding.ui.detail.diary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;

import unnamed.PageInfo;

/**
 * The detail page of a diary, opened with the diary's articleId; startForComment opens it at the
 * comments. For now it shows its title; the diary itself comes with the diary detail issue.
 */
public class DiaryDetailActivity extends BaseFragmentActivity {

    private static final String EXTRA_ARTICLE_ID = "articleId";
    private static final String EXTRA_TO_COMMENT = "toComment";
    private static final String EXTRA_PAGE_JUMP = "intent_page_jump";

    private long articleId;
    private boolean toComment;

    public static void start(Context context, long articleId, PageInfo pageInfo) {
        startForComment(context, articleId, false, pageInfo);
    }

    /**
     * Same as start.
     */
    public static void launch(Context context, long articleId, PageInfo pageInfo) {
        start(context, articleId, pageInfo);
    }

    /**
     * With toComment true the page opens at the diary's comments.
     */
    public static void startForComment(Context context, long articleId, boolean toComment, PageInfo pageInfo) {
        Intent intent = new Intent(context, DiaryDetailActivity.class);
        intent.putExtra(EXTRA_ARTICLE_ID, articleId);
        intent.putExtra(EXTRA_TO_COMMENT, toComment);
        intent.putExtra(EXTRA_PAGE_JUMP, pageInfo);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_diary_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        articleId = getIntent().getLongExtra(EXTRA_ARTICLE_ID, 0);
        toComment = getIntent().getBooleanExtra(EXTRA_TO_COMMENT, false);
        TitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("日记详情");
    }
}
