/*
 * Shows the user's collected essays in a two-column staggered grid with pull-to-refresh and
 * paging. The fragment loads page 1 when its activity is created. It reloads from page 1 on
 * pull-down, on retry from the empty view, and on a post-type PublicCollectEvent, and it advances
 * pageIndex on load-more. All requests pass TYPE_ESSAY and share one callback. That callback reads
 * pageIndex to choose between replacing the list (page 1) and appending to it, and it steps
 * pageIndex back when a later page fails or comes back null.
 */
package com.dream.wedding.module.user.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.MHLScrollView;
import com.dream.wedding.base.widget.divider.SpaceItemDecoration;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.bean.eventbus.PublicCollectEvent;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.response.CollectCaseAndEssayListResponse;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

import unnamed.ApiCallback;
import unnamed.CacheUtils;
import unnamed.CommonUtils;
import unnamed.LoadMoreFooterView;
import unnamed.PtrRefreshHelper;
import unnamed.ServerConfig;
import unnamed.WeddingApi;

/**
 * Funtion:攻略列表
 */

public class EssayListFragment extends BaseFragment implements  PtrRefreshHelper.PtrRefreshListener,  PtrHandler{

    /**
     * Passed as the type argument of every collect request made here, so the list only ever holds
     * this kind of item.
     */
    public static final int TYPE_ESSAY = 2;

    public static EssayListFragment newInstance() {
        EssayListFragment instance = new EssayListFragment();
        return instance;
    }

    @BindView(R.id.pfl_root)
    PtrClassicFrameLayout pflRoot;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.empty_view)
    EmptyView emptyView;

    @BindView(R.id.scroll)
    MHLScrollView mScrollView;

    private ArticleBaseAdapter articleAdapter;

    /**
     * Holds the 1-based page last requested, and is shared with the callback; the value 1 marks a
     * refresh.
     */
    private int pageIndex = 1;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Matched by the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        initViews();
        loadData(true);
    }

    /**
     * Only post-type collection changes reload this list; null events and other types are ignored.
     */
    public void onEvent(PublicCollectEvent collectNumEvent) {
        if (collectNumEvent != null && collectNumEvent.type == PublicCollectEvent.collectNum.post) {
            loadData(true);
        }
    }

    private void initViews() {
        emptyView.bindContentView(recyclerview);
        pflRoot.setEnabledNextPtrAtOnce(true);
        pflRoot.setLastUpdateTimeRelateObject(this);
        pflRoot.setPtrHandler(this);
        pflRoot.setKeepHeaderWhenRefresh(true);

        StaggeredGridLayoutManager layoutManager
                = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.addItemDecoration(new SpaceItemDecoration(CommonUtils.dpToPx(10), 0));


        // The host activity must be a BaseFragmentActivity; any other host makes this cast throw.
        articleAdapter = new ArticleBaseAdapter.ArticleAdapterBuilder(((BaseFragmentActivity) getActivity()).getPageSource())
                .setLive(true)
                .build();

        articleAdapter.setLoadMoreView(new LoadMoreFooterView());
        // Fires about five items before the end of the list because of the preload number set just
        // below.
        articleAdapter.setOnLoadMoreListener(new EssayLoadMoreListener(), recyclerview);
        recyclerview.setAdapter(articleAdapter);
        articleAdapter.closeLoadAnimation();
        articleAdapter.setPreLoadNumber(5);

        recyclerview.setHasFixedSize(false);
        recyclerview.setItemViewCacheSize(100);
        recyclerview.setDrawingCacheEnabled(true);
        recyclerview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // A zero change duration keeps in-place updates from cross-fading.
        recyclerview.getItemAnimator().setChangeDuration(0);
        articleAdapter.disableLoadMoreIfNotFullPage();
        // Lets the scroll container know the list's position, which checkCanDoRefresh reads
        // through isScrollTop.
        mScrollView.getHelper().setScrollableView(recyclerview);

        emptyView.setRetryDataListener(() -> {
            // The loading shown here is hidden by refreshComplete once the response or error
            // arrives.
            showLoading("", false, true);
            loadData(true);
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_refresh_list_common;
    }

    @Override
    public View getScrollableView() {
        return recyclerview;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Pull-down is refused during a load-more, so the two never change pageIndex at the same
        // time.
        if (mScrollView.isScrollTop() && !articleAdapter.isLoading()) {
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        } else {
            return false;
        }
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Load-more stays off until showData or the first-page error paths switch it back on.
        articleAdapter.setEnableLoadMore(false);
        loadData(true);
    }

    private void loadData(boolean isRefresh) {
        if (isRefresh) {
            // Without a refresh, the load-more listener has already advanced pageIndex to the
            // wanted page.
            pageIndex = 1;
        }

        WeddingApi.getMyCollectCaseAndEssay(pageIndex, TYPE_ESSAY, callback);
    }

    class EssayLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

        @Override
        public void onLoadMoreRequested() {
            // This increment is undone by the callback if the page fails or comes back null.
            pageIndex++;
            loadData(false);
        }
    }

    /**
     * One callback serves both refreshes and load-mores, and it judges which kind it is handling
     * by pageIndex at the moment of the response.
     */
    private ApiCallback<CollectCaseAndEssayListResponse> callback = new ApiCallback<CollectCaseAndEssayListResponse>() {

        @Override
        public void onPreLoaded(String key, CollectCaseAndEssayListResponse data) {
            cachePage(key, data);
        }

        public void cachePage(String key, CollectCaseAndEssayListResponse responseObject) {
            super.onPreLoaded(key, responseObject);
            // Only the first page's key is cached, under the endpoint URL.
            if (pageIndex == 1) {
                if (!CommonUtils.isEmpty(key)) {
                    CacheUtils.putCache(ServerConfig.getInstance().getWebUrl() + "/app/api/user/CollectAction_myCollectCaseAndEssay2", key);
                }
            }
        }

        @Override
        public void onResponse(CollectCaseAndEssayListResponse response, String info, int errorNo) {
            handleResponse(response, info, errorNo);
        }

        public void handleResponse(CollectCaseAndEssayListResponse response, String info, int errorNo) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            // A null later page rolls pageIndex back and lets the user retry the load. A null
            // first page only switches load-more back on, and the current list stays.
            if (response != null) {
                emptyView.hide();
                showData(response);
            } else if (pageIndex != 1) {
                pageIndex--;
                articleAdapter.loadMoreFail();
            } else {
                articleAdapter.setEnableLoadMore(true);
            }

            refreshComplete();
        }

        @Override
        public void onFailure(Throwable error) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            // For example, when page 3 fails pageIndex returns to 2, so the retry asks for page 3
            // again. A failed first page shows the error view and switches load-more back on.
            if (pageIndex != 1) {
                pageIndex--;
                articleAdapter.loadMoreFail();
            } else {
                emptyView.showError();
                articleAdapter.setEnableLoadMore(true);
            }
            refreshComplete();
        }

        @Override
        public void onError(CollectCaseAndEssayListResponse response, String info, int errorNo) {
            handleError(response, info, errorNo);
        }

        public void handleError(CollectCaseAndEssayListResponse response, String info, int errorNo) {
            // Uses the same rollback and error display as onFailure.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            if (pageIndex != 1) {
                pageIndex--;
                articleAdapter.loadMoreFail();
            } else {
                emptyView.showError();
                articleAdapter.setEnableLoadMore(true);
            }
            refreshComplete();
        }

    };

    /**
     * Page 1 replaces the list, any other page is appended, and an empty later page ends paging
     * through loadMoreEnd.
     */
    private void showData(CollectCaseAndEssayListResponse response) {
        List<ArticleBase> dataList = response.resp;
        boolean isRefresh = pageIndex == 1 ? true : false;
        if (isRefresh) {
            // Scrolls to the top on a refresh so the new first page is shown from its start rather
            // than at the old scroll offset.
            recyclerview.getLayoutManager().scrollToPosition(0);
            if (!CommonUtils.isEmpty(dataList)) {
                articleAdapter.setNewData(dataList);
                articleAdapter.setEnableLoadMore(true);
            } else {
                // An empty first page clears the adapter before the empty view is shown.
                articleAdapter.setNewData(null);
                //没有数据了，显示空图
                emptyView.showEmpty();
                articleAdapter.setEnableLoadMore(true);
            }
        } else {
            if (!CommonUtils.isEmpty(dataList)) {
                articleAdapter.addData(dataList);
                articleAdapter.loadMoreComplete();
            } else {
                articleAdapter.loadMoreEnd();
            }
        }
    }

    private void refreshComplete() {
        hideLoading();
        // pflRoot can be null if the response arrives after the view is gone.
        if (pflRoot != null) {
            pflRoot.refreshComplete();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the adapter's own event registrations when the fragment itself is destroyed,
        // which is later than the view teardown below.
        articleAdapter.unregisterEvents();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
