/*
 * Lists the likes the user has received, page by page, using `getUserMessages` with list type 2.
 * Each message becomes a `Comment` with the fixed text "赞了这篇文章", which `PraiseAdapter` shows with
 * the comment item layout. As in the other lists, the load-more listener increments `page` and the
 * callback reads it. A failed later page rolls back and shows a footer retry; a failed first page
 * shows the error view.
 */
package com.dream.wedding.module.wedding;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.other.PraiseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.bean.pojo.Comment;
import com.dream.wedding.bean.pojo.PollMessagePojo;
import com.dream.wedding.bean.pojo.PullMessageResultPojo;
import com.dream.wedding.module.business.views.MyLayoutManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiCallback;
import unnamed.CommonUtils;
import unnamed.LoadMoreFooterView;
import unnamed.PageInfo;
import unnamed.StatusBarUtils;
import unnamed.WeddingApi;

public class PraiseListActivity extends BaseFragmentActivity {
    @BindView(R.id.title_view)
    TitleView titleView;

    @BindView(R.id.empty_view)
    EmptyView emptyView;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Message type 2 selects likes; `MyCommentListActivity` passes 1 for comments.
     */
    private final int listType = 2;
    private int page = 1;
    private PraiseAdapter adapter;

    public static void start(BaseFragmentActivity activity, PageInfo pi) {
        Intent intent = new Intent(activity, PraiseListActivity.class);
        intent.putExtra("intent_page_jump", pi);
        activity.startActivity(intent);
    }

    @Override
    protected String getPageName() {
        return "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_praise_list;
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
        RecyclerView.LayoutManager layoutManager = new MyLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PraiseAdapter(R.layout.view_comment_item);
        adapter.setPageTracker(getPageTracker());
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setOnLoadMoreListener(new PraiseLoadMoreListener(), recyclerView);
        recyclerView.setAdapter(adapter);
        emptyView.attachTo(recyclerView);

        // The error view only appears when `page` is 1, so this retry reloads the first page even
        // though `loadData` never resets `page`.
        emptyView.setRetryDataListener(() -> loadData(true));
    }

    private void initTitleBar() {
        titleView.setType(TitleView.TYPE_DEFAULT)
            .setTitle("赞我的");
    }

    class PraiseLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

        @Override
        public void onLoadMoreRequested() {
            page++;
            loadData(false);
        }

    }

    private void loadData(boolean isLoading) {
        if (isLoading) {
            showLoading(true);
        }
        WeddingApi.getUserMessages(listType, page, new ApiCallback<PullMessageResultPojo>() {

            @Override
            public void onFailure(Throwable error) {
                hideLoading();
                // Example: page 2 fails, so `page` returns to 1 and the footer offers a retry that
                // asks for page 2 again.
                if (page > 1) {
                    page--;
                    adapter.loadMoreFail();
                } else {
                    emptyView.showError();
                }
            }

            @Override
            public void onResponse(PullMessageResultPojo response, String msg, int statusCode) {
                hideLoading();
                // A null response or list only hides the loading indicator and leaves the list
                // unchanged.
                if (response == null || response.resp == null) {
                    return;
                }
                showComments(toComments(response.resp));
            }
        });
    }

    private void showComments(List<Comment> data) {
        boolean isFirstLoad = page == 1;
        // Any earlier error or empty state is hidden first. An empty first page then switches
        // straight back to the empty view.
        emptyView.showContent();
        if (isFirstLoad) {
            if (recyclerView != null) {
                // A successful first page, including a retry after an error, starts from the top
                // of the list.
                recyclerView.getLayoutManager().scrollToPosition(0);
            }
            if (!CommonUtils.isEmpty(data)) {
                adapter.setNewData(data);
                adapter.setEnableLoadMore(true);
            } else {
                emptyView.showEmpty();
                adapter.setNewData(null);
                adapter.setEnableLoadMore(true);
            }
        } else {
            if (!CommonUtils.isEmpty(data)) {
                adapter.addData(data);
                adapter.loadMoreComplete();
            } else {
                // An empty later page marks the end, so no further load-more requests are made.
                adapter.loadMoreEnd();
            }
        }
    }

    /**
     * Produces one `Comment` per message, in order, carrying the article, sender, send time and
     * fixed text. No id or parent is set. `list` must be non-null, which `onResponse` checks
     * before calling.
     */
    private ArrayList<Comment> toComments(List<PollMessagePojo> list) {
        ArrayList<Comment> comments = new ArrayList<>();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            PollMessagePojo data = list.get(i);
            Comment comment = new Comment();
            comment.refrenceArticle = data.article;
            comment.user = data.sendUser;
            comment.commentContent = "赞了这篇文章";
            comment.createTime = data.sendTime;
            comments.add(comment);
        }
        return comments;
    }
}
