/*
 * Loads a diary by its id. Once it arrives, the activity fills the title and author, hands the
 * content list of the diary's body to DiaryMultiAdapter and builds the ArticleActionBar from the
 * diary. start and launch both end in startForComment with toComment false, so only
 * startForComment can ask for the comments, and they open only after the bar exists. bar stays
 * null until the diary loads, and onEvent uses that to drop comment events that come earlier.
 */
package com.dream.wedding.ui.detail.diary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.adapter.detail.diary.DiaryMultiAdapter;
import com.dream.wedding.bean.eventbus.NewCommentEvent;
import com.dream.wedding.bean.pojo.DiaryDetail;
import com.dream.wedding.bean.response.DiaryDetailResponse;
import com.dream.wedding.ui.detail.article.ArticleActionBar;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;
import unnamed.ApiCallback;
import unnamed.PageInfo;
import unnamed.WeddingApi;

/**
 * The detail page of a diary, opened with the diary's articleId; startForComment opens its
 * comments. The diary's text, pictures and videos (getDiaryDetail) show through DiaryMultiAdapter;
 * the bottom bar praises, collects and opens the comments.
 */
public class DiaryDetailActivity extends BaseFragmentActivity {

    /**
     * All three keys are read back only through the intent built in startForComment.
     */
    private static final String EXTRA_ARTICLE_ID = "articleId";
    private static final String EXTRA_TO_COMMENT = "toComment";
    private static final String EXTRA_PAGE_JUMP = "intent_page_jump";

    private long articleId;
    /**
     * Set from the intent and used once in show.
     */
    private boolean toComment;
    private ArticleActionBar bar;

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
        // Every entry point arrives here, so the three extras are always present on intents built
        // by this class.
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
        // With no extra the id is 0.
        articleId = getIntent().getLongExtra(EXTRA_ARTICLE_ID, 0);
        // Defaults to false, so start and launch open the page at the diary itself.
        toComment = getIntent().getBooleanExtra(EXTRA_TO_COMMENT, false);
        TitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("日记详情");
        // Registered before the request; onEvent waits for bar before it acts.
        EventBus.getDefault().register(this);
        // The response goes straight to show, which builds everything that needs the diary.
        WeddingApi.getDiaryDetail(articleId, new ApiCallback<DiaryDetailResponse>(this) {
            @Override
            public void onResponse(DiaryDetailResponse response, String message, int code) {
                show(response.resp);
            }
        }, buildHeaderEvent(articleId));
    }

    private void show(DiaryDetail diary) {
        ((TextView) findViewById(R.id.diary_title)).setText(diary.title);
        ((TextView) findViewById(R.id.diary_author)).setText(diary.user == null ? "" : diary.user.nickName);
        RecyclerView list = findViewById(R.id.diary_content);
        list.setLayoutManager(new LinearLayoutManager(this));
        // Built with null data; without a body or body content, nothing is set and the list stays
        // empty.
        DiaryMultiAdapter adapter = new DiaryMultiAdapter(null, articleId, this);
        list.setAdapter(adapter);
        if (diary.body != null && diary.body.content != null) {
            adapter.setNewData(diary.body.content);
        }
        // From here on onEvent reaches the bar.
        bar = new ArticleActionBar(this, diary);
        if (toComment) {
            // Cleared before opening, so a later call to show does not open the comments again.
            toComment = false;
            bar.openComments();
        }
    }

    public void onEvent(NewCommentEvent event) {
        // Acts only on this diary's comments, and only once the bar exists.
        if (event.aId == articleId && bar != null) {
            bar.onNewComment();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops EventBus from calling this activity after it is finished.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
