/*
 * Shows an article's comments in a paged list and lets a signed-in user post a new one. onCreate
 * reads the article id and category from the launching intent, hooks the list's load-more trigger
 * and the send button, then loads page 1. load fills or extends the adapter and records the page
 * in pageNum. send posts the trimmed text and, on success, puts a locally built comment at the
 * head of the list and broadcasts it on the default EventBus.
 */
package com.dream.wedding.module.discovery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.bean.eventbus.NewCommentEvent;
import com.dream.wedding.bean.pojo.Comment;
import com.dream.wedding.bean.pojo.PublishCommentPojo;
import com.dream.wedding.bean.response.MoreCommentListResponse;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.ui.detail.article.CommentAdapter;

import java.util.HashMap;

import de.greenrobot.event.EventBus;
import unnamed.ApiCallback;
import unnamed.CommonUtils;
import unnamed.LoadMoreFooterView;
import unnamed.LoginState;
import unnamed.PageInfo;
import unnamed.ToastUtils;
import unnamed.WeddingApi;

/**
 * All comments of an article, ten a page, newest first, with a box to add one. A comment sent
 * shows at the top of the list and is announced with a NewCommentEvent.
 */
public class CommentListActivity extends BaseFragmentActivity {
    /**
     * Intent extra keys; start writes them and onCreate reads them, so the two must use the same
     * constants.
     */
    private static final String EXTRA_CATEGORY = "category";
    private static final String EXTRA_ARTICLE_ID = "articleId";
    private static final String EXTRA_PAGE_JUMP = "intent_page_jump";

    private long articleId;
    private int category;
    /**
     * Last page that loaded successfully; the next load-more asks for pageNum + 1.
     */
    private int pageNum = 1;
    private CommentAdapter adapter;
    private EditText input;

    public static void start(Context context, int category, long articleId, PageInfo pageInfo) {
        Intent intent = new Intent(context, CommentListActivity.class);
        intent.putExtra(EXTRA_CATEGORY, category);
        intent.putExtra(EXTRA_ARTICLE_ID, articleId);
        // The page info is put in the intent but is not read back in onCreate.
        intent.putExtra(EXTRA_PAGE_JUMP, pageInfo);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_article_comment_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra falls back to 0 for both the id and the category.
        articleId = getIntent().getLongExtra(EXTRA_ARTICLE_ID, 0);
        category = getIntent().getIntExtra(EXTRA_CATEGORY, 0);
        ((TitleView) findViewById(R.id.title_view)).setTitle("全部评论");
        RecyclerView list = findViewById(R.id.comment_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommentAdapter();
        adapter.setLoadMoreView(new LoadMoreFooterView());
        // Because pageNum only changes in onResponse, a failed page is asked for again under the
        // same number on the next trigger.
        adapter.setOnLoadMoreListener(() -> load(pageNum + 1), list);
        list.setAdapter(adapter);
        input = findViewById(R.id.comment_input);
        findViewById(R.id.comment_send).setOnClickListener(v -> send());
        load(1);
    }

    private void load(int page) {
        WeddingApi.getArticleComments(page, articleId, new ApiCallback<MoreCommentListResponse>(this) {
            @Override
            public void onResponse(MoreCommentListResponse response, String message, int code) {
                pageNum = page;
                // Page 1 replaces the whole list; a later empty page ends paging, and any other
                // page is appended.
                if (page == 1) {
                    adapter.setNewData(response.resp);
                } else if (CommonUtils.isEmpty(response.resp)) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.addData(response.resp);
                    adapter.loadMoreComplete();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // Only the load-more footer is marked as failed, so a failed first load leaves the
                // list empty.
                adapter.loadMoreFail();
            }
        });
    }

    /**
     * Sends the comment typed in; nothing is sent while it is empty or the user is signed out.
     */
    private void send() {
        String content = input.getText().toString().trim();
        // The sign-in check comes first, so a signed-out user is sent to login even when the box
        // is empty.
        if (!LoginState.isLogin()) {
            LoginActivity.startLoginActivity(this);
            return;
        }
        if (CommonUtils.isEmpty(content)) {
            ToastUtils.show("请输入评论内容");
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("articleId", articleId);
        params.put("articleType", category);
        params.put("commentContent", content);
        WeddingApi.addComment(params, new ApiCallback<PublishCommentPojo>(this) {
            @Override
            public void onResponse(PublishCommentPojo response, String message, int code) {
                // The box is cleared only on success, so after a failure the typed text stays for
                // a retry.
                input.setText("");
                ToastUtils.showSuccess("评论成功");
                // The comment is built from the typed text, the local clock and the signed-in
                // user, not from the server response.
                Comment comment = new Comment();
                comment.commentContent = content;
                comment.createTime = System.currentTimeMillis();
                comment.user = LoginState.getUser();
                // Inserting at index 0 puts the new comment first; notifyDataSetChanged redraws
                // the whole list.
                adapter.getData().add(0, comment);
                adapter.notifyDataSetChanged();
                NewCommentEvent event = new NewCommentEvent();
                event.aId = articleId;
                event.newComment = comment;
                // Other screens showing this article can listen for the event and match it by aId.
                EventBus.getDefault().post(event);
            }

            @Override
            public void onFailure(Throwable throwable) {
                ToastUtils.show("评论失败，请重试");
            }
        });
    }
}
