/*
 * Shows every diary book in a paged vertical list inside a scroll view with pull-to-refresh. The
 * page field is the one paging cursor: refresh resets it to 1, and load-more increments it before
 * asking DiaryBookPresenter for that page. The presenter reports back through the Callback methods
 * implemented here. There, page 1 means replace the list and a higher page means append. A failed
 * later page steps the cursor back so that the next load-more asks for the same page again.
 */
package com.dream.wedding.ui.all;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.other.ADDiaryBookAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.MHLScrollView;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.XSwipeRefreshLayout;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.DiaryBookADs;

import java.util.List;

import unnamed.CommonUtils;
import unnamed.DiaryBookPresenter;
import unnamed.LoadMoreFooterView;
import unnamed.PageInfo;
import unnamed.StatusBarUtils;

/**
 * Description: 全部日记本页面
 */

public class AllDiaryBookActivity extends BaseFragmentActivity implements DiaryBookPresenter.Callback{

    @BindView(R.id.title_view)
    TitleView titleView;

    @BindView(R.id.public_recycler_view)
    RecyclerView publicRecyclerView;

    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.scroll)
    MHLScrollView mScrollView;
    @BindView(R.id.swipeRefreshView)
    XSwipeRefreshLayout swipeRefreshView;

    private ADDiaryBookAdapter adapter;
    /**
     * The page last requested, starting at 1. It is changed only by refresh, load-more and the
     * step back in onLoadError.
     */
    int page = 1;
    private DiaryBookPresenter presenter;

    public static void start(Context context, PageInfo pageInfo) {
        Intent intent = new Intent(context, AllDiaryBookActivity.class);
        intent.putExtra("intent_page_jump", pageInfo);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, Color.WHITE, true, titleView);
        titleView.setMode(TitleView.DEFAULT_MODE)
                .setTitle("全部日记本");

        emptyView.setTargetView(publicRecyclerView );
        emptyView.showLoading();

        initScrollListeners();
        initPresenter();
        initRecyclerView();
        bindScrollHelper();
    }

    private void initScrollListeners() {
        mScrollView.setOnScrollListener((currT, oldT) -> {
                // Pull-to-refresh is allowed only while the scroll view is at the very top; once
                // it scrolls away, any running refresh spinner is also stopped.
                if (currT==0) {
                    //可以下拉刷新
                    swipeRefreshView.setEnabled(true);
                } else {
                    //不可以下拉刷新
                    swipeRefreshView.setEnabled(false);
                    swipeRefreshView.setRefreshing(false);
                }
            });

        swipeRefreshView.setOnRefreshListener(() -> {
                // Load-more is switched off during a refresh so that a page-2 request cannot run
                // at the same time as the page-1 reload.
                adapter.setEnableLoadMore(false);
                page = 1;
                presenter.loadData(page);
            });

    }

    private void initPresenter() {
        presenter = new DiaryBookPresenter(this,this);
        presenter.loadData(page);
    }

    private void initRecyclerView() {
        publicRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        publicRecyclerView.addItemDecoration(new LinearPaddingItemDecoration(0, 0, CommonUtils.dp2px(10.0f)));
        adapter = new ADDiaryBookAdapter(ADDiaryBookAdapter.Orientation.VERTICAL, R.layout.feed_home_diary_ad, pageInfo);
        adapter.closeLoadAnimation();
        adapter.setPreLoadNumber(5);
        publicRecyclerView.setHasFixedSize(true);
        publicRecyclerView.setNestedScrollingEnabled(false);
        publicRecyclerView.setItemViewCacheSize(100);
        publicRecyclerView.setDrawingCacheEnabled(true);
        publicRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        publicRecyclerView.getItemAnimator().setChangeDuration(0);
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setOnLoadMoreListener(new LoadMoreListener(), publicRecyclerView);
        publicRecyclerView.setAdapter(adapter);
    }

    private void bindScrollHelper() {
        emptyView.setTargetView(publicRecyclerView);
        mScrollView.getHelper().setScrollableView(publicRecyclerView);
    }

    @Override
    public void onDataLoaded(List<DiaryBookADs> data) {
        if(page==1){
            adapter.setNewData(data);
            adapter.setEnableLoadMore(true);
            // After a first page, load-more is turned off again if the items do not fill the
            // screen.
            adapter.disableLoadMoreIfNotFullPage(publicRecyclerView);
        }else{
            adapter.addData(data);
            adapter.loadMoreComplete();
        }
        emptyView.showContent();
    }

    @Override
    public void onLoadError() {
        // Example: loading page 3 fails, so page goes back to 2, and the next load-more increments
        // it to 3 and requests it again. A failed page 1 shows the error page instead.
        if(page>1){
            page--;
            adapter.loadMoreFail();
            return;
        }
        emptyView.showError();
    }

    @Override
    public void onNoMoreData() {
        adapter.loadMoreEnd();
    }

    @Override
    public void onEmpty() {
        emptyView.showEmpty();
    }

    @Override
    public void onLoadFinished() {
        // Stops the pull-to-refresh spinner once a load has finished, whatever its result.
        if(swipeRefreshView!=null){
            swipeRefreshView.setRefreshing(false);
        }
    }

    @Override
    protected String getPageName() {
        return "homeAllDiarybook";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.public_recycleview_list;
    }


    class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

        @Override
        public void onLoadMoreRequested() {
            // Pre-increments so the presenter receives the new page number, and onDataLoaded sees
            // page above 1 and appends.
            presenter.loadData(++page);
        }
    }
}
