/*
 * Shows a paged list of articles from WeddingApi.getFocusNotes in a pull-to-refresh RecyclerView,
 * with an EmptyView covering the loading, empty and error states. pageIndex is the shared cursor:
 * refresh, retry, login and logout reset it to 1, load-more raises it by one, and a failed later
 * page lowers it back. requestList remembers which page it asked for, and each callback drops its
 * result if pageIndex has moved since then. Scroll direction and the idle state are passed on to
 * an optional ScrollStateListener set by the host.
 */
package com.dream.wedding.ui.community.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.base.BaseTabScrollFragment;
import com.dream.wedding.base.widget.XSwipeRefreshLayout;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.eventbus.LoginEvent;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.response.ArticleBaseListResponse;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;

import de.greenrobot.event.EventBus;

import java.util.List;

import unnamed.ApiCallback;
import unnamed.CommonUtils;
import unnamed.RetryDataListener;
import unnamed.ScrollCallback;
import unnamed.ScrollDirection;
import unnamed.ScrollStateListener;
import unnamed.ArticleNavigator;
import unnamed.LoadMoreFooterView;
import unnamed.WeddingApi;

public class CommunityFocusFragment extends BaseTabScrollFragment
        implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recyclerView)
    ObservableRecyclerView recyclerView;
    @BindView(R.id.swipeRefreshView)
    XSwipeRefreshLayout swipeRefreshView;
    @BindView(R.id.empty_view)
    EmptyView emptyView;

    private ArticleBaseAdapter adapter;
    /**
     * Next page to request, counted from 1; page 1 replaces the list, while higher pages append to
     * it.
     */
    private int pageIndex = 1;
    /**
     * Optional host listener; it may be null, so every use checks it first.
     */
    private ScrollStateListener listener;

    // Forwards up/down scroll directions to the listener
    private ScrollCallback scrollCallback = new ScrollCallback() {
        @Override
        public void onScroll(ScrollDirection direction) {
            // Other directions are ignored here; STOP is sent by the idle-state scroll listener
            // added in initViews.
            if (direction == ScrollDirection.UP) {
                if (listener != null) {
                    listener.onScrollStateChange(ScrollDirection.UP);
                }
            } else if (direction == ScrollDirection.DOWN) {
                if (listener != null) {
                    listener.onScrollStateChange(ScrollDirection.DOWN);
                }
            }
        }

        @Override
        public void onScrollChanged(int scrollY, boolean isSlidingToLast, boolean isShowTopButton) {
        }

        @Override
        public void onStop() {

        }

    };

    @Override
    protected void loadData() {
        // Initial load shows the loading state, then requests whatever page pageIndex holds, which
        // is 1 unless it was changed earlier.
        emptyView.showLoading();
        requestList();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroyView, so LoginEvent reaches onEvent only
        // while the view exists.
        EventBus.getDefault().register(this);
        initViews();
    }

    private void initViews() {
        emptyView.attachContentView(recyclerView);
        swipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefreshView.setColorSchemeResources(R.color.color_tabs_item_view_line, R.color.color_FFE1DE,
                R.color.color_F7F3F3);
        swipeRefreshView.setOnRefreshListener(this);
        // Built from the hosting activity's page info, so baseActivity must be non-null by the
        // time the view is created.
        adapter = new ArticleBaseAdapter.ArticleAdapterBuilder(baseActivity.getPageInfo())
                .setCommentsEnabled(true)
                .build();
        // Load-more fires once the list is scrolled to within 5 items of its end.
        adapter.setPreLoadNumber(5);
        adapter.closeLoadAnimation();
        recyclerView.setHasFixedSize(false);
        recyclerView.setItemViewCacheSize(100);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.getItemAnimator().setChangeDuration(0L);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,
                false));
        recyclerView.addItemDecoration(new LinearPaddingItemDecoration(CommonUtils.dp2px(10.0F),
                CommonUtils.dp2px(10.0F), CommonUtils.dp2px(10.0F)));
        recyclerView.setAdapter(adapter);
        adapter.setLoadMoreView(new LoadMoreFooterView());
        // Keeps load-more from firing when the first page does not fill the screen.
        adapter.disableLoadMoreIfNotFullPage(recyclerView);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advanced before requesting; on failure the callbacks step it back, so the same
                // page is asked for again.
                pageIndex = pageIndex + 1;
                requestList();
            }
        }, recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast holds because handleResponse only fills the adapter with ArticleBase
                // items.
                ArticleNavigator.openArticle((ArticleBase) adapter.getItem(position), baseActivity,
                        baseActivity.getPageInfo());
            }
        });
        emptyView.setRetryDataListener(new RetryDataListener() {
            @Override
            public void onRetry() {
                // Retry always restarts from page 1 with an empty list, whichever page failed.
                pageIndex = 1;
                adapter.setNewData(null);
                emptyView.showLoading();
                requestList();
            }
        });
        recyclerView.setScrollViewCallbacks(scrollCallback);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only the idle state is reported, as STOP; dragging and settling are not.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (listener != null) {
                        listener.onScrollStateChange(ScrollDirection.STOP);
                    }
                }
            }
        });
    }

    private void requestList() {
        // Records the page this request is for, so stale replies can be dropped. For example, a
        // page 3 reply that arrives after a pull-to-refresh has reset pageIndex to 1 is ignored.
        final int requestPage = pageIndex;
        WeddingApi.getFocusNotes(pageIndex, new ApiCallback() {

            @Override
            public void onFailure(Throwable throwable) {
                // Gives up if the fragment is detached, the activity is finishing, or the page
                // changed while the request was in flight.
                if (getActivity() == null || getActivity().isFinishing() || requestPage != pageIndex) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failed first page shows the error view with retry. A failed later page
                        // keeps the list, marks load-more as failed and steps back: if page 3
                        // fails, pageIndex returns to 2, so the next load-more asks for 3 again.
                        if (pageIndex == 1) {
                            emptyView.showError();
                            adapter.loadMoreComplete();
                        } else {
                            emptyView.hide();
                            adapter.loadMoreFail();
                            pageIndex = pageIndex - 1;
                        }
                        swipeRefreshView.setRefreshing(false);
                    }
                });
            }


            @Override
            public void onError(Object response, String msg, int code) {
                // Handled the same way as onFailure, after calling the base implementation.
                super.onError(response, msg, code);
                if (getActivity() == null || getActivity().isFinishing() || requestPage != pageIndex) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (pageIndex == 1) {
                            emptyView.showError();
                            adapter.loadMoreComplete();
                        } else {
                            emptyView.hide();
                            adapter.loadMoreFail();
                            pageIndex = pageIndex - 1;
                        }
                        swipeRefreshView.setRefreshing(false);
                    }
                });
            }

            @Override
            public void onNoNetwork() {
                // Treated exactly like a failure.
                super.onNoNetwork();
                if (getActivity() == null || getActivity().isFinishing() || requestPage != pageIndex) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (pageIndex == 1) {
                            emptyView.showError();
                            adapter.loadMoreComplete();
                        } else {
                            emptyView.hide();
                            adapter.loadMoreFail();
                            pageIndex = pageIndex - 1;
                        }
                        swipeRefreshView.setRefreshing(false);
                    }
                });
            }

            @Override
            public void onResponse(Object response, String msg, final int code) {
                // Uses the same staleness check as the failure paths, then casts the response to
                // ArticleBaseListResponse.
                if (getActivity() == null || getActivity().isFinishing() || requestPage != pageIndex) {
                    return;
                }
                emptyView.hide();
                handleResponse((ArticleBaseListResponse) response);
            }
        });
    }

    private void handleResponse(ArticleBaseListResponse response) {
        List<ArticleBase> resp = response.resp;
        // An empty page 1 means there is no content: the empty state is shown and load-more is
        // turned off. An empty later page only marks the end of the list.
        if (CommonUtils.isEmpty(resp)) {
            if (pageIndex == 1) {
                emptyView.showEmpty();
                adapter.loadMoreEnd();
                adapter.setEnableLoadMore(false);
            } else {
                adapter.loadMoreEnd();
            }
        } else {
            // Page 1 replaces the current items (after a refresh, retry or login), while later
            // pages are appended.
            if (pageIndex == 1) {
                adapter.setNewData(resp);
            } else {
                adapter.addData(resp);
            }
            adapter.loadMoreComplete();
            // Turned back on because an earlier empty first page may have disabled it.
            adapter.setEnableLoadMore(true);
        }
        // Stops the pull-to-refresh spinner on every path through this method.
        swipeRefreshView.setRefreshing(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_obersever_recylerview;
    }

    @Override
    public View getHeaderView() {
        return null;
    }

    @Override
    public void onRefresh() {
        // The current items stay on screen until the page 1 reply arrives and replaces them.
        pageIndex = 1;
        requestList();
    }

    public void setListener(ScrollStateListener listener) {
        this.listener = listener;
    }

    public void onEvent(LoginEvent event) {
        // Login reloads from page 1. Logout clears the list and shows the empty state without
        // sending a request.
        if (event.isLogin) {
            pageIndex = 1;
            adapter.setNewData(null);
            emptyView.showLoading();
            requestList();
        } else {
            pageIndex = 1;
            adapter.setNewData(null);
            emptyView.showEmpty();
        }
    }
}
