/*
 * Shows a category's essence diaries in a two-column staggered grid. Each request sends the list
 * position, the category, a fixed flag and the page number, not the params map the base class
 * builds, so the chosen filters and city do not change this list. Answers go through the base
 * class's onPageLoaded and onPageFailed, and the adapter's events are unregistered when the view
 * goes.
 */
package com.dream.wedding.ui.candy.fragment;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.base.widget.divider.SpaceItemDecoration;
import com.dream.wedding.bean.response.ArticleBaseListResponse;

import java.util.HashMap;

import unnamed.ApiCallback;
import unnamed.CommonUtils;
import unnamed.WeddingApi;

/**
 * 精选日记: the essence diaries of a category in two columns. The list has no filters.
 */
public class MallCandyTabDiaryFragment extends CandyTabListFragment {

    public static MallCandyTabDiaryFragment newInstance(int viewType) {
        MallCandyTabDiaryFragment fragment = new MallCandyTabDiaryFragment();
        fragment.setArguments(viewTypeArgs(viewType));
        return fragment;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // The base class calls this once per created view, after recyclerView is found, so the 10
        // dp spacing is added once per view.
        recyclerView.addItemDecoration(new SpaceItemDecoration(CommonUtils.dpToPx(10), 0));
        return new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new ArticleBaseAdapter.ArticleAdapterBuilder(getHostPageInfo()).build();
    }

    @Override
    protected void request(int page, HashMap<String, Object> params) {
        // position 1 is the list of a category page.
        WeddingApi.searchDiaryList(1, viewType, true, page, new ApiCallback<ArticleBaseListResponse>(this) {
            @Override
            public void onResponse(ArticleBaseListResponse response, String message, int code) {
                // A null response counts as an empty page.
                onPageLoaded(response == null ? null : response.resp);
            }

            @Override
            protected void onError(ArticleBaseListResponse response, String message, int code) {
                super.onError(response, message, code);
                onPageFailed();
            }

            @Override
            public void onFailure(Throwable throwable) {
                onPageFailed();
            }
        });
    }

    @Override
    public void onDestroyView() {
        // The type check also skips a view destroyed before its adapter existed; unregistering
        // runs before the superclass tears the view down.
        if (adapter instanceof ArticleBaseAdapter) {
            ((ArticleBaseAdapter) adapter).unregisterEvents();
        }
        super.onDestroyView();
    }
}
