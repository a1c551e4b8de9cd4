package com.dream.wedding.ui.candy.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.BaseTabScrollFragment;
import com.dream.wedding.base.widget.emptyview.EmptyView;

import java.util.HashMap;
import java.util.List;

import unnamed.CandyFilterParams;
import unnamed.CommonUtils;
import unnamed.LoadMoreFooterView;
import unnamed.LocationStore;
import unnamed.PageInfo;

/**
 * One list page of a category (糖果) page: products, sellers or diaries of one category, ten a
 * page, loaded the first time the page is seen. Each request carries the confirmed filters of
 * CandyFilterParams with this page's own category; refresh() reloads from page 1, as after a
 * filter change.
 */
abstract class CandyTabListFragment extends BaseTabScrollFragment {

    protected static final String ARG_VIEW_TYPE = "view_type";
    protected static final int PAGE_SIZE = 10;

    protected int viewType;
    protected RecyclerView recyclerView;
    protected EmptyView emptyView;
    @SuppressWarnings("rawtypes")
    protected BaseQuickAdapter adapter;
    protected int pageNum = 1;

    protected static Bundle viewTypeArgs(int viewType) {
        Bundle args = new Bundle();
        args.putInt(ARG_VIEW_TYPE, viewType);
        return args;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.candy_tab_list_fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewType = getArguments() != null ? getArguments().getInt(ARG_VIEW_TYPE) : 0;
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        emptyView = (EmptyView) view.findViewById(R.id.empty_view);
        recyclerView.setLayoutManager(createLayoutManager());
        adapter = createAdapter();
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageNum++;
                request(pageNum, buildParams());
            }
        }, recyclerView);
        recyclerView.setAdapter(adapter);
        emptyView.bindContentView(recyclerView);
        emptyView.setRetryDataListener(() -> reload());
    }

    @Override
    protected void loadData() {
        reload();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        reload();
    }

    /**
     * Page 1 again, with the filters as they are now. Nothing before the views exist.
     */
    private void reload() {
        if (adapter == null) {
            return;
        }
        pageNum = 1;
        adapter.setEnableLoadMore(false);
        if (adapter.getData().isEmpty()) {
            emptyView.showLoading();
        }
        request(pageNum, buildParams());
    }

    /**
     * The confirmed filters with this page's category, the current city when no city was chosen,
     * and the page.
     */
    protected HashMap<String, Object> buildParams() {
        HashMap<String, Object> params = new HashMap<>(CandyFilterParams.getInstance().getParams());
        // 100 is the page of all categories, which sends none.
        if (viewType != 100) {
            params.put("type", viewType);
        } else {
            params.remove("type");
        }
        if (!params.containsKey("locationId")) {
            params.put("locationId", LocationStore.getLocationId());
        }
        params.put("pageNum", pageNum);
        params.put("pageSize", PAGE_SIZE);
        return params;
    }

    protected PageInfo getHostPageInfo() {
        return getActivity() instanceof BaseFragmentActivity ? ((BaseFragmentActivity) getActivity()).getPageInfo() : null;
    }

    /**
     * Shows a loaded page: page 1 replaces the list (an empty one shows the empty state), a later
     * empty page ends load-more.
     */
    @SuppressWarnings("unchecked")
    protected void onPageLoaded(List<?> list) {
        if (emptyView == null || adapter == null) {
            return;
        }
        if (pageNum == 1) {
            if (CommonUtils.isEmpty(list)) {
                adapter.setNewData(null);
                emptyView.showEmpty();
            } else {
                emptyView.showContent();
                adapter.setNewData(list);
                adapter.setEnableLoadMore(list.size() >= PAGE_SIZE);
            }
        } else if (CommonUtils.isEmpty(list)) {
            adapter.loadMoreEnd();
        } else {
            adapter.addData(list);
            adapter.loadMoreComplete();
        }
    }

    protected void onPageFailed() {
        if (emptyView == null || adapter == null) {
            return;
        }
        if (pageNum == 1) {
            if (adapter.getData().isEmpty()) {
                emptyView.showError();
            }
        } else {
            pageNum--;
            adapter.loadMoreFail();
        }
    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @SuppressWarnings("rawtypes")
    protected abstract BaseQuickAdapter createAdapter();

    /**
     * Requests one page; the answer goes to onPageLoaded or onPageFailed.
     */
    protected abstract void request(int page, HashMap<String, Object> params);
}
