/*
 * Lists the collected diary-book ads in a pull-to-refresh frame, with paged load-more.
 * onActivityCreated puts the empty view into loading and creates the presenter, which asks for
 * page 1 at once, then sets up the list and pull refresh. The presenter answers through showAds,
 * showError, showEmptyState, showEmptyFiltered and hideLoading. pageIndex is shared: pull refresh
 * resets it to 1, load-more raises it, showAds replaces the list on page 1 and appends otherwise,
 * and showError lowers it after a failed later page.
 */
package com.dream.wedding.ui.user.collect;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.other.ADDiaryBookAdapter;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.MHLScrollView;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.DiaryBookADs;
import com.dream.wedding.module.user.MyCollectListActivity;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

import unnamed.CommonUtils;
import unnamed.DiaryBookAdsPresenter;
import unnamed.LoadMoreFooterView;
import unnamed.PageInfo;

public class CollectDiaryBookFragment extends BaseFragment implements DiaryBookAdsPresenter.DiaryBookAdsView, PtrHandler {


    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.pfl_root)
    PtrClassicFrameLayout pflRoot;
    @BindView(R.id.scroll)
    MHLScrollView mScrollView;
    private DiaryBookAdsPresenter presenter;

    /**
     * One-based page of the last request.
     */
    int pageIndex = 1;
    private ADDiaryBookAdapter adapter;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_refresh_list_common;
    }


    public static BaseFragment newInstance() {
        return new CollectDiaryBookFragment();
    }


    /**
     * Opens MyCollectListActivity with the page info under the "intent_page_jump" extra; it does
     * not create this fragment itself.
     */
    public static void start(Context context, PageInfo pageInfo) {
        Intent intent = new Intent(context, MyCollectListActivity.class);
        intent.putExtra("intent_page_jump", pageInfo);
        context.startActivity(intent);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        emptyView.bindTargetView(mRecyclerview);
        emptyView.showLoading();
        initPresenter();
        initRecyclerView();
        initPullRefresh();
    }

    private void initPresenter() {
        presenter = new DiaryBookAdsPresenter(getActivity(), this);
        presenter.loadDiaryBookAds(pageIndex);
    }

    private void initRecyclerView() {
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerview.addItemDecoration(new LinearPaddingItemDecoration(CommonUtils.dp2px(5.0F), 0, CommonUtils.dp2px
                (10.0F)));
        adapter = new ADDiaryBookAdapter(ADDiaryBookAdapter.Orientation.VERTICAL, R.layout.feed_home_diary_ad, ((BaseFragmentActivity) getActivity()).getPageInfo());
        adapter.closeLoadAnimation();
        // Load-more is requested once five items remain below the visible ones, not only at the
        // very end.
        adapter.setPreLoadNumber(5);
        mRecyclerview.setHasFixedSize(true);
        // Scrolling is handled by the outer scroll view, which is told about this recycler at the
        // end of initPullRefresh.
        mRecyclerview.setNestedScrollingEnabled(false);
        // Keeps up to 100 off-screen item views so scrolling back does not rebind them, at the
        // cost of memory.
        mRecyclerview.setItemViewCacheSize(100);
        mRecyclerview.setDrawingCacheEnabled(true);
        mRecyclerview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // A zero change duration stops item updates from cross-fading.
        mRecyclerview.getItemAnimator().setChangeDuration(0);
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setOnLoadMoreListener(new LoadMoreListener(), mRecyclerview);
        mRecyclerview.setAdapter(adapter);
    }

    private void initPullRefresh() {
        emptyView.bindTargetView(mRecyclerview);
        pflRoot.setEnabledNextPtrAtOnce(true);
        pflRoot.setLastUpdateTimeRelateObject(this);
        pflRoot.setPtrHandler(this);
        // The header stays visible until hideLoading calls refreshComplete.
        pflRoot.setKeepHeaderWhenRefresh(true);
        mScrollView.getHelper().setScrollableView(mRecyclerview);
    }

    /**
     * Returns true only when the scroll view is at its top, no page is loading, and
     * ultra-ptr's default check allows the pull. A refresh therefore never resets pageIndex during a
     * load-more.
     */
    @Override
    public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {
        return mScrollView.isScrolledToTop() && !adapter.isLoading()&&PtrDefaultHandler.checkContentCanBePulledDown(frame,content,header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Load-more stays off until showAds has placed page 1 and switches it back on.
        adapter.setEnableLoadMore(false);
        pageIndex = 1;

        presenter.loadDiaryBookAds(pageIndex);
    }


    @Override
    public void showAds(List<DiaryBookADs> data) {
        if (pageIndex == 1) {
            adapter.setNewData(data);
            adapter.setEnableLoadMore(true);
            // After new data is set, load-more is turned off again if the items do not fill the
            // recycler.
            adapter.disableLoadMoreIfNotFullPage(mRecyclerview);
        } else {
            adapter.addData(data);
            adapter.loadMoreComplete();
        }
        emptyView.showContent();
    }


    @Override
    public void showError() {
        // Example: when page 2 fails, pageIndex goes back to 1 and the footer shows failure, so
        // its retry asks for page 2 again. A first-page failure shows the error view instead.
        if (pageIndex > 1) {
            pageIndex--;
            adapter.loadMoreFail();
        } else {
            emptyView.showError();
        }
    }

    @Override
    public void showEmptyState() {
        // Puts the footer into its end state so no further pages are requested.
        adapter.loadMoreEnd();
    }

    @Override
    public void showEmptyFiltered() {
        emptyView.showEmpty();
    }

    @Override
    public void hideLoading() {
        pflRoot.refreshComplete();
    }

    class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
        private LoadMoreListener() {
        }

        @Override
        public void onLoadMoreRequested() {
            // Increments before the request so showAds sees a page above 1 and appends.
            pageIndex++;
            presenter.loadDiaryBookAds(pageIndex);

        }

    }
}
