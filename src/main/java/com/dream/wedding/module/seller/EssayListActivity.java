/*
 * Lists a seller's posts with pull-to-refresh, load-more paging and a disk cache for the first
 * page. On create it reads the cached first page on a background thread. Back on the main thread
 * it either shows the cached page and fetches page 1 only to renew the cache, or, when nothing is
 * cached, fetches page 1 and shows it. Every raw page-1 response is written to the cache in
 * onPreLoaded. Pull-to-refresh, the empty view's retry and load-more all go through requestList,
 * and the shared pageIndex decides whether results replace or extend the list.
 */
package com.dream.wedding.module.seller;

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
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.response.AppraiseListResponse;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

import unnamed.ApiCallback;
import unnamed.ArticleNavigator;
import unnamed.BackgroundExecutor;
import unnamed.CacheUtils;
import unnamed.CommonUtils;
import unnamed.LoadMoreFooterView;
import unnamed.PageInfo;
import unnamed.PtrRefreshHelper;
import unnamed.StatusBarUtils;
import unnamed.WeddingApi;

//商家帖子列表
public class EssayListActivity extends BaseFragmentActivity implements PtrRefreshHelper.PtrRefreshListener,PtrHandler {

    @BindView(R.id.title_view)
    TitleView titleView;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @BindView(R.id.pfl_root)
    PtrClassicFrameLayout pflRoot;

    @BindView(R.id.empty_view)
    EmptyView emptyView;

    @BindView(R.id.scroll)
    MHLScrollView mScrollView;

    private ArticleBaseAdapter adapter;

    private long sellerId;

    private int pageIndex = 1;

    /**
     * The seller id travels as the "intent_seller_id" extra, and the do_nothing animations are
     * used for the transition into this screen.
     */
    public static void start(BaseFragmentActivity activity, PageInfo pageJump, long sellerId){

        Intent intent = new Intent(activity, EssayListActivity.class);
        pageJump.infoMap.put("sellerId",sellerId);
        intent.putExtra("intent_page_jump", pageJump);
        intent.putExtra("intent_seller_id",sellerId);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.do_nothing,R.anim.do_nothing);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, Color.WHITE, true, titleView);
        sellerId = getIntent().getLongExtra("intent_seller_id",0);
        initView();
        loadAppraiseList();
    }

    private void initView(){
        titleView.setType(TitleView.TYPE_NORMAL)
                .setTitle((CharSequence) getResources().getString(R.string.bussines_post))
                .enableBack();

        // The pull-to-refresh header stays visible while a refresh runs, and this activity decides
        // through checkCanDoRefresh when a pull may start.
        pflRoot.setEnabledNextPtrAtOnce(true);
        pflRoot.setLastUpdateTimeRelateObject(this);
        pflRoot.setPtrHandler(this);
        pflRoot.setKeepHeaderWhenRefresh(true);

        // The empty view is attached to the list so it can take the list's place for the empty and
        // error states.
        emptyView.attachTo(recyclerview);
        adapter = new ArticleBaseAdapter.ArticleAdapterBuilder(pageInfo)
                .setCommentsEnabled(true)
                .build();


        recyclerview.setLayoutManager(new LinearLayoutManager(this ,LinearLayoutManager.VERTICAL,false));
        recyclerview.addItemDecoration(new LinearPaddingItemDecoration(CommonUtils.dp2px(10.0F), CommonUtils.dp2px(10.0F), CommonUtils.dp2px(10.0F)));
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setOnLoadMoreListener(new LoadMoreListener(), recyclerview);
        recyclerview.setAdapter(adapter);
        // The scroll view is told which view scrolls, so its isAtTop result in checkCanDoRefresh
        // follows the list position.
        mScrollView.getHelper().setScrollableView(recyclerview);

        // Opens the article at the tapped position, taken from the adapter's current data.
        adapter.setOnItemClickListener((adapter, view, position) -> ArticleNavigator.openArticle((ArticleBase) adapter.getData().get(position), EssayListActivity.this,pageInfo));
        // A retry reloads page 1 and shows the result in the list.
        emptyView.setRetryDataListener(() -> requestList(true, true));
    }

    // Show cached posts first if present, then request the first page
    private void loadAppraiseList() {
        showProgress( "", false, true);
        // The cache read runs off the main thread, and its result is posted to the main thread
        // because the views are changed there.
        BackgroundExecutor.execute(() -> {
            // The cache key is the posts path followed by the seller id, so each seller has its
            // own entry; the same key is written in onPreLoaded.
            final AppraiseListResponse response = CacheUtils.getObject("/app/api/seller/SellerAction_queryPostsList" + sellerId, AppraiseListResponse.class);
            BaseApplication.getInstance().handler.post(() -> {
                if (response != null && response.resp != null) {
                    showAppraises(response);
                    requestList(true, false);
                } else {
                    requestList(true, true);
                }

            });
        });
    }

    //加载帖子
    private void requestList(boolean cached, boolean updateList) {
        // A true value restarts from page 1; false keeps the pageIndex that the load-more listener
        // has already raised.
        if (cached) {
            pageIndex = 1;
        }
        WeddingApi.getSellerPosts(sellerId, pageIndex, new ApiCallback<AppraiseListResponse>(requestOwner) {
            @Override
            public void onPreLoaded(String responseString, AppraiseListResponse response) {
                super.onPreLoaded(responseString, response);
                boolean refresh = pageIndex == 1;
                // Cache the raw first page for the next start
                if (refresh && responseString != null) {
                    CacheUtils.putCache("/app/api/seller/SellerAction_queryPostsList" + sellerId, responseString);
                }
            }

            @Override
            public void onResponse(AppraiseListResponse response, String responseString, int statusCode) {
                // Responses that arrive while the activity is finishing are dropped, so no views
                // of a closing screen are touched.
                if (isFinishing()) return;

                // When updateList is false, the response has no effect on the list beyond the cache
                // write in onPreLoaded.
                if (updateList && response != null && response.resp != null) {
                    showAppraises(response);
                } else {
                    finishRefresh();
                }
            }

            @Override
            public void onError(AppraiseListResponse response, String errorString, int statusCode) {
                if (isFinishing()) return;

                // Page 1 errors go to the empty view's error state unless cached posts are shown.
                // Later pages mark load-more as failed.
                if (pageIndex != 1) {
                    // The load-more listener raised pageIndex before this request, so it is
                    // lowered to retry the same page next time.
                    pageIndex--;
                    adapter.loadMoreFail();
                } else {
                    // Load-more is turned back on after a page 1 failure, because a
                    // pull-to-refresh turned it off in onRefreshBegin.
                    adapter.setEnableLoadMore(true);
                    if (updateList) {
                        emptyView.showError();
                    }
                }
                finishRefresh();
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (isFinishing()) return;
                if (pageIndex != 1) {
                    pageIndex--;
                    adapter.loadMoreFail();
                } else {
                    adapter.setEnableLoadMore(true);
                    if (updateList) {
                        emptyView.showError();
                    }
                }
                finishRefresh();
            }
        });
    }

    /**
     * Called on every outcome path, including success through showAppraises, so the progress
     * indicator and the pull header never stay active.
     */
    private void finishRefresh() {
        hideLoading();
        pflRoot.refreshComplete();
    }

    private void showAppraises(AppraiseListResponse resp) {
        finishRefresh();

        // Example: after load-more raises pageIndex to 2, refresh is false and the page is
        // appended; a refresh or retry resets it to 1 and the list is replaced.
        boolean refresh = pageIndex == 1;
        ArrayList<ArticleBase> list = resp.resp;
        if (refresh) {
            recyclerview.getLayoutManager().scrollToPosition(0);

            if (!CommonUtils.isEmpty(list)) {
                adapter.setNewData(list);
                adapter.setEnableLoadMore(true);
            } else {
                adapter.setNewData(null);
                // An empty first page shows the empty view's empty state instead of the adapter's.
                emptyView.showEmpty();

                adapter.setEnableLoadMore(true);
            }
        } else {
            if (!CommonUtils.isEmpty(list)) {
                adapter.addData(list);
                adapter.loadMoreComplete();
            } else {
                // An empty later page ends paging, so the footer stops requesting more.
                adapter.loadMoreEnd();
            }
        }
    }

    class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
        @Override
        public void onLoadMoreRequested() {
            // pageIndex is raised first, and requestList(false, true) keeps it, then appends the
            // page when it arrives.
            ++pageIndex;
            requestList(false, true);
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull starts only when the scroll view is at the top and no load-more request is
        // running, so a refresh and a load-more never share pageIndex at the same time.
        if(mScrollView.isAtTop() && !adapter.isLoading()) {
            return PtrDefaultHandler.checkContentCanBePulledDown(frame,content, header);
        }
        return false;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Load-more is off during the refresh and is turned back on when page 1 arrives in
        // showAppraises or the request fails.
        adapter.setEnableLoadMore(false);
        requestList(true, true);
    }

    @Override
    public View getScrollableView() {
        return recyclerview;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter is created in initView, so the null check covers a destroy that happens
        // before initView runs.
        if (adapter != null) {
            adapter.unregisterEvents();
        }
    }

    @Override
    protected String getPageName() {
        return "selleressayALL";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_eassy_list;
    }
}
