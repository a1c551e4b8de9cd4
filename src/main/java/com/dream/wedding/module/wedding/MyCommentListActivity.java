/*
 * Shows the user's received comment messages as a paged list. It fetches them with
 * `WeddingApi.getUserMessages` using message type 1. `onCreate` sets up the title and list and
 * then calls `loadData(true)` for page 1. The callback either passes the result to `showComments`,
 * which converts each message with `toComment` and then replaces or appends the adapter data, or
 * rolls the page back on failure. The `page` field is shared: the load-more listener increments it
 * before a request, and the callbacks read it to tell a first page from a later one. Tapping a
 * reply control opens a `ReplyHelper` dialog that is created once and then reused.
 */
package com.dream.wedding.module.wedding;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.ArticleInPollMessagePojo;
import com.dream.wedding.bean.pojo.Comment;
import com.dream.wedding.bean.pojo.MessagePollComment;
import com.dream.wedding.bean.pojo.PollMessagePojo;
import com.dream.wedding.bean.pojo.PullMessageResultPojo;
import com.dream.wedding.bean.pojo.User;
import com.dream.wedding.module.homepage.view.CommentItemView;
import com.dream.wedding.module.wedding.adapter.MyCommentListAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiCallback;
import unnamed.CommonUtils;
import unnamed.LoadMoreFooterView;
import unnamed.PageInfo;
import unnamed.ReplyHelper;
import unnamed.StatusBarUtils;
import unnamed.WeddingApi;

public class MyCommentListActivity extends BaseFragmentActivity {
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Value 1 marks the first page: a full reload resets `page` to it, and every "first page"
     * check compares against it.
     */
    private final int startPage = 1;

    /**
     * Incremented before each load-more request and decremented if that request fails, so the next
     * load-more asks for the same page again.
     */
    private int page = startPage;
    private MyCommentListAdapter adapter;
    private ReplyHelper replyHelper;

    public static void start(BaseFragmentActivity activity, PageInfo pi) {
        Intent intent = new Intent(activity, MyCommentListActivity.class);
        intent.putExtra("intent_page_jump", pi);
        activity.startActivity(intent);
    }

    @Override
    protected String getPageName() {
        return "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, Color.WHITE, true, titleView);
        initTitleBar();
        initRecyclerView();
        loadData(true);
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The error view's retry reloads from the first page, because `loadData(true)` resets
        // `page`.
        adapter = new MyCommentListAdapter.Builder().setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(true);
            }
        }).build();
        adapter.setLoadMoreView(new LoadMoreFooterView());
        // When the footer comes into view, `MyCommentLoadMoreListener` increments `page` and calls
        // `loadData(false)`.
        adapter.setOnLoadMoreListener(new MyCommentLoadMoreListener(), recyclerView);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Items are the `Comment` objects built by `toComment`, which sets
                // `refrenceArticle` only when the message carried an article, so comments without
                // one ignore the reply tap.
                Comment comment = (Comment) adapter.getItem(position);
                if (view.getId() == R.id.tv_reply) {
                    if (comment == null || comment.refrenceArticle == null) {
                        return;
                    }
                    // The reply dialog gets the article id, the tapped comment as the reply
                    // target, and the category read from the article cast to
                    // `ArticleInPollMessagePojo`.
                    showReplyDialog(comment.refrenceArticle.articleId, comment, ((ArticleInPollMessagePojo) comment.refrenceArticle).category);
                }
            }
        });

        recyclerView.setAdapter(adapter);
        int margin = CommonUtils.dp2px(10.0F);
        recyclerView.addItemDecoration(new LinearPaddingItemDecoration(0, margin, margin));

        adapter.closeLoadAnimation();
        // Asks the adapter to request the next page while 5 items are still left below the visible
        // ones, instead of waiting for the very end.
        adapter.setPreLoadNumber(5);
        recyclerView.setHasFixedSize(false);
        recyclerView.setItemViewCacheSize(100);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // A zero change duration redraws changed items immediately, without the change cross-fade.
        recyclerView.getItemAnimator().setChangeDuration(0);
        adapter.disableLoadMoreIfNotFullPage();
    }

    private void initTitleBar() {
        titleView.setType(TitleView.TYPE_DEFAULT)
            .setTitle("评论");
    }

    /**
     * `isLoading` true means a full reload: `page` goes back to 1 and the loading indicator shows.
     * False means load-more, which keeps the `page` the listener already incremented.
     */
    private void loadData(boolean isLoading) {
        if (isLoading) {
            page = startPage;
            showLoading(true);
        }

        // The first argument 1 selects the message type; `PraiseListActivity` passes 2 for its
        // list of likes.
        WeddingApi.getUserMessages(1, page, new ApiCallback<PullMessageResultPojo>() {
            @Override
            public void onError(PullMessageResultPojo response, String errMsg, int statusCode) {
                super.onError(response, errMsg, statusCode);
                // Once the activity is finishing, the callback leaves the adapter and the page
                // counter untouched.
                if (isFinishing())
                    return;
                // Example: page 3 fails, so `page` drops to 2 and the footer shows a retry; the
                // next load-more asks for page 3 again. A failed page 1 shows the full error view
                // instead.
                if (page != startPage) {
                    page--;
                    adapter.loadMoreFail();
                } else {
                    adapter.showErrorView();
                }
                hideLoading();
            }

            @Override
            public void onFailure(Throwable error) {
                if (isFinishing()) {
                    return;
                }
                if (page != startPage) {
                    page--;
                    adapter.loadMoreFail();
                } else {
                    adapter.showErrorView();
                }
                hideLoading();
            }

            @Override
            public void onResponse(PullMessageResultPojo response, String msg, int statusCode) {
                // A null response or list only hides the loading indicator and leaves the shown
                // items as they were.
                hideLoading();
                if (response == null || response.resp == null) {
                    return;
                }
                showComments(response.resp);
            }
        });
    }

    /**
     * `page` at callback time decides replace or append. A first page replaces the data, or shows
     * the empty view when it has no items. A later page appends its items, or calls `loadMoreEnd`
     * when it has none, which stops further load-more requests.
     */
    private void showComments(List<PollMessagePojo> data) {
        boolean isFirstLoad = page == startPage;
        if (isFirstLoad) {
            if (!CommonUtils.isEmpty(data)) {
                List<Comment> comments = new ArrayList<>();
                for (PollMessagePojo commentData : data) {
                    comments.add(toComment(commentData));
                }
                adapter.setNewData(comments);
                adapter.setEnableLoadMore(true);
            } else {
                // Clearing with null removes items from an earlier load before the empty view is
                // shown.
                adapter.setNewData(null);
                adapter.showEmptyView();
                adapter.setEnableLoadMore(true);
            }
        } else {
            if (!CommonUtils.isEmpty(data)) {
                List<Comment> comments = new ArrayList<>();
                for (PollMessagePojo commentData : data) {
                    comments.add(toComment(commentData));
                }
                adapter.addData(comments);
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
            }
        }
    }

    class MyCommentLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
        @Override
        public void onLoadMoreRequested() {
            page++;
            loadData(false);
        }

    }

    /**
     * Does the same null checks and opens the same reply dialog as the item-child click handler,
     * but receives the comment directly.
     */
    private CommentItemView.OnReplyClickListener itemListener = new CommentItemView.OnReplyClickListener() {
        @Override
        public void onReplyClick(Comment comment) {
            if (comment == null || comment.refrenceArticle == null) {
                return;
            }
            showReplyDialog(comment.refrenceArticle.articleId, comment, ((ArticleInPollMessagePojo) comment.refrenceArticle).category);
        }
    };

    /**
     * One `ReplyHelper` is created on first use and reused for later replies.
     */
    private void showReplyDialog(long articleId, Comment sourceComment, int category) {
        if (replyHelper == null) {
            replyHelper = new ReplyHelper(this);
        }
        replyHelper.show(articleId, sourceComment, category);
    }


    /**
     * Fields stay at their defaults when the matching part of the message is missing. Id, content
     * and time are copied only when `comments` is present, and `createTime` comes from the message
     * send time.
     */
    public Comment toComment(PollMessagePojo data) {
        Comment comment = new Comment();
        if (data.sendUser != null) {
            comment.user = data.sendUser;
        }
        if (data.comments != null) {
            comment.id = data.comments.currentCommentId;
            comment.createTime = data.sendTime;
            comment.delete = 0;
            comment.commentContent = data.comments.currentCommentContent;
        }
        if (data.comments != null) {
            comment.parentComment = toParentComment(data.comments);
        }
        if (data.article != null) {
            comment.refrenceArticle = data.article;
        }
        return comment;
    }

    /**
     * Returns null when there is no parent comment id, so `parentComment` stays null. Otherwise it
     * builds a minimal parent comment whose user carries only a nickname and id.
     */
    private Comment toParentComment(MessagePollComment data) {
        if (data.pCommentId == null) {
            return null;
        }
        Comment comment = new Comment();
        User user = new User();
        user.nickName = data.pCommenUserNickname;
        user.guid = data.pCommentUserId;
        comment.user = user;
        comment.id = data.pCommentId;
        comment.commentContent = data.pCommentContent;
        return comment;
    }
}
