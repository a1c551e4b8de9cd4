/*
 * Shows a paged list of sellers in a RecyclerView, with an EmptyView covering the loading, error
 * and empty states. Each constructor runs initViews, which inflates the layout, sets up the
 * adapter and its listeners, and then creates the SellerPageLoader in initLoader. A caller starts
 * a query with refresh(filter), which stores the filter for later use. Scrolling near the end
 * (load-more) and the EmptyView retry both reuse that stored filter, with the boolean set to false
 * (append) or true (first page). The loader's onDataLoaded callback either replaces or appends
 * adapter data depending on that boolean.
 */
package com.dream.wedding.ui.all.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.seller.SellerBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.bean.pojo.SellerListResponse;
import com.dream.wedding.module.discovery.view.MyLinearLayoutManager;
import com.dream.wedding.module.seller.SellerDetailActivity;

import java.util.List;

import unnamed.RetryDataListener;
import unnamed.ViewCallback;
import unnamed.ToastUtils;
import unnamed.CommonUtils;
import unnamed.SellerFilter;
import unnamed.SellerPageLoader;
import unnamed.LoadMoreFooterView;

public class SellerResultView extends LinearLayout {
    private RecyclerView recyclerView;
    private SellerPageLoader pageLoader;
    private SellerBaseAdapter adapter;
    private BaseFragmentActivity activity;
    private EmptyView emptyView;
    private SellerFilter filter;

    /**
     * Called from every constructor, so this view may only be created with a Context that is a
     * BaseFragmentActivity; otherwise the cast on the next line throws.
     */
    public void initViews(Context context) {
        activity = (BaseFragmentActivity) context;
        LayoutInflater.from(context).inflate(R.layout.common_recycler_list, this, true);

        recyclerView = findViewById(R.id.recyclerview);
        emptyView = findViewById(R.id.empty_view);

        recyclerView.setLayoutManager(new MyLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new LinearPaddingItemDecoration(CommonUtils.dp2px(10.0F), CommonUtils.dp2px(10.0F), CommonUtils.dp2px(10.0F)));
        // Type 1 selects the adapter's item style; the activity's page info is handed on so that
        // item taps can forward it.
        adapter = new SellerBaseAdapter.Builder(activity.getPageInfo()).setType(1).build();
        recyclerView.setAdapter(adapter);
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Passing false asks the loader for the next page under the stored filter; the
                // result arrives in onDataLoaded with isRefresh false and is appended.
                pageLoader.load(filter, false);
            }
        }, recyclerView);
        // Turns load-more off when the first page doesn't fill the screen, so a short list doesn't
        // keep asking for more.
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                assert adapter.getItem(position) != null;
                // Items are cast to SellerBase, so the adapter must only ever hold SellerBase
                // rows.
                long sellerID = ((SellerBase) adapter.getItem(position)).sellerId;
                SellerDetailActivity.start(SellerResultView.this.activity, activity.getPageInfo(), sellerID);
            }
        });

        // 加载动画
        adapter.closeLoadAnimation();
        // 预加载，倒数第五就开始加载
        adapter.setPreLoadNumber(5);
        recyclerView.setHasFixedSize(false);
        recyclerView.setItemViewCacheSize(100);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // A zero change duration makes notifyItemChanged updates redraw at once instead of
        // cross-fading.
        recyclerView.getItemAnimator().setChangeDuration(0);
        // EmptyView bindView
        emptyView.bindView(recyclerView);
        emptyView.setRetryDataListener(new RetryDataListener() {
            @Override
            public void onRetry() {
                // Retry reloads the first page with the current filter, so a successful reply
                // replaces the list instead of appending to it.
                pageLoader.load(filter, true);
            }
        });
        // The loading state stays up until refresh or a loader callback switches it.
        emptyView.showLoading();

        // The loader is created last; the listeners above read pageLoader only when they fire,
        // which is after this assignment.
        initLoader();
    }

    private void initLoader() {
        pageLoader = new SellerPageLoader(activity, new ViewCallback() {

            @Override
            public void onLoadStart() {
                adapter.loadMoreFail();
            }

            @Override
            public void onLoadError(String msg) {
                emptyView.showError();
                ToastUtils.show(msg);
            }

            @Override
            public void onRefresh() {
                emptyView.showError();
            }

            @Override
            public void onDataLoaded(RootPojo response, boolean isRefresh) {
                // Any response that is not a SellerListResponse is treated as no results.
                if (response instanceof SellerListResponse) {
                    List<SellerBase> resp = ((SellerListResponse) response).resp;
                    if (isRefresh) {
                        if (!CommonUtils.isEmpty(resp)) {
                            emptyView.showContent();
                            adapter.setNewData(resp);
                            // After the data is replaced, scrolling to the top keeps a new query
                            // from opening at the old scroll offset.
                            recyclerView.scrollToPosition(0);
                            // Turns load-more back on, since loadMoreEnd on a previous query may
                            // have switched it off.
                            adapter.setEnableLoadMore(true);
                        } else {
                            // Clearing the adapter with null removes the previous query's rows
                            // before the empty state is shown.
                            adapter.setNewData(null);
                            emptyView.showEmpty();
                        }
                    } else {
                        if (!CommonUtils.isEmpty(resp)) {
                            adapter.addData(resp);
                            adapter.loadMoreComplete();
                        } else {
                            // An empty later page ends paging, so load-more stops firing for this
                            // query.
                            adapter.loadMoreEnd();
                        }
                    }
                } else {
                    emptyView.showEmpty();
                }
            }
        });
    }

    public SellerResultView(Context context) {
        super(context);
        initViews(context);
    }

    public SellerResultView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public SellerResultView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Stores the filter that later load-more and retry calls reuse, then loads the first page with
     * the loading state showing.
     */
    public void refresh(SellerFilter filter) {
        emptyView.showLoading();
        this.filter = filter;
        pageLoader.load(filter, true);
    }
}
