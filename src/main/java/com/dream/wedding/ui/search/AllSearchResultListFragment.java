/*
 * Shows the combined search tab. One request returns product, diary, post and seller lists, and
 * each non-empty list becomes a section of a single RecyclerView driven by a vlayout
 * DelegateAdapter. Setup runs in onActivityCreated: the presenter is built with this fragment as
 * its view, then the listeners and section adapters are prepared, and then the first search is
 * sent. The presenter answers through the SearchAllView callbacks, which switch the EmptyView
 * between content, empty and error. onRequestFinish stops both the loading indicator and the
 * pull-to-refresh spinner. The keyword and search type should be set through the setters before
 * the activity is created, because loadData reads them then.
 */
package com.dream.wedding.ui.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.dream.wedding.R;
import com.dream.wedding.adapter.other.SearchAllLayoutAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.BaseTabFragment;
import com.dream.wedding.base.widget.MHLScrollView;
import com.dream.wedding.base.widget.XSwipeRefreshLayout;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.tablayout.TabLayout;
import com.dream.wedding.bean.response.SearchAllResponse;

import java.util.HashMap;

import unnamed.PtrRefreshHelper;
import unnamed.SearchAllPresenter;
import unnamed.SearchAllView;
import unnamed.SearchParamsManager;
import unnamed.SearchTabPage;

/**
 * 搜索结果综合列表
 */
public class AllSearchResultListFragment extends BaseTabFragment implements PtrRefreshHelper.PtrRefreshListener,
        SearchTabPage.Callback, SearchAllView{
    @BindView(R.id.scroll)
    MHLScrollView mScrollView;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.public_recycler_view)
    RecyclerView publicRecyclerView;
    @BindView(R.id.swipeRefreshView)
    XSwipeRefreshLayout swipeRefreshView;

    /**
     * Holds the section adapters in display order; it is cleared and refilled on every result.
     */
    private DelegateAdapter delegateAdapter;
    //商家
    private SearchAllLayoutAdapter sellerAdapter;
    //头条帖子
    private SearchAllLayoutAdapter postAdapter;
    //商品
    private SearchAllLayoutAdapter productAdapter;
    //日记
    private SearchAllLayoutAdapter diaryAdapter;
    /**
     * Taken from the parent SearchResultFragment and handed to every section adapter.
     */
    private TabLayout tabLayout;
    /**
     * Most recent result body; read only in onSearchResult.
     */
    private SearchAllResponse.searchBean searchResult;
    private SearchAllPresenter presenter;
    private String keyword;

    /**
     * Set in onCreateView and used in onDestroyView; unbinding sets the four bound view fields to
     * null.
     */
    Unbinder unbinder;

    public static AllSearchResultListFragment newInstance() {
        return new AllSearchResultListFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.public_search_recycleview_list;
    }

    private int searchType;

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    protected void onLazyLoad() {
        // Only shows the loading indicator; the request itself is sent from onActivityCreated.
        showLoading(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter = new SearchAllPresenter(getActivity(), this);
        // loadData comes last because onSearchResult uses the adapters that initViews creates.
        initListeners();
        initViews();
        loadData();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initListeners() {
        // Pull-to-refresh is allowed only while the scroll view is at the very top; scrolling away
        // also cancels a running spinner.
        mScrollView.setOnScrollListener((scrollY, oldScrollY) -> {
            if (scrollY == 0) {
                swipeRefreshView.setEnabled(true);
            } else {
                swipeRefreshView.setEnabled(false);
                swipeRefreshView.setRefreshing(false);
            }
        });
        // A refresh sends the same request again, since loadData always passes 0 as the first
        // parameter.
        swipeRefreshView.setOnRefreshListener(() -> loadData());
    }

    private void initViews() {
        // Requires the parent fragment to be a SearchResultFragment; any other parent throws
        // ClassCastException here.
        tabLayout = ((SearchResultFragment) getParentFragment()).searchTabs;
        this.hostActivity = (BaseFragmentActivity) getActivity();
        emptyView.bindContentView(publicRecyclerView);
        // A pool used only by this list, in which view type 0 may keep up to 10 recycled views.
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        publicRecyclerView.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(0, 10);

        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
        publicRecyclerView.setLayoutManager(layoutManager);
        delegateAdapter = new DelegateAdapter(layoutManager, true);
        // Each section adapter gets its own helper, with spacing 10.
        LinearLayoutHelper helper = new LinearLayoutHelper(10);
        productAdapter = new SearchAllLayoutAdapter(getActivity(), helper, tabLayout);
        diaryAdapter = new SearchAllLayoutAdapter(getActivity(), new LinearLayoutHelper(10), tabLayout);
        postAdapter = new SearchAllLayoutAdapter(getActivity(), new LinearLayoutHelper(10), tabLayout);
        sellerAdapter = new SearchAllLayoutAdapter(getActivity(), new LinearLayoutHelper(10), tabLayout);
        // Registers the same recycler view that getScrollableView returns with the scroll view's
        // helper.
        mScrollView.getHelper().setScrollableView(publicRecyclerView);

        emptyView.setRetryDataListener(() -> loadData());
    }

    protected void loadData() {
        // Uses keyword and searchType as they are at call time; if the setters were never called,
        // null and 0 are passed on unchanged.
        HashMap<String, Object> params = SearchParamsManager.getInstance().buildAllParams(0, keyword, searchType);
        presenter.search(params);
    }


    @Override
    public View getScrollableView() {
        return publicRecyclerView;
    }

    public void finishRefresh() {
        hideLoading();
        // The null check covers a request that finishes after onDestroyView, when unbinding has
        // set swipeRefreshView to null.
        if (swipeRefreshView != null) {
            swipeRefreshView.setRefreshing(false);
        }
    }

    @Override
    public void onEmptyResult() {
        // emptyView is null once the view is unbound, so an answer that arrives late is dropped.
        if (emptyView == null) {
            return;
        }
        emptyView.showEmpty();
    }

    @Override
    public void onSearchResult(SearchAllResponse response) {
        if (emptyView == null) {
            return;
        }
        searchResult = response.resp;
        emptyView.showContent();
        // Sections are cleared first, then only the non-empty lists are added, in the fixed order
        // products, diaries, posts, sellers; for example, a result that has only posts and sellers
        // yields two sections.
        delegateAdapter.clear();
        if (null != searchResult.productList && searchResult.productList.size() > 0) {
            productAdapter.setProductData(searchResult.productList, SearchAllLayoutAdapter.PRODUCT_TYPE);
            delegateAdapter.addAdapter(productAdapter);
        }

        if (null != searchResult.diaryList && searchResult.diaryList.size() > 0) {
            diaryAdapter.setDiaryData(searchResult.diaryList, SearchAllLayoutAdapter.DIARY_TYPE);
            delegateAdapter.addAdapter(diaryAdapter);
        }

        if (null != searchResult.postList && searchResult.postList.size() > 0) {
            postAdapter.setPostData(searchResult.postList, SearchAllLayoutAdapter.POST_TYPE);
            delegateAdapter.addAdapter(postAdapter);
        }

        if (null != searchResult.sellerList && searchResult.sellerList.size() > 0) {
            sellerAdapter.setSellerData(searchResult.sellerList, SearchAllLayoutAdapter.SELLER_TYPE);
            delegateAdapter.addAdapter(sellerAdapter);
        }
        // The delegate adapter is attached here rather than in initViews, so the list has no
        // adapter until the first result arrives.
        publicRecyclerView.setAdapter(delegateAdapter);
    }

    @Override
    public void onRequestError() {
        if (emptyView == null) {
            return;
        }
        emptyView.showError();
    }

    @Override
    public void onRequestFinish() {
        finishRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the shared SearchParamsManager state when this view goes away; unbind then nulls
        // the bound views that the callbacks above check.
        SearchParamsManager.getInstance().clear();
        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs after the base class returns the layout; onDestroyView needs unbinder to be
        // set here.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }
}
