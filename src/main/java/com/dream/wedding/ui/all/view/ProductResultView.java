/*
 * Shows a paged list of products for a SingleProductFilter, with an empty view that switches
 * between the loading, content, empty and error states. refresh stores the filter and starts a
 * first-page load. Scrolling near the end asks the loader for more with the same filter, and the
 * retry button runs refresh again with it. Results come back through the ViewCallback built in
 * initLoader, which either replaces or appends the adapter's data.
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
import com.dream.wedding.adapter.product.ProductBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.response.ProductListResponse;
import com.dream.wedding.ui.detail.product.ProductDetailActivity;

import java.util.List;

import unnamed.CommonUtils;
import unnamed.LoadMoreFooterView;
import unnamed.ProductDataLoader;
import unnamed.RetryDataListener;
import unnamed.SingleProductFilter;
import unnamed.ToastUtils;
import unnamed.ViewCallback;

public class ProductResultView extends LinearLayout {

    private RecyclerView recyclerView;
    private ProductBaseAdapter adapter;
    private EmptyView emptyView;
    private SingleProductFilter filter;
    private BaseFragmentActivity activity;
    private ProductDataLoader dataLoader;

    public ProductResultView(Context context) {
        super(context);
        initView(context);
    }

    public ProductResultView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ProductResultView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * The context must be a BaseFragmentActivity, because it is cast here and its page info feeds
     * the adapter and the detail launches. The loader is built before the layout exists; this
     * works because its callbacks touch the views only when a result arrives.
     */
    public void initView(Context context) {
        activity = (BaseFragmentActivity) context;
        initLoader();
        LayoutInflater.from(context).inflate(R.layout.place_result_layout, this, true);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        emptyView = (EmptyView) findViewById(R.id.empty_view);
        emptyView.attachContentView(recyclerView);
        // Retry reuses the last filter passed to refresh.
        emptyView.setRetryDataListener(new RetryDataListener() {
            @Override
            public void onRetry() {
                refresh(filter);
            }
        });
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new LinearPaddingItemDecoration(CommonUtils.dpToPx(10.0F), 0, CommonUtils.dpToPx(10.0F)));
        adapter = new ProductBaseAdapter.Builder(activity.getPageInfo()).setType(3).build();
        adapter.setLoadMoreView(new LoadMoreFooterView());
        // Load-more requests pass false, marking the load as not a refresh, so onDataLoaded
        // appends their results. They use the filter from the latest refresh.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                dataLoader.loadData(filter, false);
            }
        }, recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                assert ((ProductBase) adapter.getItem(position)) != null;
                // Opens the detail page for the tapped product's id, under the activity's page
                // info.
                long productId = ((ProductBase) adapter.getItem(position)).getProductId();
                ProductDetailActivity.launch(activity, activity.getPageInfo(), productId);
            }
        });

        adapter.closeLoadAnimation();
        // Load-more starts when five items remain before the end of the list.
        adapter.setPreLoadNumber(5);
        recyclerView.setHasFixedSize(false);
        recyclerView.setItemViewCacheSize(100);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.getItemAnimator().setChangeDuration(0);
        adapter.disableLoadMoreIfNotFullPage();
    }

    private void initLoader() {
        dataLoader = new ProductDataLoader(activity, new ViewCallback() {
            @Override
            public void onDataLoaded(RootPojo model, boolean isRefresh) {
                if (model instanceof ProductListResponse) {
                    List<ProductBase> products = ((ProductListResponse) model).resp;
                    for (int i = 0; i < products.size(); i++) {
                        // Each product is stamped with the price type of the filter from the
                        // latest refresh, so each list item carries the price type that was asked
                        // for.
                        products.get(i).showPriceType = filter.priceType;
                    }
                    // A refresh with results replaces the list, scrolls to the top and turns
                    // load-more back on. An empty first page clears the list and shows the empty
                    // state.
                    if (isRefresh) {
                        if (!CommonUtils.isEmpty(products)) {
                            emptyView.showContent();
                            adapter.setNewData(products);
                            recyclerView.scrollToPosition(0);
                            adapter.setEnableLoadMore(true);
                        } else {
                            adapter.setNewData(null);
                            emptyView.showEmpty();
                        }
                    } else {
                        // For a following page, results are appended; an empty page marks the end
                        // so no more loads are requested.
                        if (!CommonUtils.isEmpty(products)) {
                            adapter.addData(products);
                            adapter.loadMoreComplete();
                        } else {
                            adapter.loadMoreEnd();
                        }
                    }
                } else {
                    // Any other response type is shown as having no results.
                    emptyView.showEmpty();
                }
            }

            @Override
            public void onLoadError(String s) {
                emptyView.showError();
                ToastUtils.showToast(s);
            }

            @Override
            public void onLoadStart() {
                adapter.loadMoreFail();
            }

            @Override
            public void onRefresh() {
                emptyView.showError();
            }
        });
    }


    /**
     * The filter is stored before the load starts, so the callback and later load-more requests
     * use it. The loading state stays until a callback replaces it.
     */
    public void refresh(SingleProductFilter filter1) {
        emptyView.showLoading();
        this.filter = filter1;
        dataLoader.loadData(filter, true);
    }
}
