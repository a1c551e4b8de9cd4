/*
 * Lists the sellers that cooperate with one shop, either venues or planners, with paging and an
 * empty/error view. The start helper packs the shop id and a category into the intent. onCreate
 * reads them, builds the list and its listeners, then creates the SellerListLoader and requests
 * the first page. The loader callbacks decide what the empty view and the adapter show: a refresh
 * replaces the list, a later page is appended, and an empty page ends load-more. The listeners and
 * these callbacks share the adapter, the loader, the shop id and the category.
 */
package com.dream.wedding.module.business;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.seller.SellerBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.bean.pojo.SellerListResponse;
import com.dream.wedding.module.discovery.view.MyLinearLayoutManager;

import java.util.List;

import unnamed.CommonUtils;
import unnamed.LoadMoreFooterView;
import unnamed.PageInfo;
import unnamed.RetryDataListener;
import unnamed.SellerListLoader;
import unnamed.StatusBarUtils;
import unnamed.ToastUtils;
import unnamed.ViewCallback;

/**
 * 合作策划商家列表
 */

public class CooperateSellerListActivity extends BaseFragmentActivity {

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    private long sellerId;
    private String titleText;
    private SellerBaseAdapter adapter;
    /**
     * Assigned in initLoader, after the load-more and retry listeners that call it are registered;
     * those listeners only fire later, by which time it is set.
     */
    private SellerListLoader sellerLoader;
    // 合作场地的一级分类id为：2，合作商家为：1
    private int sellerCategory = 1;

    /**
     * Also writes shopId into the caller's pageInfo map under sellerId, so pageInfo must not be
     * null and the caller's object is changed.
     */
    public static void start(BaseFragmentActivity activity, PageInfo pageInfo, long shopId, int type) {
        Intent intent = new Intent(activity, CooperateSellerListActivity.class);
        intent.putExtra("intent_seller_id", shopId);
        pageInfo.infoMap.put("sellerId",shopId);
        intent.putExtra("intent_page_jump", pageInfo);
        // Type 2 opens the venue list; readIntentExtras maps any other value to the planner list.
        intent.putExtra("sellerCategoryFirstId", type);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, -1, true, titleView);
        setSwipeBackEnabled(false);
        // The order matters: the title text comes from the extras, and the loader callbacks use
        // the adapter and empty view that initViews builds.
        readIntentExtras();
        initViews();
        initLoader();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // Falls back to 0 when the extra is missing.
        sellerId = intent.getLongExtra("intent_seller_id", 0);
        int sellerFirstType = intent.getIntExtra("sellerCategoryFirstId", 0);

        // For example, type 2 gives category 2 and the venue title; 0 from a missing extra, or 5,
        // gives category 1 and the planner title.
        if (sellerFirstType == 2) {
            this.sellerCategory = 2;
            titleText = "合作场地";
        } else {
            this.sellerCategory = 1;
            titleText = "合作策划商家";
        }
    }

    private void initViews() {
        emptyView.setTargetView(recyclerView);
        // The loading state covers the list until the first loader callback replaces it.
        emptyView.showLoading();

        titleView
                .setStyle(TitleView.STYLE_DEFAULT)
                .setTitle(titleText)
                .apply();

        adapter = new SellerBaseAdapter.Builder(getContext()).setShowDivider(true).build();
        recyclerView.setLayoutManager(new MyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        adapter.setLoadMoreView(new LoadMoreFooterView());
        // Load-more asks for the next page (refresh false), while retry from the empty view
        // reloads from the start (refresh true). Both use the shop id and category read from the
        // intent.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                sellerLoader.loadSellers(false, sellerId, sellerCategory);
            }
        }, recyclerView);

        emptyView.setRetryDataListener(new RetryDataListener() {
            @Override
            public void onRetry() {
                sellerLoader.loadSellers(true, sellerId, sellerCategory);
            }
        });
    }

    private void initLoader() {
        sellerLoader = new SellerListLoader(this, new ViewCallback() {
            @Override
            public void onRefresh() {
                emptyView.showError();
            }

            @Override
            public void onLoadStart() {
                adapter.loadMoreEnd();
            }

            @Override
            public void onDataLoaded(RootPojo rootPojo, boolean refresh) {
                // Results that arrive after the activity starts finishing are dropped, so no views
                // are touched.
                if (isFinishing()) {
                    return;
                }
                if (rootPojo instanceof SellerListResponse) {
                    List<SellerBase> sellers = ((SellerListResponse) rootPojo).resp;
                    // For the first page, non-empty data replaces the list and turns load-more
                    // back on; an empty result clears the list and shows the empty state.
                    if (refresh) {
                        if (!CommonUtils.isEmpty(sellers)) {
                            emptyView.hide();
                            adapter.setNewData(sellers);
                            adapter.setEnableLoadMore(true);
                        } else {
                            adapter.setNewData(null);
                            emptyView.showEmpty();
                        }
                    } else {
                        // For a later page, the data is appended and loading is marked complete;
                        // an empty page marks the end, which stops further load-more requests.
                        if (!CommonUtils.isEmpty(sellers)) {
                            adapter.addData(sellers);
                            adapter.loadMoreComplete();
                        } else {
                            adapter.loadMoreEnd();
                        }
                    }
                } else {
                    // Any other response type is treated as no data.
                    emptyView.showEmpty();
                }
            }

            @Override
            public void onLoadError(String error) {
                // Shows the error state, whose retry goes back through onRetry, plus a toast with
                // the loader's message.
                emptyView.showError();
                ToastUtils.show(error);
            }
        });
        // The first request is a refresh, so its result replaces the loading state.
        sellerLoader.loadSellers(true, sellerId, sellerCategory);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because adapter is set only once initViews has run.
        if (adapter != null) {
            adapter.release();
        }
    }

    @Override
    protected String getPageName() {
        return "sellertogetherALL";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_place_cooperate_list;
    }
}
