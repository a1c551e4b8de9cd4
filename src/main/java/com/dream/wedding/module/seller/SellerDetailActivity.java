/*
 * Builds the seller page in stages. onCreate wires the views and requests the detail, and the
 * first detail to arrive fills the card and header and adds the tabs. Selecting a tab swaps the
 * home scroll view for the shared list. A list tab other than the one last loaded clears the list
 * and loads its first page. listTab and listPage track what the adapter holds, and callbacks
 * compare their own tab with listTab so answers for a tab no longer shown are dropped. Focus
 * changes and onRestart update only the stored focus fields and redraw the card.
 */
package com.dream.wedding.module.seller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.adapter.product.ProductBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.pojo.SellerDetail;
import com.dream.wedding.bean.response.GetSellerComboListResponse;
import com.dream.wedding.bean.response.SellerDetailResponse;
import com.dream.wedding.module.business.BusinessGalleryActivity;
import com.dream.wedding.module.seller.view.SellerDetailHeaderView;

import java.util.List;

import unnamed.ApiCallback;
import unnamed.CommonUtils;
import unnamed.FocusManager;
import unnamed.ImageLoader;
import unnamed.LoadMoreFooterView;
import unnamed.PageInfo;
import unnamed.WeddingApi;

/**
 * 商家详情页: the seller's card (logo, name, city, follow) over three tabs. 主页 shows the
 * sections of SellerDetailHeaderView from getSellerDetail; 套餐 pages through getSellerComboList
 * and 商品 (for dress sellers, category 9) through getSellerProductList. Back on the page the card
 * is refreshed with getBusinessHeader, so a follow made elsewhere shows.
 */
public class SellerDetailActivity extends BaseFragmentActivity {

    /**
     * Intent extra keys written by start and read back in onCreate.
     */
    private static final String EXTRA_SELLER_ID = "seller_id";
    private static final String EXTRA_PAGE_TYPE = "page_type";

    /**
     * Tab kinds, stored as each tab's tag and matched by selectTab and showTab; pageType uses the
     * same values.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_COMBO = 1;
    public static final int TAB_PRODUCT = 2;

    private TitleView titleView;
    private ImageView logoIv;
    private TextView nameTv;
    private TextView infoTv;
    private TextView focusTv;
    private TabLayout tabLayout;
    private ScrollView homeScroll;
    private RecyclerView listRv;
    private EmptyView emptyView;

    private SellerDetailHeaderView headerView;
    private ProductBaseAdapter listAdapter;

    private long sellerId;
    /**
     * The tab the page opens on, as a web page asks for it; 0 for the default one.
     */
    private int pageType;
    /**
     * Null until the first detail arrives. While it is null, the next detail adds the tabs, and
     * focus toggling and onRestart's refresh do nothing.
     */
    private SellerDetail detail;
    /**
     * The list tab whose rows the adapter holds. It is -1 when no list tab has loaded or the last
     * first-page load failed, so showing that tab again reloads it.
     */
    private int listTab = -1;
    /**
     * The page last requested for listTab, counting from 1.
     */
    private int listPage = 1;

    public static void start(Context context, PageInfo pageInfo, long sellerId) {
        start(context, pageInfo, sellerId, 0);
    }

    public static void start(Context context, PageInfo pageInfo, long sellerId, int pageType) {
        Intent intent = new Intent(context, SellerDetailActivity.class);
        intent.putExtra("intent_page_jump", pageInfo);
        intent.putExtra(EXTRA_SELLER_ID, sellerId);
        intent.putExtra(EXTRA_PAGE_TYPE, pageType);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Same as start.
     */
    public static void launch(Context context, PageInfo pageInfo, long sellerId) {
        start(context, pageInfo, sellerId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing seller id reads as 0, and a missing pageType as 0, which is TAB_HOME.
        sellerId = getIntent().getLongExtra(EXTRA_SELLER_ID, 0);
        pageType = getIntent().getIntExtra(EXTRA_PAGE_TYPE, 0);
        pageInfo.infoMap.put("objectId", sellerId);
        titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setLeftType(TitleView.LEFT_BACK).build().setTitle("商家详情");
        logoIv = (ImageView) findViewById(R.id.seller_logo_iv);
        nameTv = (TextView) findViewById(R.id.seller_name_tv);
        infoTv = (TextView) findViewById(R.id.seller_info_tv);
        focusTv = (TextView) findViewById(R.id.focus_tv);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        homeScroll = (ScrollView) findViewById(R.id.home_scroll);
        listRv = (RecyclerView) findViewById(R.id.list_rv);
        emptyView = (EmptyView) findViewById(R.id.empty_view);
        headerView = new SellerDetailHeaderView(findViewById(R.id.home_header));

        listAdapter = new ProductBaseAdapter.Builder(pageInfo).build();
        listRv.setLayoutManager(new LinearLayoutManager(this));
        listAdapter.setLoadMoreView(new LoadMoreFooterView());
        // Scrolling to the end loads the next page of whichever list tab is shown.
        listAdapter.setOnLoadMoreListener(() -> loadList(false), listRv);
        listRv.setAdapter(listAdapter);

        focusTv.setOnClickListener(v -> toggleFocus());
        findViewById(R.id.album_tv).setOnClickListener(v -> BusinessGalleryActivity.startBySellerId(this, sellerId, pageInfo));
        // Retrying from the empty view repeats the whole detail request.
        emptyView.setRetryDataListener(this::loadDetail);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab((Integer) tab.getTag());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting also runs showTab; it reloads only when an earlier first-page load
                // failed and reset listTab.
                showTab((Integer) tab.getTag());
            }
        });
        loadDetail();
    }

    private void loadDetail() {
        emptyView.showLoading();
        WeddingApi.getSellerDetail(sellerId, new ApiCallback<SellerDetailResponse>(requestOwner) {
            @Override
            public void onResponse(SellerDetailResponse response, String message, int code) {
                if (response == null || response.resp == null) {
                    emptyView.showEmpty();
                    return;
                }
                emptyView.hide();
                showDetail(response.resp);
            }

            @Override
            protected void onError(SellerDetailResponse response, String message, int code) {
                super.onError(response, message, code);
                emptyView.showError();
            }

            @Override
            public void onFailure(Throwable throwable) {
                emptyView.showError();
            }
        }, buildHeaderEvent(sellerId));
    }

    private void showDetail(SellerDetail data) {
        // detail is set only here, so a retry after a failed load still counts as first. Later
        // calls refresh the card and header but leave the tabs alone.
        boolean first = detail == null;
        detail = data;
        showCard(data);
        headerView.showDetail(data);
        if (first) {
            addTab("主页", TAB_HOME);
            // For example, a comboCount of 3 labels the tab 套餐(3), and a count of 0 leaves just
            // 套餐.
            addTab("套餐" + (data.comboCount > 0 ? "(" + data.comboCount + ")" : ""), TAB_COMBO);
            if (data.sellerCategoryFirstId == 9) {
                addTab("商品" + (data.productCount > 0 ? "(" + data.productCount + ")" : ""), TAB_PRODUCT);
            }
            // The tabs were added unselected, so this select fires onTabSelected, which shows the
            // tab and starts its first list load.
            selectTab(pageType);
        }
    }

    private void showCard(SellerDetail data) {
        titleView.setTitle(data.sellerName);
        nameTv.setText(data.sellerName);
        ImageLoader.getInstance().load(data.headImage).into(logoIv);
        // Present parts are joined with " | "; with no city and no category the line is only the
        // count, for example 12人关注.
        StringBuilder info = new StringBuilder();
        if (!CommonUtils.isEmpty(data.cityName)) {
            info.append(data.cityName);
        }
        if (!CommonUtils.isEmpty(data.sellerCategoryFirstName)) {
            info.append(info.length() > 0 ? " | " : "").append(data.sellerCategoryFirstName);
        }
        info.append(info.length() > 0 ? " | " : "").append(data.focusedCount).append("人关注");
        infoTv.setText(info);
        // Any non-zero isFocused counts as followed.
        focusTv.setText(data.isFocused != 0 ? "已关注" : "关注");
        focusTv.setSelected(data.isFocused != 0);
    }

    private void addTab(String text, int tab) {
        // Tabs are added unselected so none fires before selectTab picks the starting one.
        tabLayout.addTab(tabLayout.newTab().setText(text).setTag(tab), false);
    }

    /**
     * Selects the tab of the given kind (TAB_HOME when the seller has no such tab).
     */
    public void selectTab(int tab) {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            if (tab == (Integer) tabLayout.getTabAt(i).getTag()) {
                tabLayout.getTabAt(i).select();
                return;
            }
        }
        // Index 0 is the home tab, because showDetail adds it first.
        tabLayout.getTabAt(0).select();
    }

    private void showTab(int tab) {
        homeScroll.setVisibility(tab == TAB_HOME ? View.VISIBLE : View.GONE);
        listRv.setVisibility(tab == TAB_HOME ? View.GONE : View.VISIBLE);
        // The home tab needs no loading, and a list tab already in the adapter is shown as it is,
        // without reloading.
        if (tab != TAB_HOME && tab != listTab) {
            listTab = tab;
            // Clears the other tab's rows before the new first page arrives.
            listAdapter.setNewData(null);
            loadList(true);
        }
    }

    /**
     * A page of the list tab: combos or products. The first page replaces the list, later ones
     * are appended; an empty page ends paging.
     */
    private void loadList(boolean refresh) {
        // Captured so the callback can tell whether the user switched tabs meanwhile.
        final int tab = listTab;
        // The page number advances before the request, and ListCallback rolls back a failed one.
        // For example, a failed page 3 leaves listPage at 2, so the next attempt asks for 3 again.
        listPage = refresh ? 1 : listPage + 1;
        if (tab == TAB_COMBO) {
            WeddingApi.getSellerComboList(sellerId, listPage, new ListCallback<GetSellerComboListResponse>(tab, refresh) {
                @Override
                public void onResponse(GetSellerComboListResponse response, String message, int code) {
                    showList(tab, refresh, response == null ? null : response.resp);
                }
            });
        } else {
            // The product tab reads its page from the productList of a detail response.
            WeddingApi.getSellerProductList(sellerId, listPage, new ListCallback<SellerDetailResponse>(tab, refresh) {
                @Override
                public void onResponse(SellerDetailResponse response, String message, int code) {
                    showList(tab, refresh, response == null || response.resp == null ? null : response.resp.productList);
                }
            });
        }
    }

    private void showList(int tab, boolean refresh, List<ProductBase> list) {
        // Drops an answer for a tab that is no longer the list tab.
        if (tab != listTab) {
            return;
        }
        if (refresh) {
            listAdapter.setNewData(list);
        } else if (!CommonUtils.isEmpty(list)) {
            listAdapter.addData(list);
        }
        // A null or empty page ends load-more; any rows let the footer wait for the next scroll.
        if (CommonUtils.isEmpty(list)) {
            listAdapter.loadMoreEnd();
        } else {
            listAdapter.loadMoreComplete();
        }
    }

    /**
     * Shared failure handling for list pages; it remembers which tab each request was for and
     * whether it was a first page.
     */
    private abstract class ListCallback<T> extends ApiCallback<T> {
        private final int tab;
        private final boolean refresh;

        ListCallback(int tab, boolean refresh) {
            super(requestOwner);
            this.tab = tab;
            this.refresh = refresh;
        }

        @Override
        protected void onError(T response, String message, int code) {
            super.onError(response, message, code);
            // Error answers go through the same rollback as network failures.
            onFailure(null);
        }

        @Override
        public void onFailure(Throwable throwable) {
            // A failed first page resets listTab to -1, so selecting the tab again retries. A
            // failed later page steps listPage back and marks the footer as failed. Answers for a
            // tab no longer shown change nothing.
            if (tab == listTab && refresh) {
                listTab = -1;
            } else if (tab == listTab) {
                listPage--;
                listAdapter.loadMoreFail();
            }
        }
    }

    /**
     * Follows or unfollows the seller (focus type 2); without a login the login page opens.
     */
    private void toggleFocus() {
        // There is nothing to toggle until the detail, and with it the current state, has arrived.
        if (detail == null) {
            return;
        }
        FocusManager.getInstance().toggleFocus(this, sellerId, 2, detail.isFocused, (result, isFocused) -> {
            // Only a successful toggle changes the stored state, and the count is kept from going
            // below 0.
            if (result && detail != null) {
                detail.isFocused = isFocused ? 1 : 0;
                // For example, 5 followers become 6 on follow and 4 on unfollow.
                detail.focusedCount = Math.max(0, detail.focusedCount + (isFocused ? 1 : -1));
                showCard(detail);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Before the first detail arrives there is no card to refresh.
        if (detail == null) {
            return;
        }
        WeddingApi.getBusinessHeader(sellerId, new ApiCallback<SellerDetailResponse>(requestOwner) {
            @Override
            public void onResponse(SellerDetailResponse response, String message, int code) {
                if (response != null && response.resp != null && detail != null) {
                    // Only the follow state and count come from the header answer; the rest of the
                    // stored detail stays as it was.
                    detail.isFocused = response.resp.isFocused;
                    detail.focusedCount = response.resp.focusedCount;
                    showCard(detail);
                }
            }
        });
    }

    /**
     * The seller shown, once its detail has arrived.
     */
    public SellerDetail getDetail() {
        return detail;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        headerView.release();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_seller_detail;
    }

    @Override
    protected String getPageName() {
        return "sellerDetail";
    }
}
