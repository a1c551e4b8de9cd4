/*
 * Shows product search results as a paged vertical list, loaded from the product search API for
 * the keyword and filter type set on the fragment. Page one is requested on lazy load, on
 * pull-to-refresh and on retry from the empty view. Each load-more from the adapter raises
 * pageIndex and asks for the next page. The request callback shares pageIndex with these triggers:
 * when a later page fails it steps pageIndex back, and when page one fails it switches the empty
 * view to its empty or error state. Tapping an item opens a combo or product detail screen chosen
 * by the item's category.
 */
package com.dream.wedding.ui.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.dream.wedding.adapter.product.ProductBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.BaseTabFragment;
import com.dream.wedding.base.widget.MHLScrollView;
import com.dream.wedding.base.widget.XSwipeRefreshLayout;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.response.ProductListResponse;
import com.dream.wedding.ui.detail.product.ComboDetailActivity;
import com.dream.wedding.ui.detail.product.ProductDetailActivity;

import java.util.List;

import unnamed.ApiCallback;
import unnamed.CommonUtils;
import unnamed.LoadMoreFooterView;
import unnamed.PtrRefreshHelper;
import unnamed.RetryDataListener;
import unnamed.ScrollTargetHelper;
import unnamed.SearchRequestHelper;
import unnamed.WeddingApi;

public class GoodsSearchResultListFragment extends BaseTabFragment implements
        PtrRefreshHelper.PtrRefreshListener,
        ScrollTargetHelper.Provider {

    /**
     * ButterKnife binding made in onCreateView and released in onDestroyView; after release the
     * bound view fields are null, which the request callbacks check for.
     */
    Unbinder binding;

    @BindView(R.id.scroll)
    MHLScrollView mScrollView;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.public_recycler_view)
    RecyclerView publicRecyclerView;

    @BindView(R.id.swipeRefreshView)
    XSwipeRefreshLayout swipeRefreshView;
    /**
     * Search inputs read only when a request is built, so they must be set before the tab first
     * loads or refreshes to take effect.
     */
    private String keyword;
    private int filterType;

    private ProductBaseAdapter adapter;

    /**
     * Page last asked for. It is set to 1 on every reset request and raised just before a
     * load-more request. A failed later page lowers it again, so the next load-more repeats that
     * page: after page 3 fails, it drops from 3 to 2 and the next load-more asks for 3 again.
     */
    private int pageIndex;
    /**
     * Host activity, cast in initRecyclerView; the adapter builder and both detail screens take
     * its page source.
     */
    private BaseFragmentActivity activity;

    public static GoodsSearchResultListFragment newInstance() {
        return new GoodsSearchResultListFragment();
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Shows the loading state and fetches page one; every callback path that gets past the
     * emptyView check dismisses it again through stopRefreshing.
     */
    @Override
    protected void onLazyLoad() {
        showLoading(true);
        requestData(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after onCreateView has bound the views, which both setup steps read. bindListeners
        // can run before the adapter exists because the refresh lambda reads adapter only when a
        // refresh fires.
        super.onActivityCreated(savedInstanceState);
        bindListeners();
        initRecyclerView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void bindListeners() {
        // Pull-to-refresh is only allowed while the scroll view is at its top
        mScrollView.setOnScrollListener((scrollX, scrollY) -> {
            if (scrollX == 0) {
                swipeRefreshView.setEnabled(true);
            } else {
                swipeRefreshView.setEnabled(false);
                // Also stops a spinner that was already showing when refresh became disabled.
                swipeRefreshView.setRefreshing(false);
            }
        });
        swipeRefreshView.setOnRefreshListener(() -> {
            // Load-more is switched off while page one reloads, so a later page cannot be
            // requested alongside it; bindResponseData switches it back on for page one.
            adapter.setEnableLoadMore(false);
            requestData(true);
        });
    }

    private void initRecyclerView() {
        activity = (BaseFragmentActivity) getActivity();
        emptyView.bindTargetView(publicRecyclerView);
        publicRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false));
        publicRecyclerView.addItemDecoration(new LinearPaddingItemDecoration(CommonUtils.dp2px(10f), CommonUtils.dp2px(5f), CommonUtils.dp2px(5f)));
        adapter = new ProductBaseAdapter.ProductAdapterBuilder(activity.getPageSource()).setStyle(4).build();
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setOnLoadMoreListener(new LoadMoreRequester(), publicRecyclerView);
        adapter.disableLoadMoreIfNotFullPage();
        publicRecyclerView.setAdapter(adapter);
        adapter.closeLoadAnimation();
        // Asks the adapter to request the next page while 5 items are still left before the end of
        // the list.
        adapter.setPreLoadNumber(5);
        publicRecyclerView.setHasFixedSize(true);
        publicRecyclerView.setNestedScrollingEnabled(false);
        publicRecyclerView.setItemViewCacheSize(100);
        publicRecyclerView.setDrawingCacheEnabled(true);
        publicRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        publicRecyclerView.getItemAnimator().setChangeDuration(0);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Category 1 opens the combo detail screen and category 2 the product detail
                // screen; a null item or any other category does nothing.
                ProductBase productBase = (ProductBase) adapter.getItem(position);
                if (productBase != null && productBase.getCategory() == 1) {
                    ComboDetailActivity.start(activity, activity.getPageSource(), productBase.getProductId());
                } else if (productBase != null && productBase.getCategory() == 2) {
                    ProductDetailActivity.launch(activity, activity.getPageSource(), productBase.getProductId());
                }
            }
        });
        mScrollView.getHelper().setScrollableView(publicRecyclerView);
        // Retry starts over at page one and shows the loading state, as the first load does.
        emptyView.setRetryDataListener(new RetryDataListener() {
            @Override
            public void onRetry() {
                showLoading(true);
                requestData(true);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        binding = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.public_search_recycleview_list;
    }

    /**
     * With reset true, pageIndex goes back to 1 first. Otherwise the page that LoadMoreRequester
     * has already advanced to is used, together with keyword and filterType.
     */
    private void requestData(boolean reset) {
        if (reset) {
            pageIndex = 1;
        }
        WeddingApi.searchProductList(SearchRequestHelper.getInstance().buildParams(pageIndex, keyword, filterType), new ApiCallback<ProductListResponse>() {
            @Override
            public void onError(ProductListResponse response, String msg, int code) {
                // A null emptyView means the views were unbound while the request was in flight,
                // so the result is dropped and no view is touched.
                if (emptyView == null) {
                    return;
                }
                // A failed later page rolls pageIndex back and shows the adapter's load-more
                // failure; a failed first page shows the empty state.
                if (pageIndex != 1) {
                    pageIndex--;
                    adapter.loadMoreFail();
                } else {
                    emptyView.showEmpty();
                }
                stopRefreshing();
            }

            @Override
            public void onPreLoaded(String url, ProductListResponse data) {
                super.onPreLoaded(url, data);
            }

            @Override
            public void onFailure(Throwable t) {
                if (emptyView == null) {
                    return;
                }
                if (pageIndex != 1) {
                    pageIndex--;
                    adapter.loadMoreFail();
                } else {
                    // A transport failure on page one shows the error state, not the empty state
                    // used for server errors.
                    emptyView.showError();
                }
                stopRefreshing();
            }

            @Override
            public void onResponse(ProductListResponse response, String msg, int code) {
                if (emptyView == null) {
                    return;
                }
                // A missing body or list is handled like onError: page one shows empty, and a
                // later page is rolled back and marked failed.
                if (response == null || response.resp == null) {
                    if (pageIndex != 1) {
                        pageIndex--;
                        adapter.loadMoreFail();
                    } else {
                        emptyView.showEmpty();
                    }
                    stopRefreshing();
                    return;
                }
                // Content is shown before binding; an empty first page switches the view back to
                // empty inside bindResponseData.
                emptyView.showContent();
                bindResponseData(response);
                stopRefreshing();
            }
        });
    }

    @Override
    public View getScrollTargetView() {
        return publicRecyclerView;
    }

    /**
     * Ends both the loading state and the refresh spinner; the null check covers a view that was
     * already unbound.
     */
    public void stopRefreshing() {
        dismissLoading();
        if (swipeRefreshView != null) {
            swipeRefreshView.setRefreshing(false);
        }
    }


    /**
     * Page one replaces the list and turns load-more back on, even when it is empty. A later page
     * appends its items and completes the load, or ends load-more when it is empty: page 2
     * arriving with 0 items calls loadMoreEnd.
     */
    private void bindResponseData(ProductListResponse response) {

        List<ProductBase> newData = response.resp;
        boolean isFirstPage = this.pageIndex == 1;
        if (isFirstPage) {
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
     * Advances pageIndex before the request, so a failure callback must roll it back.
     */
    private class LoadMoreRequester implements BaseQuickAdapter.RequestLoadMoreListener {
        @Override
        public void onLoadMoreRequested() {
            pageIndex++;
            requestData(false);
        }
    }

    @Override
    public void onDestroyView() {
        // Clears the shared SearchRequestHelper state, then unbinds, which nulls the view fields
        // that pending callbacks check.
        super.onDestroyView();
        SearchRequestHelper.getInstance().clear();
        binding.unbind();
    }

}
