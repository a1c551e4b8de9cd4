/*
 * Runs the wedding-goods mall tab: a header filled from a city-specific mall list request, and a
 * product list filled from a separate feed request, both sent by loadData for the stored city id.
 * onActivityCreated sets up the views, event bus, header holder, hot-keyword loading,
 * pull-to-refresh and scroll handling in that order, then does the first load. Later reloads come
 * from pull-to-refresh, a HomeLocationEvent, or the tab being shown again after such an event
 * arrived while it was hidden. All of these go through refreshAll. Every network callback does
 * nothing once the hosting activity is finishing.
 */
package com.dream.wedding.ui.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.product.ProductBaseAdapter;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.base.widget.MHLScrollView;
import com.dream.wedding.base.widget.XSwipeRefreshLayout;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.eventbus.HomeLocationEvent;
import com.dream.wedding.bean.pojo.ADFeed;
import com.dream.wedding.bean.pojo.ADMallList;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.pojo.SugarItem;
import com.dream.wedding.bean.response.ADFeedResponse;
import com.dream.wedding.bean.response.ADMaillResponse;
import com.dream.wedding.ui.candy.MallCandyActivity;
import com.dream.wedding.ui.detail.product.ComboDetailActivity;
import com.dream.wedding.ui.detail.product.ProductDetailActivity;
import com.dream.wedding.ui.main.LocationSelectActivity;
import com.dream.wedding.ui.main.fragment.holder.TabMallHeaderHolder;
import com.dream.wedding.ui.search.SearchActivity;

import de.greenrobot.event.EventBus;

import java.util.List;

import unnamed.ApiCallback;
import unnamed.CommonUtils;
import unnamed.EventReporter;
import unnamed.HotSearchManager;
import unnamed.LocationStore;
import unnamed.RetryDataListener;
import unnamed.StatusBarUtils;
import unnamed.StringHelper;
import unnamed.WeddingApi;

/**
 * 说明 ： 婚品商城
 */

public class TabMallFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.tv_location_name)
    TextView tvLocationName;
    @BindView(R.id.search_tv_home)
    FontSsTextView searchTvHome;
    @BindView(R.id.search_view_front)
    LinearLayout searchViewFront;
    @BindView(R.id.tab_mall_header_root)
    LinearLayout tabMallHeaderRoot;
    @BindView(R.id.product_recylerview)
    RecyclerView productRecylerview;
    @BindView(R.id.scroll)
    MHLScrollView mScroll;
    @BindView(R.id.swipeRefreshView)
    XSwipeRefreshLayout swipeRefreshView;
    @BindView(R.id.empty_view)
    EmptyView emptyView;

    /**
     * Holds the hot search keywords. A null getSearchHotWrapper means they have not been loaded
     * yet, and getStoreKeywords supplies the text for the search hint.
     */
    private HotSearchManager mallDataStore = new HotSearchManager();

    private TabMallHeaderHolder headerHolder;
    private BaseFragmentActivity activity;
    /**
     * Kept from the last mall list whose sugar list was non-empty. A later response with an empty
     * list leaves the old items in place, and the feed footer click uses them.
     */
    private List<SugarItem> sugarItems;
    ProductBaseAdapter productAdapter;
    /**
     * Set when a location event arrives while the tab is not visible. onHiddenChanged consumes and
     * clears it once the tab is shown.
     */
    private boolean pendingRefresh;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be a BaseFragmentActivity, or this cast throws. Later calls rely on its
        // getPageSource and isFinishing.
        activity = (BaseFragmentActivity) getActivity();
        emptyView.bindRefreshView(swipeRefreshView);
        // Registration is needed for onEvent to receive HomeLocationEvent and is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        StatusBarUtils.setStatusBarColor(mActivity, getResources().getColor(R.color.white), true, searchViewFront);
        // The recycler and header setup must run before loadData, because bindFeed uses
        // productAdapter and bindMallList uses headerHolder.
        initRecyclerView();//初始化列表
        initHeaderHolder();
        initMallData();//商城数据加载
        initRefresh();//初始化刷新
        initLocationAndScroll();
        loadData();
    }

    /**
     * Sends two independent requests that may finish in either order. Only the mall list request
     * drives the loading, empty, error and content states; feed failures change nothing on screen.
     */
    private void loadData() {
        emptyView.showLoading();
        WeddingApi.getAdMailList(LocationStore.getCityId(), new ApiCallback<ADMaillResponse>() {

            @Override
            public void onResponse(ADMaillResponse apiReturn, String apiName, int code) {
                if (activity.isFinishing())
                    return;
                // A response without a body shows the empty state instead of binding the header.
                if (apiReturn.getResp() != null) {
                    bindMallList(apiReturn.getResp());
                } else {
                    emptyView.showEmpty();
                }

            }

            @Override
            public void onError(ADMaillResponse errorReturn, String apiName, int code) {
                super.onError(errorReturn, apiName, code);
                if (activity.isFinishing())
                    return;
                emptyView.showError();
            }

            @Override
            public void onFailure(Throwable t) {
                if (activity.isFinishing())
                    return;
                // A transport failure shows the empty state, while onError above shows the error
                // state.
                emptyView.showEmpty();
            }
        });
        WeddingApi.getAdFeedList(LocationStore.getCityId(), new ApiCallback<ADFeedResponse>() {

            @Override
            public void onResponse(ADFeedResponse apiReturn, String apiName, int code) {
                if (activity.isFinishing())
                    return;
                // A feed without a body leaves the current product list, header and footer as they
                // were.
                if (apiReturn.getResp() != null) {
                    bindFeed(apiReturn.getResp());
                }

            }

            @Override
            public void onError(ADFeedResponse errorReturn, String apiName, int code) {
                super.onError(errorReturn, apiName, code);
                if (activity.isFinishing())
                    return;
            }

            @Override
            public void onFailure(Throwable t) {
                if (activity.isFinishing())
                    return;
            }
        });
    }

    /**
     * Clears the previous header and footer first, so repeated refreshes do not stack duplicates.
     * The title header is added only for a non-empty title and the footer only for a non-empty
     * product list, then setNewData replaces the list contents.
     */
    private void bindFeed(ADFeed resp) {
        productAdapter.removeAllHeaderView();
        productAdapter.removeAllFooterView();
        if (!StringHelper.isEmpty(resp.getTitle())){
            // Passing the parent supplies layout params, while attachToRoot false leaves adding
            // the view to the adapter.
            View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.mall_feed_title_header, (ViewGroup) productRecylerview.getParent(), false);
            TextView title_tv=headerView.findViewById(R.id.title_tv);
            title_tv.setText(""+resp.getTitle());
            productAdapter.addHeaderView(headerView);
        }
        if (!StringHelper.isEmpty(resp.getProductList())) {
            productAdapter.removeAllFooterView();
            View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.foot_mall_list, (ViewGroup) productRecylerview.getParent(), false);
            TextView more_tv = footerView.findViewById(R.id.more_tv);
            productAdapter.addFooterView(footerView);
            footerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Before any mall list has provided sugar items, the footer click is ignored.
                    if (StringHelper.isEmpty(sugarItems))
                        return;
                    EventReporter.newEvent().addFromPage("homeSeller")
                            .addToPage("mailBean").addInfo("beanType", sugarItems.get(0).beanId)
                            .addEvent("mailBeanClick").onClick();
                    // Passes the whole sugar list and uses the first item's beanId as the initial
                    // selection, the same id reported in the click event above.
                    MallCandyActivity.start(activity, activity.getPageSource(), sugarItems.get(0).beanId, sugarItems);
                }
            });
        }
        productAdapter.setNewData(resp.getProductList());
    }

    /**
     * sugarItems is replaced only by a non-empty list. The header is still bound with whatever
     * arrived, and the refresh spinner is stopped here, so it also ends when a pull-to-refresh
     * succeeds.
     */
    private void bindMallList(ADMallList respMallList) {
        if (respMallList != null && !StringHelper.isEmpty(respMallList.getSugarBaseList())) {
            sugarItems = respMallList.getSugarBaseList();
        }
        swipeRefreshView.setRefreshing(false);
        tabMallHeaderRoot.setVisibility(View.VISIBLE);
        headerHolder.bindData(respMallList);
        emptyView.showContent();
    }

    private void initRecyclerView() {
        emptyView.setRetryDataListener(new RetryDataListener() {
            @Override
            public void onRetry() {
                loadData();
            }
        });
        // The list is attached to the scroll view's helper, and nested scrolling is turned off so
        // the outer MHLScrollView does the scrolling.
        mScroll.getHelper().attachRecyclerView(productRecylerview);
        productRecylerview.setHasFixedSize(true);
        productRecylerview.setNestedScrollingEnabled(false);
        productRecylerview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Keeps up to 100 offscreen item views before recycling them.
        productRecylerview.setItemViewCacheSize(100);
        productRecylerview.setDrawingCacheEnabled(true);
        productRecylerview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // The padding values are 10dp, converted to pixels for this device.
        productRecylerview.addItemDecoration(new LinearPaddingItemDecoration(CommonUtils.dp2px(10.0F), 0, CommonUtils.dp2px(10.0F)));
        productAdapter = new ProductBaseAdapter.Builder(activity.getPageSource()).setType(4).build();
        productRecylerview.setAdapter(productAdapter);
        productAdapter.bindToRecyclerView(productRecylerview);
        productAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A null item for the clicked position is ignored.
                ProductBase item = (ProductBase) adapter.getItem(position);
                if (item != null) {
                    // Category 1 opens the combo detail screen, and any other category opens the
                    // product detail screen.
                    if (item.getCategory() == 1) {
                        ComboDetailActivity.start(activity, activity.getPageSource(), item.getProductId());
                    } else {
                        ProductDetailActivity.launch(activity, activity.getPageSource(), item.getProductId());
                    }
                }
            }
        });

    }

    /*初始化头部*/
    private void initHeaderHolder() {
        emptyView.bindRefreshView(swipeRefreshView);
        headerHolder = new TabMallHeaderHolder(tabMallHeaderRoot, activity);
    }

    /*初始化商城数据*/
    private void initMallData() {
        // Starts a keyword load only when none has been loaded yet. The listener refreshes the
        // hint when the load completes.
        if (mallDataStore.getSearchHotWrapper() == null) {
            mallDataStore.loadHotKeywords().setListener(() -> {
                updateSearchHint();
            });
        }
    }

    /*初始化刷新监听*/
    private void initRefresh() {
        swipeRefreshView.setOnRefreshListener(this);
    }

    /*初始化定位及滚动监听*/
    private void initLocationAndScroll() {
        // Shows any keywords that are already cached at once, before a pending load finishes.
        updateSearchHint();
        tvLocationName.setText(LocationStore.getLocationName());
        // Pull-to-refresh is allowed only at the very top. For example, scrollY 0 enables it,
        // while scrollY 40 disables it and also stops any spinner that is running.
        mScroll.setOnScrollListener((scrollY, oldScrollY) -> {
            if (scrollY == 0) {
                swipeRefreshView.setEnabled(true);
            } else {
                swipeRefreshView.setEnabled(false);
                swipeRefreshView.setRefreshing(false);
            }
        });
    }

    /*更新搜索关键字*/
    private void updateSearchHint() {
        // Without keywords the hint text is left unchanged.
        if (mallDataStore.getStoreKeywords() != null) {
            String title = mallDataStore.getStoreKeywords().title;
            searchTvHome.setText("大家都在搜[" + title + "]");
        }
    }

    @Override
    public void onRefresh() {
        refreshAll();//刷新全部
    }

    /**
     * Both search views open the same search screen. The location label opens city selection,
     * which can later produce a HomeLocationEvent.
     */
    @OnClick({R.id.tv_location_name, R.id.search_tv_home, R.id.search_view_front})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_location_name:
                LocationSelectActivity.start(mActivity, mActivity.getPageSource());
                break;
            case R.id.search_view_front:
            case R.id.search_tv_home:
                SearchActivity.start(mActivity, mActivity.getPageSource(), 105, 0);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /*------------------------------婚品商城切换城市 刷新数据========================================*/
    public void onEvent(HomeLocationEvent homeLocationEvent) {
        // The label is updated even when the tab is hidden. An event without a name keeps the
        // current label but still triggers a reload.
        if (homeLocationEvent != null && homeLocationEvent.locationName != null) {
            tvLocationName.setText(homeLocationEvent.locationName);
        }
        // isVisible is false while the fragment is hidden, so the reload is deferred until
        // onHiddenChanged shows it.
        if (isVisible()) {
            refreshAll();
        } else {
            pendingRefresh = true;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reacts only when the tab becomes shown and an event is waiting.
        if (!hidden && pendingRefresh) {
            pendingRefresh = false;
            refreshAll();
        }
    }

    /*所有数据刷新*/
    public void refreshAll() {
        // Unlike initMallData, this always reloads the keywords.
        mallDataStore.loadHotKeywords().setListener(() -> {
            updateSearchHint();
        });//每次刷新搜索关键字
        loadData();
        // Scrolls to the top right away, without waiting for the new data.
        mScroll.scrollTo(0, 0);//回到顶部
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tab_fragment_mall;
    }
}
