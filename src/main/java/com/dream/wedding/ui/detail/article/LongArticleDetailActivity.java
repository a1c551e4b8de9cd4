package com.dream.wedding.ui.detail.article;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;

import unnamed.PageInfo;

/**
 * The detail page of a long article, opened with the article's articleId. For now it shows its
 * title; the article itself comes with the article detail issue.
 */
public class LongArticleDetailActivity extends BaseFragmentActivity {

    private static final String EXTRA_ARTICLE_ID = "articleId";
    private static final String EXTRA_PAGE_JUMP = "intent_page_jump";

    private long articleId;

    public static void start(Context context, long articleId, PageInfo pageInfo) {
        Intent intent = new Intent(context, LongArticleDetailActivity.class);
        intent.putExtra(EXTRA_ARTICLE_ID, articleId);
        intent.putExtra(EXTRA_PAGE_JUMP, pageInfo);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_long_article_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        articleId = getIntent().getLongExtra(EXTRA_ARTICLE_ID, 0);
        TitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("文章详情");
    }
}
