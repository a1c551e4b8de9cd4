/*
 * Shows paged seller search results for a keyword and category in a list with pull-to-refresh,
 * load-more and an empty or error view. loadData, the retry button and pull-to-refresh call
 * requestData(true), which resets pageIndex to 1. The load-more listener increments pageIndex and
 * calls requestData(false). Every request goes through the search API to one shared callback,
 * which reads pageIndex to decide whether to replace the list or append to it. When a later page
 * fails, the callback rolls pageIndex back. requestData reads keyword and categoryId each time, so
 * the setters must run before loading.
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
import com.dream.wedding.adapter.seller.SellerBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.BaseTabFragment;
import com.dream.wedding.base.widget.MHLScrollView;
import com.dream.wedding.base.widget.XSwipeRefreshLayout;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.bean.pojo.SellerListResponse;
import com.dream.wedding.module.business.PlaceDetailActivity;
import com.dream.wedding.module.business.views.MyLayoutManager;
import com.dream.wedding.module.seller.SellerDetailActivity;

import java.util.List;

import unnamed.ApiCallback;
import unnamed.CommonUtils;
import unnamed.LoadMoreFooterView;
import unnamed.PtrRefreshHelper;
import unnamed.SearchRequestManager;
import unnamed.WeddingApi;

public class SellerSearchResultListFragment extends BaseTabFragment implements PtrRefreshHelper.PtrRefreshListener {

    @BindView(R.id.empty_view)
    EmptyView emptyView;
    Unbinder unbinder;
    @BindView(R.id.public_recycler_view)
    RecyclerView publicRecyclerView;

    private SellerBaseAdapter adapter;

    @BindView(R.id.swipeRefreshView)
    XSwipeRefreshLayout swipeRefreshView;
    @BindView(R.id.scroll)
    MHLScrollView mScrollView;
    /**
     * 1-based number of the page last requested: reset to 1 on refresh, raised before each
     * load-more request and lowered again if that request fails.
     */
    private int pageIndex = 1;
    private String keyword;
    private int categoryId;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initListeners runs before initViews creates the adapter; this works because the refresh
        // lambda reads adapter only when it fires, not when it is registered.
        initListeners();
        initViews();
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.public_search_recycleview_list;
    }

    @Override
    protected void loadData() {
        showLoading(true);
        requestData(true);
    }

    private void initListeners() {
        // Pull-to-refresh is enabled only while the outer scroll view sits at the top, and
        // scrolling away also cancels a refresh spinner already showing.
        mScrollView.setOnScrollListener((scrollY, oldScrollY) -> {
            if (scrollY == 0) {
                swipeRefreshView.setEnabled(true);
            } else {
                swipeRefreshView.setEnabled(false);
                swipeRefreshView.setRefreshing(false);
            }
        });
        swipeRefreshView.setOnRefreshListener(() -> {
            // Load-more is switched off so no next-page request starts while page 1 reloads;
            // showResult switches it back on when page 1 arrives.
            adapter.setEnableLoadMore(false);
            requestData(true);
        });
    }

    private void initViews() {
        emptyView.bindView(publicRecyclerView);

        publicRecyclerView.setLayoutManager(new MyLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        publicRecyclerView.addItemDecoration(new LinearPaddingItemDecoration(CommonUtils.dp2px(10f), CommonUtils.dp2px(10f), CommonUtils.dp2px(10f)));
        // The cast needs the fragment to be hosted by a BaseFragmentActivity, whose page source
        // the adapter carries into the screens it opens.
        adapter = new SellerBaseAdapter.Builder(((BaseFragmentActivity) getActivity()).getPageSource()).setSearchMode(true).build();
        adapter.setLoadMoreView(new LoadMoreFooterView());
        // With setPreLoadNumber(5) below, the adapter asks LoadMoreListener for the next page when
        // the list is within 5 items of its end.
        adapter.setOnLoadMoreListener(new LoadMoreListener(), publicRecyclerView);
        publicRecyclerView.setAdapter(adapter);
        mScrollView.getHelper().setScrollableView(publicRecyclerView);
        adapter.closeLoadAnimation();
        adapter.setPreLoadNumber(5);
        publicRecyclerView.setHasFixedSize(true);
        publicRecyclerView.setNestedScrollingEnabled(false);
        publicRecyclerView.setItemViewCacheSize(100);
        publicRecyclerView.setDrawingCacheEnabled(true);
        publicRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        publicRecyclerView.getItemAnimator().setChangeDuration(0);
        adapter.setOnItemClickListener((adapter, view, i) -> {
            SellerBase item = (SellerBase) adapter.getItem(i);
            // A first-level category id of 2 opens the place detail screen, any other id opens the
            // seller detail screen, and a null item is ignored.
            if (item != null && item.sellerCategoryFirstId == 2) {
                //场地
                PlaceDetailActivity.start(activity,  activity.getPageSource(), item.sellerId);
            } else if (item != null) {
                //服务商
                SellerDetailActivity.start(activity, activity.getPageSource(), item.sellerId);
            }
        });
        // Retrying from the empty view reloads from page 1 with the full-screen loading indicator.
        emptyView.setRetryDataListener(() -> {
            showLoading(true);
            requestData(true);
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public View getRecyclerView() {
        return publicRecyclerView;
    }

    private void requestData(boolean refresh) {
        if (refresh) {
            pageIndex = 1;
        }
        WeddingApi.searchSellerList(SearchRequestManager.getInstance().createSellerSearchRequest(pageIndex, keyword, categoryId), responseCallback);
    }

    /**
     * One callback serves every request, so which page a response belongs to is taken from
     * pageIndex when the response arrives.
     */
    private ApiCallback<SellerListResponse> responseCallback = new ApiCallback(context) {
        @Override
        public void onError(Object o, String s, int i) {
            handleError((SellerListResponse) o, s, i);
        }

        @Override
        public void onResponse(Object o, String s, int i) {
            handleResponse((SellerListResponse) o, s, i);
        }

        @Override
        public void onFailure(Throwable t) {
            // Results are dropped once the activity is gone or the views have been unbound, which
            // sets emptyView to null.
            if (getActivity() == null || getActivity().isFinishing() || emptyView == null) {
                return;
            }
            // A failed later page undoes its increment so the next scroll retries it. For example,
            // if page 3 fails, pageIndex goes back to 2, and the next load-more asks for 3 again.
            // A failed first page shows the network error view instead.
            if (pageIndex != 1) {
                pageIndex--;
                adapter.loadMoreFail();
            } else {
                emptyView.showNetError();
            }
            finishRefresh();
        }

        public void handleError(SellerListResponse response, String s, int i) {
            if (getActivity() == null || getActivity().isFinishing() || emptyView == null) {
                return;
            }
            if (pageIndex != 1) {
                pageIndex--;
                adapter.loadMoreFail();
            } else {
                // A server error on page 1 shows the empty view rather than the network error
                // view.
                emptyView.showEmpty();
            }
            finishRefresh();
        }

        public void handleResponse(SellerListResponse response, String s, int i) {
            if (getActivity() == null || getActivity().isFinishing() || emptyView == null) {
                return;
            }
            if (response != null) {
                emptyView.hide();
                showResult(response);
            } else {
                emptyView.showEmpty();
            }
            finishRefresh();
        }
    };

    private void finishRefresh() {
        hideLoading();
        if (swipeRefreshView != null) {
            swipeRefreshView.setRefreshing(false);
        }
    }

    private void showResult(SellerListResponse response) {
        List<SellerBase> resp = response.resp;
        // Page 1 replaces the data and scrolls to the top, and an empty first page clears the list
        // and shows the empty view. Both branches re-enable the load-more that refresh turned off.
        if (pageIndex == 1) {
            publicRecyclerView.getLayoutManager().scrollToPosition(0);
            if (!CommonUtils.isEmpty(resp)) {
                adapter.setNewData(resp);
                adapter.setEnableLoadMore(true);
            } else {
                adapter.setNewData(null);
                emptyView.showEmpty();
                adapter.setEnableLoadMore(true);
            }
        } else {
            // Later pages are appended. An empty page ends load-more, so no further pages are
            // requested until the next refresh.
            if (!CommonUtils.isEmpty(resp)) {
                adapter.addData(resp);
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the shared search request state, then unbinds, which nulls the views that the
        // callback's guard checks.
        SearchRequestManager.getInstance().clear();
        unbinder.unbind();
    }

    class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
        private LoadMoreListener() {
        }

        @Override
        public void onLoadMoreRequested() {
            // The increment happens before the request, and the failure handlers reverse it.
            pageIndex++;
            requestData(false);
        }
    }

    /**
     * No arguments bundle is set, so the keyword and category come only from the setters.
     */
    public static SellerSearchResultListFragment newInstance() {
        SellerSearchResultListFragment fragment = new SellerSearchResultListFragment();
        return fragment;
    }
}
