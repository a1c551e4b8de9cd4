/*
 * Shows article search results as a paged grid, loaded from the article search API for the keyword
 * and filter type set on the fragment. Page one is requested on lazy load, on pull-to-refresh and
 * on retry from the empty view, and each load-more raises pageIndex and asks for the next page. A
 * single callback field handles every response: it rolls pageIndex back when a later page fails
 * and shows the empty or error state when page one fails. It adds category 8 to the shared
 * PlannerFilterParams singleton when the activity is created, and on destroy it resets that
 * singleton and clears SearchRequestHelper.
 */
package com.dream.wedding.ui.search;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.BaseTabFragment;
import com.dream.wedding.base.widget.MHLScrollView;
import com.dream.wedding.base.widget.XSwipeRefreshLayout;
import com.dream.wedding.base.widget.divider.SpaceItemDecoration;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.recycleView.FullyStaggeredGridLayoutManager;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.response.SearchArticleListResponse;

import java.util.List;

import unnamed.ApiCallback;
import unnamed.ArticleNavigator;
import unnamed.CommonUtils;
import unnamed.LoadMoreFooterView;
import unnamed.PlannerFilterParams;
import unnamed.PtrRefreshHelper;
import unnamed.RetryDataListener;
import unnamed.SearchRequestHelper;
import unnamed.WeddingApi;

public class PostSearchResultListFragment extends BaseTabFragment implements PtrRefreshHelper.PtrRefreshListener {

    Unbinder binding;

    @BindView(R.id.scroll)
    MHLScrollView mScrollView;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.public_recycler_view)
    RecyclerView publicRecyclerView;

    @BindView(R.id.swipeRefreshView)
    XSwipeRefreshLayout swipeRefreshView;
    private String keyword;
    private int filterType;

    private ArticleBaseAdapter adapter;

    /**
     * Page last asked for, reset to 1 by each reset request and raised by each load-more. A failed
     * later page lowers it back, so the next load-more repeats that page.
     */
    private int pageIndex = 1;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Writes into a shared singleton that onDestroy resets, so the category addition lasts for
        // this fragment's lifetime.
        PlannerFilterParams.getInstance().categoryIds.add(8);
        bindListeners();
        initRecyclerView();
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }


    @Override
    protected void onLazyLoad() {
        // Shows the loading state and fetches page one; stopRefreshing dismisses it in each
        // callback path that passes the early checks.
        showLoading(true);
        requestData(true);
    }

    private void bindListeners() {
        // Pull-to-refresh is only allowed while the scroll view is at its top
        mScrollView.setOnScrollListener((scrollX, scrollY) -> {
            if (scrollX == 0) {
                swipeRefreshView.setEnabled(true);
            } else {
                swipeRefreshView.setEnabled(false);
                swipeRefreshView.setRefreshing(false);
            }
        });
        swipeRefreshView.setOnRefreshListener(() -> {
            // Load-more is off while page one reloads; bindResponseData turns it back on.
            adapter.setEnableLoadMore(false);
            requestData(true);
        });
    }

    private void initRecyclerView() {
        emptyView.bindTargetView(publicRecyclerView);
        publicRecyclerView.setHasFixedSize(true);
        publicRecyclerView.setNestedScrollingEnabled(false);

        FullyStaggeredGridLayoutManager manager = new FullyStaggeredGridLayoutManager(2, 1);
        publicRecyclerView.setLayoutManager(manager);
        adapter = new ArticleBaseAdapter.ArticleAdapterBuilder(((BaseFragmentActivity) getActivity()).getPageSource())
                .setLive(true).build();
        adapter.setPreLoadNumber(5);
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setOnLoadMoreListener(new LoadMoreRequester(), publicRecyclerView);
        publicRecyclerView.setAdapter(adapter);
        publicRecyclerView.addItemDecoration(new SpaceItemDecoration(CommonUtils.dp2px(10f), 0));
        // Reads the article straight from the adapter's data at the tapped position and opens it
        // through ArticleNavigator with the activity's page source.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            ArticleBase article = (ArticleBase) adapter1.getData().get(position);
            ArticleNavigator.open(article, (BaseFragmentActivity) getActivity(), ((BaseFragmentActivity) getActivity()).getPageSource());
        });
        mScrollView.getHelper().setScrollableView(publicRecyclerView);
        // Retry starts over at page one and shows the loading state.
        emptyView.setRetryDataListener(new RetryDataListener() {
            @Override
            public void onRetry() {
                showLoading(true);
                requestData(true);
            }
        });
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        binding = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding.unbind();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.public_search_recycleview_list;
    }

    @Override
    public View getScrollTargetView() {
        return publicRecyclerView;
    }

    /**
     * With reset true, pageIndex returns to 1 first; otherwise the page already advanced by
     * LoadMoreRequester is sent. The values 9, 8 and 802 are passed to buildParams as given.
     */
    private void requestData(boolean reset) {
        if (reset) {
            pageIndex = 1;
        }
        WeddingApi.searchArticleList(SearchRequestHelper.getInstance().buildParams(pageIndex
                , keyword
                , filterType
                , 9
                , 8
                , 802
        ), responseCallback);
    }

    /**
     * Shared by every request and built with the fragment's requestTag. Each method first drops
     * the result when the views are unbound or the activity is gone or finishing, so no view is
     * touched after teardown.
     */
    private ApiCallback<SearchArticleListResponse> responseCallback = new ApiCallback<SearchArticleListResponse>(requestTag) {
        @Override
        public void onError(SearchArticleListResponse response, String msg, int code) {
            if (emptyView == null) {
                return;
            }
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            // A failed later page is rolled back and marked failed in the adapter; a failed first
            // page shows the empty state.
            if (pageIndex != 1) {
                pageIndex--;
                adapter.loadMoreFail();
            } else {
                emptyView.showEmpty();
            }
            stopRefreshing();
        }

        @Override
        public void onPreLoaded(String url, SearchArticleListResponse data) {
            super.onPreLoaded(url, data);
        }

        @Override
        public void onFailure(Throwable t) {
            if (emptyView == null) {
                return;
            }
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            if (pageIndex != 1) {
                pageIndex--;
                adapter.loadMoreFail();
            } else {
                // A transport failure on page one shows the error state instead of the empty one.
                emptyView.showError();
            }
            stopRefreshing();
        }

        @Override
        public void onResponse(SearchArticleListResponse response, String msg, int code) {
            if (emptyView == null) {
                return;
            }
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            // A null response binds no data. On a later page it fails the load-more.
            if (response != null) {
                // Content is shown before binding; an empty first page switches the view back to
                // empty in bindResponseData. A null response on page one leaves the empty view as
                // it was.
                emptyView.showContent();
                bindResponseData(response);
            } else if (pageIndex != 1) {
                pageIndex--;
                adapter.loadMoreFail();
            }
            stopRefreshing();
        }
    };

    /**
     * Ends both the loading state and the refresh spinner; the null check covers views that are
     * already unbound.
     */
    private void stopRefreshing() {
        dismissLoading();
        if (swipeRefreshView != null) {
            swipeRefreshView.setRefreshing(false);
        }
    }

    /**
     * Page one scrolls back to the top and replaces the list, and it re-enables load-more even
     * when empty. A later page appends its items and completes the load, or calls loadMoreEnd when
     * it has none.
     */
    private void bindResponseData(SearchArticleListResponse response) {

        List<ArticleBase> newData = response.resp;
        boolean isFirstPage = this.pageIndex == 1;
        if (isFirstPage) {
            publicRecyclerView.getLayoutManager().scrollToPosition(0);
            if (!CommonUtils.isEmpty(newData)) {
                adapter.setNewData(newData);
                adapter.setEnableLoadMore(true);
            } else {
                adapter.setNewData(null);
                emptyView.showEmpty();
                adapter.setEnableLoadMore(true);
            }
        } else {
            if (!CommonUtils.isEmpty(newData)) {
                adapter.addData(newData);
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
            }
        }
    }

    /**
     * Raises pageIndex before the request, so the failure paths must lower it again.
     */
    private class LoadMoreRequester implements BaseQuickAdapter.RequestLoadMoreListener {
        @Override
        public void onLoadMoreRequested() {
            pageIndex++;
            requestData(false);
        }
    }

    public static PostSearchResultListFragment newInstance() {
        return new PostSearchResultListFragment();
    }

    @Override
    public void onDestroy() {
        // Runs after onDestroyView, so it touches only the shared singletons and the adapter, not
        // the bound views.
        super.onDestroy();
        PlannerFilterParams.getInstance().reset();
        adapter.unregisterEvents();
        SearchRequestHelper.getInstance().clear();
    }
}
