/*
 * Shows the current user's collected cases in a paged two-column grid, with pull-to-refresh and
 * load-more. loadData either resets page to FIRST_PAGE (first load, refresh, retry, collect event)
 * or uses the page that the load-more listener has just incremented. One shared pageCallback
 * either hands results to bindList or, on error, rolls page back or shows the error view, then
 * calls finishRefresh. A PublicCollectEvent of type caseWork triggers a full reload; if a
 * load-more is running, the reload is deferred through reloadPending until finishRefresh. EventBus
 * registration in onActivityCreated is paired with unregistration in onDestroyView.
 */
package com.dream.wedding.module.user.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.adapter.tool.manager.FullyGridLayoutManager;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.base.widget.MHLScrollView;
import com.dream.wedding.base.widget.divider.CaseItemDecoration;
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

import okhttp3.Call;

import unnamed.PtrRefreshHelper;
import unnamed.WeddingApi;
import unnamed.ApiCallback;
import unnamed.CommonUtils;
import unnamed.LoadMoreFooterView;

public class CaseListFragment extends BaseFragment implements PtrRefreshHelper.PtrRefreshListener, PtrHandler {
    /**
     * A response is treated as replacing the list exactly when page equals this value; any other
     * page is appended.
     */
    public static final int FIRST_PAGE = 1;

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
     * Page of the latest request. It is incremented before a load-more and decremented on failure,
     * so the next attempt retries the same page.
     */
    private int page = 1;
    private Call request;
    /**
     * Set when a collect event arrives during a load-more. Example: page 3 is loading when the
     * event comes; page 3 is appended, then finishRefresh clears the flag, resets to page 1 and
     * reloads.
     */
    private boolean reloadPending;
    /**
     * A single callback serves every request and reads the page field when the result arrives, not
     * when the request was sent.
     */
    private ApiCallback<CollectCaseAndEssayListResponse> pageCallback  = new ApiCallback<CollectCaseAndEssayListResponse>() {
        @Override
        public void onError(CollectCaseAndEssayListResponse entry, String errMsg, int errCode) {
            handleError(entry,errMsg,errCode);
        }

        @Override
        public void onPreLoaded(String rawData, CollectCaseAndEssayListResponse entry) {
            handlePreLoaded(rawData,entry);
        }

        @Override
        public void onResponse(CollectCaseAndEssayListResponse entry, String rawData, int errCode) {
            handleResponse(entry,rawData,errCode);
        }

        @Override
        public void cancel(Call call) {
            super.cancel(call);
            // Keeps the call given to the cancel hook so onDestroyView can cancel it.
            request = call;
        }

        protected void handlePreLoaded(String rawData, CollectCaseAndEssayListResponse entry) {
            super.onPreLoaded(rawData, entry);
        }

        @Override
        public void onFailure(Throwable t) {
            if(getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            // Example: a load-more of page 4 fails, page returns to 3 and the footer shows a
            // failure. A failure on page 1 shows the error view instead.
            if (page != FIRST_PAGE) {
                page--;
                adapter.loadMoreFail();
            } else {
                emptyView.showError();
            }
            finishRefresh();
        }

        protected void handleError(CollectCaseAndEssayListResponse entry, String errMsg, int errCode) {
            if(getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            if (page != FIRST_PAGE) {
                page--;
                adapter.loadMoreFail();
            } else {
                emptyView.showError();
            }
            finishRefresh();
        }

        protected void handleResponse(CollectCaseAndEssayListResponse entry, String rawData, int errCode) {
            if(getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            // A null entry binds nothing, but the refresh is still finished.
            if (null != entry) {
                emptyView.showContent();
                bindList(entry);
            }
            finishRefresh();
        }
    };

    public static CaseListFragment newInstance() {
        return new CaseListFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_refresh_list_common;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Registration makes onEvent below receive posts through greenrobot EventBus's onEvent
        // naming convention.
        EventBus.getDefault().register(this);
        initViews();
        showLoading("",false,true);
        loadData(true);
    }

    /**
     * Only caseWork collect events reload this list; other types are ignored.
     */
    public void onEvent(PublicCollectEvent event)
    {
        if(event!=null && event.type == PublicCollectEvent.collectNum.caseWork) {
            if (adapter.isLoading()) {
                reloadPending = true;
            } else {
                loadData(true);
            }
        }
    }

    private void initViews()
    {
        emptyView.bindContentView(recyclerview);
        pflRoot.setEnabledNextPtrAtOnce(true);
        pflRoot.setLastUpdateTimeRelateObject(this);
        pflRoot.setPtrHandler(this);
        pflRoot.setKeepHeaderWhenRefresh(true);
        // Two columns in vertical orientation.
        recyclerview.setLayoutManager(new FullyGridLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false));
        recyclerview.addItemDecoration(new CaseItemDecoration(0, CommonUtils.dp2px(15.0F), CommonUtils.dp2px(13.0F), 0));
        adapter = new ArticleBaseAdapter.ArticleAdapterBuilder(activity.getPageSource()).setHeaderStyle(true).build();
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setOnLoadMoreListener(new CaseLoadMoreListener(), recyclerview);
        recyclerview.setAdapter(adapter);
        adapter.closeLoadAnimation();
        // In BaseQuickAdapter, this starts a load-more when the list scrolls to within 5 items of
        // its end.
        adapter.setPreLoadNumber(5);
        recyclerview.setHasFixedSize(false);
        recyclerview.setItemViewCacheSize(100);
        recyclerview.setDrawingCacheEnabled(true);
        recyclerview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // A zero change duration removes the change animation when items are updated.
        recyclerview.getItemAnimator().setChangeDuration(0);
        // In BaseQuickAdapter, this turns load-more off when the first page does not fill the
        // screen.
        adapter.disableLoadMoreIfNotFullPage();
        mScrollView.getHelper().setScrollableView(recyclerview);
        emptyView.setRetryDataListener(() -> {
            showLoading("",false,true);
            loadData(true);
        });
    }

    private class CaseLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener
    {
        @Override
        public void onLoadMoreRequested()
        {
            // Page is advanced before the request; the callbacks roll it back if the request
            // fails.
            page++;
            loadData(false);
        }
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
        // running, so both never run at once.
        if (mScrollView.isAtTop() && !adapter.isLoading())
        {
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }
        return false;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout layout)
    {
        // Load-more stays off during the refresh; bindList turns it back on when the first page
        // arrives.
        adapter.setEnableLoadMore(false);
        loadData(true);
    }

    private void loadData(boolean first)
    {
        if (first)
        {
            page = FIRST_PAGE;
        }
        WeddingApi.getMyCollectCaseAndEssay(page,1,pageCallback);
    }

    /**
     * On the first page, the list is replaced and scrolled to the top; an empty first page clears
     * the list and shows the empty view. On later pages, items are appended and marked complete,
     * and an empty page calls loadMoreEnd to signal the end of the data.
     */
    private void bindList(CollectCaseAndEssayListResponse entry)
    {
        List<ArticleBase> list = entry.resp;
        boolean pullToRefresh = page == FIRST_PAGE;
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
     * Runs after every outcome of a request, so a deferred reload starts only once the current
     * request has settled.
     */
    private void finishRefresh()
    {
        hideLoading();
        if (pflRoot != null)
        {
            pflRoot.refreshComplete();
        }
        if (reloadPending)
        {
            reloadPending = false;
            loadData(true);
        }
    }

    @Override
    public void onDestroy() {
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
        if (request != null)
        {
            request.cancel();
        }
    }
}
