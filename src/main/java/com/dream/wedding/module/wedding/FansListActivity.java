/*
 * Shows a paged list of user messages fetched with WeddingApi.getUserMessages, whose first
 * argument is fixed at 3. More rows load from the adapter footer, and an EmptyView stands in for
 * the list when it is empty. onCreate loads once, the footer's listener raises page and loads
 * again, and the empty view's retry uses the refresh path. Each callback hides the loading
 * overlay, hands a body to showList, and on failure calls onLoadFailed to roll back a load-more.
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
import com.dream.wedding.adapter.other.PollMessagePojoAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.bean.pojo.PollMessagePojo;
import com.dream.wedding.bean.pojo.PullMessageResultPojo;
import com.dream.wedding.module.business.views.MyLayoutManager;

import java.util.List;

import unnamed.ApiCallback;
import unnamed.CommonUtils;
import unnamed.LoadMoreFooterView;
import unnamed.PageInfo;
import unnamed.StatusBarUtils;
import unnamed.WeddingApi;

public class FansListActivity extends BaseFragmentActivity {
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private PollMessagePojoAdapter adapter;

    /**
     * Page most recently requested. Only the load-more listener raises it and only onLoadFailed
     * lowers it; loadData itself never resets it.
     */
    private int page = 1;
    private final int pageSize = 3;

    @Override
    public void onCreate(Bundle arg0) {
        super.onCreate(arg0);

        // 处理沉浸式状态栏
        StatusBarUtils.setStatusBar(this, Color.WHITE, true, titleView);

        initTitle();
        initRecyclerView();
        loadData(true);
    }

    private void initRecyclerView() {
        MyLayoutManager mLinearLayoutManager = new MyLayoutManager(
                this, LinearLayoutManager.VERTICAL, false
        );
        recyclerView.setLayoutManager(mLinearLayoutManager);
        adapter = new PollMessagePojoAdapter(R.layout.view_fans_msg_item);
        adapter.setPageTracker(getPageTracker());
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setOnLoadMoreListener(new LoadMoreListener(), recyclerView);
        recyclerView.setAdapter(adapter);
        emptyView.bindContentView(recyclerView);
        // Retry goes through the refresh path with whatever value page holds at that moment.
        emptyView.setRetryDataListener(() -> loadData(true));
    }

    class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
        private LoadMoreListener() {
        }

        @Override
        public void onLoadMoreRequested() {
            page++;
            loadData(false);
        }
    }

    private void initTitle() {
        titleView.style(TitleView.STYLE_NORMAL)
                .title("新粉丝");
    }

    private void loadData(boolean isRefresh) {
        if (isRefresh) {
            // The overlay is shown only for refreshes; load-more relies on the footer instead.
            showLoading(true);
        }
        WeddingApi.getUserMessages(3, page, new ApiCallback<PullMessageResultPojo>() {
            @Override
            public void onError(
                    PullMessageResultPojo pinResourceListPojo, String message, int code) {
                super.onError(pinResourceListPojo, message, code);
                hideLoading();
                onLoadFailed(isRefresh);
            }

            @Override
            public void onResponse(PullMessageResultPojo followerListResponse, String msg, int state) {
                if (isFinishing()) {
                    return;
                }
                hideLoading();
                // A missing body hides the loading overlay, and the list is left as it was.
                if (followerListResponse != null && followerListResponse.resp != null) {
                    showList(followerListResponse.resp);
                } else {
                    onLoadFailed(isRefresh);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                hideLoading();
                onLoadFailed(isRefresh);
            }
        });
    }

    private void onLoadFailed(boolean isRefresh) {
        // Only a load-more is undone. For example, scrolling to the end raises page from 1 to 2;
        // if that request fails, page returns to 1 and the footer shows its failure state, so the
        // next attempt asks for 2 again. A failed refresh changes nothing beyond hiding the
        // overlay.
        if (!isRefresh) {
            page--;
            adapter.loadMoreFail();
        }
    }

    private void showList(List<PollMessagePojo> followerList) {
        // Uses page rather than loadData's flag: page 1 replaces the list, and any higher page
        // appends.
        boolean isRefresh = (page == 1);
        // Any body, even an empty one, hides the empty view first; the empty-refresh branch then
        // shows it again.
        emptyView.hide();
        if (isRefresh) {
            if (recyclerView != null) {
                recyclerView.getLayoutManager()
                        .scrollToPosition(0);
            }
            if (!CommonUtils.isEmpty(followerList)) {
                adapter.setNewData(followerList);
                adapter.setEnableLoadMore(true);
            } else {
                adapter.setNewData(null);
                emptyView.showEmpty();
                adapter.setEnableLoadMore(true);
            }
        } else {
            // Only an empty later page ends load-more; a short page is still treated as complete.
            if (!CommonUtils.isEmpty(followerList)) {
                adapter.addData(followerList);
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
            }
        }
    }

    public static void start(BaseFragmentActivity activity, PageInfo pageInfo) {
        Intent intent = new Intent(activity, FansListActivity.class);
        intent.putExtra("intent_page_jump", pageInfo);
        activity.startActivity(intent);
    }

    @Override
    protected String getPageName() {
        return "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fans_list;
    }
}
