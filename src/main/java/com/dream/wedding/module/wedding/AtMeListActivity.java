/*
 * Shows a paged list of articles, with pull-down refresh from a PtrClassicFrameLayout and
 * load-more from the adapter footer. At start, requestData reads a saved first page from the cache
 * on a background thread, shows it on the main thread if present, then asks the network for page
 * 1. Every request goes through WeddingApi.getAtMeList with the shared listener. That listener
 * saves the raw page-1 text under the same cache key, rolls page back when a load-more fails, and
 * passes results to showList, which uses page to decide between replacing and appending.
 */
package com.dream.wedding.module.wedding;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.MHLScrollView;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.divider.VerticalDividerItemDecoration;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.response.GetHomeAtListResponse;
import com.dream.wedding.module.business.views.MyLayoutManager;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

import unnamed.ApiCallback;
import unnamed.BackgroundExecutor;
import unnamed.CacheUtils;
import unnamed.CommonUtils;
import unnamed.LoadMoreFooterView;
import unnamed.PageInfo;
import unnamed.PtrRefreshHelper;
import unnamed.ServerConfig;
import unnamed.StatusBarUtils;
import unnamed.WeddingApi;

public class AtMeListActivity extends BaseFragmentActivity implements PtrRefreshHelper.PtrRefreshListener, PtrHandler {
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.pfl_root)
    PtrClassicFrameLayout pflRoot;
    @BindView(R.id.scroll)
    MHLScrollView mScrollView;

    /**
     * Page most recently requested. Load-more raises it before the request and the failure
     * handlers lower it again; 1 means a refresh to showList and to the callbacks.
     */
    private int page = 1;
    private ArticleBaseAdapter adapter;

    @Override
    protected String getPageName() {
        return "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_at_me_list_item;
    }

    @Override
    public void onCreate(Bundle arg0) {
        super.onCreate(arg0);

        // 处理沉浸式状态栏
        StatusBarUtils.setStatusBar(this, Color.WHITE, true, titleView);
        initTitle();
        initRecyclerView();
        requestData();
    }

    public static void start(BaseFragmentActivity activity, PageInfo pageInfo) {
        Intent intent = new Intent(activity, AtMeListActivity.class);
        activity.startActivity(intent);
    }

    private void initTitle() {
        titleView.style(TitleView.STYLE_NORMAL)
                .title("@我的")
                .apply();
    }

    private void initRecyclerView() {
        pflRoot.setEnabledNextPtrAtOnce(true);
        pflRoot.setLastUpdateTimeRelateObject(this);
        pflRoot.setPtrHandler(this);
        pflRoot.setKeepHeaderWhenRefresh(true);
        recyclerview.setLayoutManager(new MyLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        adapter = new ArticleBaseAdapter.ArticleAdapterBuilder(pageInfo)
                .setErrorClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                })
                .build();

        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setOnLoadMoreListener(new LoadMoreListener(), recyclerview);

        recyclerview.setAdapter(adapter);
        recyclerview.addItemDecoration(
                new VerticalDividerItemDecoration.Builder(this).build()
        );
        // Ties the outer scroll view to this list; checkCanDoRefresh later asks mScrollView
        // whether it is at its top.
        mScrollView.getHelper().setCurrentScrollableView(recyclerview);
    }

    @Override
    public View getScrollableView() {
        return recyclerview;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull-down is allowed only when the scroll view is at its top and no load-more is
        // running, so a refresh does not start on top of a load-more. Beyond that, the library's
        // default check decides.
        if (mScrollView.isAtTop() && !adapter.isLoading()) {
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        } else {
            return false;
        }
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Load-more is switched off for the refresh; showList switches it on again once a first
        // page arrives, whether empty or not.
        adapter.setEnableLoadMore(false);
        loadData(true);
    }

    class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
        private LoadMoreListener() {
        }

        @Override
        public void onLoadMoreRequested() {
            // Raised before the request so loadData asks for the next page; onFailure and onError
            // lower it again if that request fails.
            page++;
            loadData(false);
        }
    }

    private void requestData() {
        showLoading(true);
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread. The key is the server's web URL plus the list path,
                // the same key onPreLoaded writes, so this reads the last saved first page.
                GetHomeAtListResponse gls = CacheUtils.getObject(
                        ServerConfig.getInstance()
                                .getWebUrl() + "/app/api/user/AtMeAction_atMeList",
                        GetHomeAtListResponse.class
                );
                // 如果本地缓存有数据，优先展示，等网络回来覆盖
                final GetHomeAtListResponse finalLaunchResp = gls;
                // Back on the main thread, page is still 1, so the cached page is shown as a
                // refresh; loadData(true) then asks the network, and its answer replaces it.
                BaseApplication.getInstance().mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (finalLaunchResp != null) {
                            showList(finalLaunchResp);
                        }
                        loadData(true);
                    }
                });
            }
        });
    }

    ApiCallback<GetHomeAtListResponse> listener = new ApiCallback<GetHomeAtListResponse>() {
        @Override
        public void onPreLoaded(String preResponseData, GetHomeAtListResponse reloadData) {
            super.onPreLoaded(preResponseData, reloadData);
            // Only first-page text is saved, so the cache holds the most recent non-null page-1
            // response that requestData can show on the next start.
            boolean isRefresh = (page == 1);
            // 刷新下来的动态缓存起来
            if (isRefresh && preResponseData != null) {
                CacheUtils.putCache(
                        ServerConfig.getInstance()
                                .getWebUrl() + "/app/api/user/AtMeAction_atMeList",
                        preResponseData
                );
            }
        }

        @Override
        public void onFailure(Throwable e) {
            // For example, if a load-more for page 3 fails, the footer shows its failure state and
            // page goes back to 2, so the next load-more asks for 3 again. A failed page 1 shows
            // the error view instead.
            if (page != 1) {
                adapter.loadMoreFail();
                page--;
            } else {
                adapter.showErrorView();
            }
            finishRefresh();
        }

        @Override
        public void onResponse(GetHomeAtListResponse response, String message, int code) {
            finishRefresh();
            // A null response ends the refresh but leaves the list unchanged.
            if (response != null) {
                showList(response);
            }
        }

        @Override
        public void onError(GetHomeAtListResponse response, String message, int code) {
            super.onError(response, message, code);
            if (page != 1) {
                adapter.loadMoreFail();
                page--;
            } else {
                adapter.showErrorView();
            }
            finishRefresh();
        }
    };

    private void loadData(boolean isRefresh) {
        if (isRefresh) {
            page = 1;
        }
        WeddingApi.getAtMeList(page, listener);
    }

    private void showList(GetHomeAtListResponse response) {
        List<ArticleBase> articleList = response.resp;
        // Refresh or append is decided by page, not by which request ran. For example, the cached
        // data shown at start and a pulled refresh both have page 1 and replace the list.
        boolean isRefresh = (page == 1);
        if (isRefresh) {
            if (recyclerview != null) {
                recyclerview.getLayoutManager()
                        .scrollToPosition(0);
            }
            if (!CommonUtils.isEmpty(articleList)) {
                adapter.setNewData(articleList);
                adapter.setEnableLoadMore(true);
            } else {
                adapter.setNewData(null);
                adapter.showEmptyView();
                adapter.setEnableLoadMore(true);
            }
        } else {
            // A later page of any nonzero size counts as complete; only an empty page calls
            // loadMoreEnd, which stops further load-more.
            if (!CommonUtils.isEmpty(articleList)) {
                adapter.addData(articleList);
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
            }
        }
    }


    private void finishRefresh() {
        hideLoading();
        if (pflRoot != null) {
            pflRoot.refreshComplete();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.unregisterEvents();
        }
    }
}
