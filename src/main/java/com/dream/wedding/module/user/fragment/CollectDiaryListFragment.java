/*
 * Shows the current user's collected bride notes (diaries) in a single-column list, with
 * pull-to-refresh and load-more. loadData either resets page to 1 or uses the page that the
 * load-more listener has incremented. The shared pageCallback binds results through bindList, or
 * rolls page back and marks the failure. When a first page is preloaded, its raw response is
 * cached under the endpoint's full URL. A PublicCollectEvent of type diary reloads from page 1
 * immediately. EventBus registration in onActivityCreated is paired with unregistration in
 * onDestroyView.
 */
package com.dream.wedding.module.user.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.base.widget.MHLScrollView;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.eventbus.PublicCollectEvent;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.response.DiaryListResponse;
import com.dream.wedding.module.business.views.MyLayoutManager;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

import unnamed.PtrRefreshHelper;
import unnamed.WeddingApi;
import unnamed.ServerConfig;
import unnamed.ApiCallback;
import unnamed.CacheUtils;
import unnamed.CommonUtils;
import unnamed.LoadMoreFooterView;

public class CollectDiaryListFragment extends BaseFragment implements PtrRefreshHelper.PtrRefreshListener, PtrHandler {
    @BindView(R.id.pfl_root)
    PtrClassicFrameLayout pflRoot;
    @BindView(R.id.scroll)
    MHLScrollView mScrollView;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @BindView(R.id.empty_view)
    EmptyView emptyView;

    private ArticleBaseAdapter adapter;
    /**
     * Page of the latest request. It is incremented by the load-more listener and reset to 1 by
     * loadData(true).
     */
    private int page = 1;
    /**
     * A single callback serves every request and reads the page field when the result arrives.
     */
    private ApiCallback<DiaryListResponse> pageCallback = new ApiCallback<DiaryListResponse>() {
        @Override
        public void onError(DiaryListResponse entry, String errMsg, int errCode) {
            handleError(entry,errMsg,errCode);
        }

        @Override
        public void onPreLoaded(String rawData, DiaryListResponse entry) {
            handlePreLoaded(rawData,entry);
        }

        @Override
        public void onResponse(DiaryListResponse entry, String rawData, int errCode) {
            handleResponse(entry,rawData,errCode);
        }

        // Only a non-empty first page is written to the cache, so the entry under this URL always
        // holds page 1. Later pages are never cached.
        protected void handlePreLoaded(String rawData, DiaryListResponse entry)
        {
            super.onPreLoaded(rawData, entry);
            if (page == 1 && !CommonUtils.isEmpty(rawData))
            {
                // The cache key is the server's web URL followed by this endpoint path.
                CacheUtils.putCache(ServerConfig.getInstance().getWebUrl() + "/app/api/article/bride/MyCollectedBrideNoteActionList", rawData);
            }
        }

        @Override
        public void onFailure(Throwable t)
        {
            if(getActivity() == null || getActivity().isFinishing())
            {
                return;
            }
            // Example: a load-more of page 3 fails, the footer shows a failure and page returns to
            // 2, so the next load-more requests page 3 again.
            if (page != 1)
            {
                adapter.loadMoreFail();
                page--;
            }
            else
            {
                emptyView.showError();
            }
            finishRefresh();
        }

        protected void handleError(DiaryListResponse entry, String errMsg, int errCode)
        {
            if(getActivity() == null || getActivity().isFinishing())
            {
                return;
            }
            if (page != 1)
            {
                adapter.loadMoreFail();
                page--;
            }
            else
            {
                emptyView.showError();
            }
            finishRefresh();
        }

        protected void handleResponse(DiaryListResponse entry, String rawData, int errCode)
        {
            if(getActivity() == null || getActivity().isFinishing())
            {
                return;
            }
            // A null entry binds nothing, but the refresh is still finished.
            if (null != entry)
            {
                emptyView.showContent();
                bindList(entry);
            }
            finishRefresh();
        }
    };

    public static CollectDiaryListFragment newInstance() {
        return new CollectDiaryListFragment();
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_refresh_list_common;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Registration makes onEvent receive posts through greenrobot EventBus's onEvent naming
        // convention.
        EventBus.getDefault().register(this);
        initViews();
        loadData(true);
    }

    public void onEvent(PublicCollectEvent event)
    {
        // Only diary collect events reload this list. The reload starts at once, even if a
        // load-more is running.
        if(event!=null && event.type == PublicCollectEvent.collectNum.diary) {
            loadData(true);
        }
    }

    private void initViews()
    {
        emptyView.bindContentView(recyclerview);
        pflRoot.setEnabledNextPtrAtOnce(true);
        pflRoot.setLastUpdateTimeRelateObject(this);
        pflRoot.setPtrHandler(this);
        pflRoot.setKeepHeaderWhenRefresh(true);
        // Vertical single-column list.
        recyclerview.setLayoutManager(new MyLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new ArticleBaseAdapter.ArticleAdapterBuilder(activity.getPageSource()).setRepostedAndQuote(true, true).setMaxLines(1).build();
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setOnLoadMoreListener(new DiaryLoadMoreListener(), recyclerview);
        recyclerview.setAdapter(adapter);
        // The 10dp values are converted to pixels before they reach the decoration.
        recyclerview.addItemDecoration(new LinearPaddingItemDecoration(CommonUtils.dp2px(10.0F), CommonUtils.dp2px(10.0F), CommonUtils.dp2px(10.0F)));
        mScrollView.getHelper().setScrollableView(recyclerview);
        adapter.closeLoadAnimation();
        // In BaseQuickAdapter, this starts a load-more when the list scrolls to within 5 items of
        // its end.
        adapter.setPreLoadNumber(5);
        recyclerview.setHasFixedSize(false);
        recyclerview.setItemViewCacheSize(100);
        recyclerview.setDrawingCacheEnabled(true);
        recyclerview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerview.getItemAnimator().setChangeDuration(0);
        // In BaseQuickAdapter, this turns load-more off when the first page does not fill the
        // screen.
        adapter.disableLoadMoreIfNotFullPage();
        // Retry shows the loading state and starts over from page 1.
        emptyView.setRetryDataListener(() -> {
            showLoading("",false,true);
            loadData(true);
        });
    }

    @Override
    public View getScrollableView()
    {
        return recyclerview;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header)
    {
        // Pull-to-refresh is allowed only when the scroll view is at the top and no load-more is
        // running.
        if (mScrollView.isAtTop() && !adapter.isLoading())
        {
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }
        return false;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout layout)
    {
        // Load-more stays off during the refresh; bindList turns it back on with the first page.
        adapter.setEnableLoadMore(false);
        loadData(true);
    }

    private void loadData(boolean first)
    {
        if (first)
        {
            page = 1;
        }
        // Called with the current page, whether that came from a reset or from the load-more
        // listener's increment.
        WeddingApi.getMyCollectedBrideNotes(page, pageCallback);
    }

    /**
     * Page 1 replaces the list and scrolls to the top, and an empty page 1 shows the empty view.
     * Later pages are appended and marked complete, and an empty later page calls loadMoreEnd to
     * signal the end of the data.
     */
    private void bindList(DiaryListResponse entry)
    {
        List<ArticleBase> list = entry.resp;
        boolean pullToRefresh = page == 1;
        if (pullToRefresh)
        {
            recyclerview.getLayoutManager().scrollToPosition(0);
            if (!CommonUtils.isEmpty(list))
            {
                adapter.setNewData(list);
                adapter.setEnableLoadMore(true);
            }
            else
            {
                adapter.setNewData(null);
                emptyView.showEmpty();
                adapter.setEnableLoadMore(true);
            }
        }
        else
        {
            if (!CommonUtils.isEmpty(list))
            {
                adapter.addData(list);
                adapter.loadMoreComplete();
            }
            else
            {
                adapter.loadMoreEnd();
            }
        }
    }

    /**
     * Clears both the loading overlay and the pull header; it is called after every outcome of a
     * request.
     */
    private void finishRefresh()
    {
        hideLoading();
        if (pflRoot != null)
        {
            pflRoot.refreshComplete();
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // The adapter is built in onActivityCreated, and its events are released here in onDestroy
        // rather than with the view.
        adapter.unregisterEvents();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private class DiaryLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener
    {
        @Override
        public void onLoadMoreRequested()
        {
            // Page is advanced before the request; a failed request decrements it again in the
            // callback.
            page++;
            loadData(false);
        }
    }
}
