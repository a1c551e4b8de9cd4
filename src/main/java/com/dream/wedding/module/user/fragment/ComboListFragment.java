/*
 * Shows the user's collected products as a vertical list with pull-to-refresh and paging.
 * onActivityCreated registers on the EventBus, sets up the views and requests page 1. Pull-down,
 * the empty view's retry button and a combo-type PublicCollectEvent each reload from page 1, while
 * the adapter's load-more hook advances pageIndex and asks for the next page. Every request goes
 * through the one shared callback, which reads pageIndex to decide whether to replace or append
 * the list. On a failure the callback steps pageIndex back so the same page is asked for again.
 */
package com.dream.wedding.module.user.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.product.ProductBaseAdapter;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.base.widget.MHLScrollView;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.eventbus.PublicCollectEvent;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.response.ProductListResponse;
import com.dream.wedding.ui.detail.product.ComboDetailActivity;
import com.dream.wedding.ui.detail.product.ProductDetailActivity;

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
import unnamed.ScrollableHelper;
import unnamed.ServerConfig;
import unnamed.WeddingApi;

public class ComboListFragment extends BaseFragment
        implements PtrRefreshHelper.PtrRefreshListener, ScrollableHelper.ScrollableProvider, PtrHandler {


    /**
     * No arguments go into a Bundle, so each instance starts the same and always loads from page
     * 1.
     */
    public static ComboListFragment newInstance() {
        ComboListFragment instance = new ComboListFragment();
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
    /**
     * Set in onCreateView and released in onDestroyView; unbinding clears the bound view fields,
     * which is why the callback checks emptyView for null.
     */
    Unbinder unbinder;

    private ProductBaseAdapter productAdapter;

    /**
     * Holds the 1-based page most recently requested, and the callback reads it when results
     * arrive. The value 1 means a refresh; for example, after two load-mores it is 3, and if that
     * request fails it drops back to 2.
     */
    private int pageIndex = 1;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Matched by the unregister in onDestroyView; while registered, onEvent receives
        // PublicCollectEvent posts.
        EventBus.getDefault().register(this);
        initViews();
        loadData(true);
    }

    /**
     * Ignores null events and events of any type other than combo, so only combo collection
     * changes reload the list.
     */
    public void onEvent(PublicCollectEvent collectNumEvent) {
        if (collectNumEvent != null && collectNumEvent.type == PublicCollectEvent.collectNum.combo) {
            loadData(true);
        }
    }

    private void initViews() {
        // Lets the empty view swap itself with the list when it shows the empty or error state.
        emptyView.bindContentView(recyclerview);
        pflRoot.setEnabledNextPtrAtOnce(true);
        pflRoot.setLastUpdateTimeRelateObject(this);
        pflRoot.setPtrHandler(this);
        pflRoot.setKeepHeaderWhenRefresh(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(layoutManager);

        RecyclerView.ItemDecoration itemDecoration = new LinearPaddingItemDecoration(CommonUtils.dpToPx(5), CommonUtils.dpToPx(5), CommonUtils.dpToPx(5));
        recyclerview.addItemDecoration(itemDecoration);

        productAdapter = new ProductBaseAdapter.Builder(activity.getPageSource()).setLayoutType(4).build();

        productAdapter.setLoadMoreView(new LoadMoreFooterView());
        // The adapter calls this listener when the list scrolls near its end; with the preload
        // number of 5 set below, that happens about five items before the last.
        productAdapter.setOnLoadMoreListener(new ComboLoadMoreListener(), recyclerview);
        recyclerview.setAdapter(productAdapter);

        // Category 2 opens the product detail screen, and every other category opens the combo
        // detail screen, both keyed by the product id.
        productAdapter.setOnItemClickListener((adapter, view, position) -> {
            ProductBase productBase = (ProductBase) adapter.getItem(position);
            if (productBase.getCategory() == 2) {
                ProductDetailActivity.launch(activity, activity.getPageSource(), productBase.getProductId());
            } else {
                ComboDetailActivity.start(activity, activity.getPageSource(), productBase.getProductId());
            }
        });
        productAdapter.closeLoadAnimation();
        productAdapter.setPreLoadNumber(5);

        recyclerview.setHasFixedSize(false);
        recyclerview.setItemViewCacheSize(100);
        recyclerview.setDrawingCacheEnabled(true);
        recyclerview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // A change duration of zero stops item updates from cross-fading when the list is
        // refreshed in place.
        recyclerview.getItemAnimator().setChangeDuration(0);
        productAdapter.disableLoadMoreIfNotFullPage();
        // Hands the list to the scroll container's helper, so mScrollView.isScrollTop reflects the
        // list position that checkCanDoRefresh relies on.
        mScrollView.getHelper().setScrollableView(recyclerview);

        emptyView.setRetryDataListener(() -> {
            // The loading shown here is hidden by refreshComplete once the callback runs.
            showLoading("", false, true);
            loadData(true);
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The bind must happen here, because onActivityCreated runs afterwards and uses the bound
        // views straight away.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_refresh_list_common;
    }

    /**
     * A refresh resets to page 1; otherwise the caller has already advanced pageIndex to the page
     * it wants.
     */
    private void loadData(boolean isRefresh) {
        if (isRefresh) {
            pageIndex = 1;
        }

        WeddingApi.getMyCollectProducts(pageIndex, callback);
    }

    @Override
    public View getScrollableView() {
        return recyclerview;
    }

    public void refreshComplete() {
        hideLoading();
        // pflRoot can be null once the view is unbound, and a late callback must not touch it.
        if (pflRoot != null) {
            pflRoot.refreshComplete();
        }
    }

    /**
     * Page 1 replaces the list, and any other page is appended. An empty first page clears the
     * list and shows the empty view. An empty later page calls loadMoreEnd, which marks that there
     * are no more pages; for example, pageIndex 4 returning nothing stops further loads.
     */
    private void showData(ProductListResponse response) {
        List<ProductBase> dataList = response.getResp();
        boolean isRefresh = pageIndex == 1 ? true : false;
        if (isRefresh) {
            if (!CommonUtils.isEmpty(dataList)) {
                productAdapter.setNewData(dataList);
                // Turns load-more back on, which onRefreshBegin switched off while the refresh
                // ran.
                productAdapter.setEnableLoadMore(true);
            } else {
                productAdapter.setNewData(null);
                //没有数据了，显示空图
                emptyView.showEmpty();
                productAdapter.setEnableLoadMore(true);
            }
        } else {
            if (!CommonUtils.isEmpty(dataList)) {
                productAdapter.addData(dataList);
                productAdapter.loadMoreComplete();
            } else {
                productAdapter.loadMoreEnd();
            }
        }
    }

    class ComboLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

        @Override
        public void onLoadMoreRequested() {
            // The page is advanced before the request, and the failure paths in the callback undo
            // this increment.
            pageIndex++;
            loadData(false);
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Pull-down is refused while a load-more is running, so a refresh and a page fetch never
        // change pageIndex at the same time.
        if (mScrollView.isScrollTop() && !productAdapter.isLoading()) {
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        } else {
            return false;
        }
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        productAdapter.setEnableLoadMore(false);
        loadData(true);
    }

    /**
     * This one callback serves both refreshes and load-mores, and it tells them apart only by the
     * pageIndex value at the moment the response arrives.
     */
    private ApiCallback<ProductListResponse> callback = new ApiCallback<ProductListResponse>() {

        @Override
        public void onPreLoaded(String key, ProductListResponse data) {
            cachePage(key, data);
        }

        public void cachePage(String key, ProductListResponse responseObject) {
            super.onPreLoaded(key, responseObject);
            // Only a first-page key is stored, under the endpoint URL; later pages never overwrite
            // it.
            if (pageIndex == 1) {
                if (!CommonUtils.isEmpty(key)) {
                    CacheUtils.putCache(ServerConfig.getInstance().getWebUrl() + "/app/api/user/CollectAction_myCollectProducts", key);
                }
            }
        }

        @Override
        public void onResponse(ProductListResponse response, String info, int errorNo) {
            handleResponse(response, info, errorNo);
        }

        public void handleResponse(ProductListResponse response, String info, int errorNo) {
            // A null emptyView means the view has been unbound, so the result is dropped.
            if (emptyView == null) {
                return;
            }
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            // A null response changes nothing on screen, and pageIndex stays as it is; only the
            // loading state is cleared.
            if (response != null) {
                emptyView.hide();
                showData(response);
            }

            refreshComplete();
        }

        @Override
        public void onFailure(Throwable error) {
            if (emptyView == null) {
                return;
            }
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            // A failed later page steps back one; for example, 3 becomes 2, and loadMoreFail lets
            // the user retry, which advances to 3 again. A failed first page shows the error view
            // instead.
            if (pageIndex != 1) {
                pageIndex--;
                productAdapter.loadMoreFail();
            } else {
                emptyView.showError();
            }
            refreshComplete();
        }

        @Override
        public void onError(ProductListResponse response, String info, int errorNo) {
            handleError(response, info, errorNo);
        }

        // Uses the same rollback and error display as onFailure.
        public void handleError(ProductListResponse response, String info, int errorNo) {
            if (emptyView == null) {
                return;
            }
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            if (pageIndex != 1) {
                pageIndex--;
                productAdapter.loadMoreFail();
            } else {
                emptyView.showError();
            }
            refreshComplete();
        }

    };

}
