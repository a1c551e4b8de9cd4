/*
 * Shows diary search results as a paged article list with pull-to-refresh and load-more. Page 1 is
 * requested on lazy load, on retry, on pull-to-refresh and through reload; each later page is
 * requested when the adapter asks for more. A single callback handles every answer and reads the
 * page field when the answer arrives. On page 1 it replaces the list or shows the empty or error
 * view; on a later page it appends rows or reports a failed or finished load-more. A failed later
 * page steps page back by one, so the next load-more asks for that same page again.
 */
package com.dream.wedding.ui.search;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.response.SearchArticleListResponse;
import com.dream.wedding.module.business.views.MyLayoutManager;

import java.util.List;

import unnamed.ApiCallback;
import unnamed.CommonUtils;
import unnamed.LoadMoreFooterView;
import unnamed.PtrRefreshHelper;
import unnamed.RetryDataListener;
import unnamed.SearchParamsManager;
import unnamed.WeddingApi;

/**
 * 日记
 */
public class DiarySearchResultListFragment extends BaseTabFragment implements PtrRefreshHelper.PtrRefreshListener {
    @BindView(R.id.scroll)
    MHLScrollView mScrollView;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.public_recycler_view)
    RecyclerView publicRecyclerView;
    @BindView(R.id.swipeRefreshView)
    XSwipeRefreshLayout swipeRefreshView;

    private ArticleBaseAdapter adapter;
    private String keyword;
    Unbinder unbinder;
    /**
     * Page last requested, starting at 1; it is incremented before a load-more request and
     * decremented when that request fails or returns null.
     */
    private int page = 1;
    private int searchType;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listeners are set first, then views; the first request is sent from onLazyLoad, not
        // here.
        initListeners();
        initViews();
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    protected void onLazyLoad() {
        showLoading(true);
        requestData(true);
    }

    private void initListeners() {
        mScrollView.setOnScrollListener((scrollY, oldScrollY) -> {
            if (scrollY == 0) {
                swipeRefreshView.setEnabled(true);
            } else {
                swipeRefreshView.setEnabled(false);
                swipeRefreshView.setRefreshing(false);
            }
        });
        swipeRefreshView.setOnRefreshListener(() -> {
            // Load-more is switched off while a refresh runs, and bindData switches it back on
            // when page 1 is bound.
            adapter.setEnableLoadMore(false);
            requestData(true);
        });
    }

    private void initViews() {
        emptyView.bindContentView(publicRecyclerView);
        MyLayoutManager layoutManagers = new MyLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        publicRecyclerView.setLayoutManager(layoutManagers);
        publicRecyclerView.addItemDecoration(new LinearPaddingItemDecoration(CommonUtils.dp2px(10.0F), CommonUtils
                .dp2px(10.0F), CommonUtils.dp2px(10.0F)));
        // Requires the host activity to be a BaseFragmentActivity, whose page tag is given to the
        // adapter.
        adapter = new ArticleBaseAdapter.ArticleAdapterBuilder(((BaseFragmentActivity) getActivity()).getPageTag())
                .setReposted(true).setMaxLines(1).build();
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setOnLoadMoreListener(new RequestLoadMoreHandler(), publicRecyclerView);
        publicRecyclerView.setAdapter(adapter);
        mScrollView.getHelper().setScrollableView(publicRecyclerView);

        adapter.closeLoadAnimation();
        // The adapter asks for the next page when 5 items remain before the end of the list.
        adapter.setPreLoadNumber(5);
        // Tuning for a long list: fixed size, up to 100 cached off-screen item views, a
        // high-quality drawing cache and no change animation.
        publicRecyclerView.setHasFixedSize(true);
        publicRecyclerView.setNestedScrollingEnabled(false);
        publicRecyclerView.setItemViewCacheSize(100);
        publicRecyclerView.setDrawingCacheEnabled(true);
        publicRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        publicRecyclerView.getItemAnimator().setChangeDuration(0);
        // Retry shows the loading indicator and starts again from page 1.
        emptyView.setRetryDataListener(new RetryDataListener() {
            @Override
            public void onRetry() {
                showLoading(true);
                requestData(true);
            }
        });
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.public_search_recycleview_list;
    }

    @Override
    public View getScrollableView() {
        return publicRecyclerView;
    }

    //刷新数据
    public void reload() {
        // Requests page 1 again, without showing the loading indicator or switching load-more off.
        requestData(true);
    }

    //获取数据
    private void requestData(boolean refresh) {
        // A refresh resets to page 1; a load-more relies on the handler having already incremented
        // page.
        if (refresh)
            page = 1;
        // The answer goes to requestCallback, which handles it against whatever page holds when it
        // arrives.
        WeddingApi.searchArticleList(SearchParamsManager.getInstance().buildTypeParams(page, keyword, searchType, 7),
                requestCallback);
    }

    /**
     * Created once, when the fragment object is built, and shared by every request; it uses
     * pageContext as it is at that moment.
     */
    private ApiCallback<SearchArticleListResponse> requestCallback = new ApiCallback<SearchArticleListResponse>
            (pageContext) {

        @Override
        public void onError(SearchArticleListResponse response, String message, int errorType) {
            // An error answer counts as no result: page 1 shows the empty view, and a later page
            // fails its load-more.
            checkEmpty5(response, message, errorType);
        }

        @Override
        public void onResponse(SearchArticleListResponse response, String message, int errorType) {
            bindResponseData(response, message, errorType);
        }

        @Override
        public void onFailure(Throwable t) {
            // The response may arrive after the activity or the view is gone. In that case nothing is touched.
            if (getActivity() == null || getActivity().isFinishing() || emptyView == null) {
                return;
            }
            // Example: if page 3 fails, page goes back to 2 and the footer shows the failure, so
            // the next load-more asks for page 3 again.
            if (page != 1) {
                page--;
                adapter.loadMoreFail();
            } else {
                emptyView.showError();
            }
            finishRefresh();
        }

        // Same guard and paging rule as onFailure, except that page 1 shows the empty view instead
        // of the error view.
        public void checkEmpty5(SearchArticleListResponse response, String message, int errorType) {
            if (getActivity() == null || getActivity().isFinishing() || emptyView == null) {
                return;
            }
            if (page != 1) {
                page--;
                adapter.loadMoreFail();
            } else {
                emptyView.showEmpty();
            }
            finishRefresh();
        }

        public void bindResponseData(SearchArticleListResponse response, String message, int errorType) {
            if (getActivity() == null || getActivity().isFinishing() || emptyView == null) {
                return;
            }
            // A null response binds no data. On a later page it fails the load-more.
            if (response != null) {
                emptyView.showContent();
                bindData(response);
            } else if (page != 1) {
                page--;
                adapter.loadMoreFail();
            }
            finishRefresh();
        }
    };

    /**
     * Runs at the end of every handled answer; the null check covers a view that has already been
     * unbound.
     */
    private void finishRefresh() {
        hideLoading();
        if (swipeRefreshView != null) {
            swipeRefreshView.setRefreshing(false);
        }
    }

    /**
     * 绑定数据
     *
     * @param response
     */
    private void bindData(SearchArticleListResponse response) {
        List<ArticleBase> kindSaleProducts = response.resp;
        //判断是否是第一页
        boolean pageIsZero = (page == 1) ? true : false;
        // Page 1 scrolls back to the top and replaces all rows; an empty page 1 clears the list
        // and shows the empty view. Load-more is switched on again in both cases.
        if (pageIsZero) {
            publicRecyclerView.getLayoutManager().scrollToPosition(0);
            if (!CommonUtils.isEmpty(kindSaleProducts)) {
                adapter.setNewData(kindSaleProducts);
                adapter.setEnableLoadMore(true);
            } else {
                adapter.setNewData(null);
                emptyView.showEmpty();
                adapter.setEnableLoadMore(true);
            }
        } else {
            // Later pages append their rows and keep load-more open; an empty later page calls
            // loadMoreEnd, which marks the end of the data.
            if (!CommonUtils.isEmpty(kindSaleProducts)) {
                adapter.addData(kindSaleProducts);
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
            }
        }
    }

    class RequestLoadMoreHandler implements BaseQuickAdapter.RequestLoadMoreListener {

        private RequestLoadMoreHandler() {
        }

        @Override
        public void onLoadMoreRequested() {
            // Incremented before the request, so requestData(false) asks for the next page; a
            // failure steps it back.
            page++;
            requestData(false);
        }
    }

    public static DiarySearchResultListFragment newInstance() {
        return new DiarySearchResultListFragment();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clean-up runs in onDestroy, after the view is gone: the adapter's events are
        // unregistered and the shared SearchParamsManager state is cleared.
        adapter.unregisterEvents();
        SearchParamsManager.getInstance().clear();
    }
}
