/*
 * Shows a pull-to-refresh, paged list of showcase articles for a combo id, drawing the cached
 * first page before live data. loadData reads the cache on a background thread, posts the result
 * to the main thread, then shows loading and requests page 1. Replies pass through
 * responseCallback: onPreLoaded writes the raw first-page reply to the cache under the key
 * loadData reads, and successful results reach showList. The field pageNum is shared by pull
 * refresh (which resets it to 1), load-more (which raises it) and the error paths (which lower it
 * again).
 */
package com.dream.wedding.module.combo;

import android.content.Intent;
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
import com.dream.wedding.bean.pojo.ListResponsePoJo;
import com.dream.wedding.module.business.views.MyLayoutManager;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

import unnamed.ApiCallback;
import unnamed.BackgroundExecutor;
import unnamed.CacheUtils;
import unnamed.CommonUtils;
import unnamed.LoadMoreFooterView;
import unnamed.PageInfo;
import unnamed.PtrRefreshHelper;
import unnamed.WeddingApi;

public class MoreCaseActivity extends BaseFragmentActivity implements PtrRefreshHelper.PtrRefreshListener, PtrHandler {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.pfl_root)
    PtrClassicFrameLayout pflRoot;
    @BindView(R.id.title_view)
    TitleView titleView;

    @BindView(R.id.scroll)
    MHLScrollView mScrollView;

    private ArticleBaseAdapter adapter;

    /**
     * 1-based page of the current request; 1 means replace the list, and only page 1 is cached.
     */
    private int pageNum = 1;

    /**
     * Read from the "combo_id" extra as an int, -1 when absent.
     */
    private int comboId;

    public static void start(BaseFragmentActivity activity, int productId, PageInfo pageJump) {
        Intent starter = new Intent(activity, MoreCaseActivity.class);
        starter.putExtra("intent_page_jump", pageJump);
        // The productId argument is stored under "combo_id", the key onCreate reads.
        starter.putExtra("combo_id", productId);
        activity.startActivity(starter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPage();
        // Read before initViews and loadData, which use it for the cache key and the request.
        comboId = getIntent().getIntExtra("combo_id", -1);
        initViews();
        loadData();
    }

    // Shows the cached first page, then requests fresh data
    private void loadData() {
        // The cache read runs off the main thread; its result is posted back to the main handler
        // for the views.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The key is the path plus the id, for example comboId 42 gives "...ByComboId42";
                // handlePreLoaded writes the same string, so both must change together.
                final ListResponsePoJo list = CacheUtils.getObject("/app/api/package/PackageAction_getShowcaseListByComboId" + comboId, ListResponsePoJo.class);
                BaseApplication.getInstance().mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (list != null && list.resp != null) {
                            showList(list);
                        }
                        // Runs whether or not the cache had data, so the live request is always
                        // sent.
                        onDataLoaded();
                    }
                });

            }
        });
    }

    private void initViews() {
        titleView.setLeftType(TitleView.LEFT_BACK).setTitle("更多客片").build();
        pflRoot.setEnabledNextPtrAtOnce(true);
        pflRoot.setLastUpdateTimeRelateObject(this);
        // This activity decides through checkCanDoRefresh whether a pull may start.
        pflRoot.setPtrHandler(this);
        pflRoot.setKeepHeaderWhenRefresh(true);
        recyclerview.setLayoutManager(new MyLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new ArticleBaseAdapter.ArticleAdapterBuilder(context).setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the error view reloads from page 1.
                loadPage(true);
            }
        }).build();
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setOnLoadMoreListener(new LoadMoreListener(), recyclerview);
        recyclerview.setAdapter(adapter);
        recyclerview.addItemDecoration(new VerticalDividerItemDecoration.Builder(this).build());
        mScrollView.getHelper().attachTo(recyclerview);
    }

    private void onDataLoaded() {
        showLoading("", false, true);
        loadPage(true);
    }

    /**
     * A refresh resets to page 1; otherwise it uses the pageNum that load-more has already raised.
     */
    private void loadPage(boolean refresh) {
        if (refresh) {
            pageNum = 1;
        }
        WeddingApi.getShowcaseList(comboId, pageNum, responseCallback);
    }

    /**
     * Ends both the loading indicator and the pull header; pflRoot is checked for null before use.
     */
    private void finishLoading() {
        hideLoading();
        if (pflRoot != null) {
            pflRoot.refreshComplete();
        }
    }

    /**
     * Page 1 scrolls to the top and replaces the data, with empty giving the empty view; later
     * pages append, and an empty page calls loadMoreEnd.
     */
    private void showList(ListResponsePoJo list) {
        ArrayList<ArticleBase> articleList = list.resp.articleList;
        boolean refresh = pageNum == 1;
        if (refresh) {
            recyclerview.getLayoutManager().scrollToPosition(0);
            if (!CommonUtils.isEmpty(articleList)) {
                adapter.setNewData(articleList);
                adapter.setEnableLoadMore(true);
            } else {
                adapter.setNewData(null);
                adapter.showEmptyView();
                adapter.setEnableLoadMore(true);
            }
        } else {
            if (!CommonUtils.isEmpty(articleList)) {
                adapter.addData(articleList);
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
            }
        }
    }

    private ApiCallback<ListResponsePoJo> responseCallback = new ApiCallback<ListResponsePoJo>(activity) {
        @Override
        public void onError(ListResponsePoJo listResponse, String desc, int code) {
            handleError(listResponse, desc, code);
        }

        @Override
        public void onPreLoaded(String response, ListResponsePoJo cachedResult) {
            handlePreLoaded(response, cachedResult);
        }

        public void onResponse(ListResponsePoJo result, String desc, int code) {
            handleResponse(result, desc, code);
        }

        @Override
        public void onFailure(Throwable error) {
            // Example: page 4 fails, so pageNum drops back to 3 and the next load-more retries 4;
            // a failed page 1 shows the error view.
            if (pageNum != 1) {
                pageNum -= 1;
                adapter.loadMoreFail();
            } else {
                adapter.showErrorView();
            }
            finishLoading();
        }

        public void handlePreLoaded(String response, ListResponsePoJo cachedResult) {
            super.onPreLoaded(response, cachedResult);
            // Only a non-null raw reply for page 1 is cached, which is what loadData shows on the
            // next launch.
            boolean refresh = pageNum == 1;
            if (refresh && response != null) {
                CacheUtils.putCache("/app/api/package/PackageAction_getShowcaseListByComboId" + comboId, response);
            }
        }

        public void handleError(ListResponsePoJo listResponse, String desc, int code) {
            if (pageNum != 1) {
                pageNum -= 1;
                adapter.loadMoreFail();
            } else {
                adapter.showErrorView();
            }
            finishLoading();
        }

        public void handleResponse(ListResponsePoJo result, String desc, int code) {
            // A missing result or resp leaves the list as it is, but loading is still finished.
            if (result != null && result.resp != null) {
                showList(result);
            }
            finishLoading();
        }
    };

    class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

        @Override
        public void onLoadMoreRequested() {
            // Raised before loadPage(false) so the request asks for the next page.
            pageNum += 1;
            loadPage(false);
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull is allowed only when the scroll view is at the top and no load-more is running;
        // then the library's default content check decides.
        if (mScrollView.isAtTop() && !adapter.isLoading()) {
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }
        return false;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Load-more is switched off during the pull; showList turns it back on when page 1
        // arrives.
        adapter.setEnableLoadMore(false);
        loadPage(true);
    }

    @Override
    public View getScrollTargetView() {
        return recyclerview;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            // Undoes the adapter's event registration when the activity is destroyed.
            adapter.unregisterEvents();
        }
    }

    @Override
    protected String getPageTitle() {
        return "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_refresh_list_common;
    }
}
