/*
 * Lists a seller's undertaken cases in a two-column grid, loading page by page. load(page) serves
 * the first load, the retry and the load-more, and pageNum advances only on a successful reply.
 * Page 1 states use the empty view, and later pages report failure through the adapter's load-more
 * footer.
 */
package com.dream.wedding.module.business;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.divider.GridDividerItemDecoration;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.bean.response.PlaceDetailCasePojo;
import com.dream.wedding.module.wedding.adapter.UndertakeCaseAdapter;

import unnamed.ApiCallback;
import unnamed.CommonUtils;
import unnamed.LoadMoreFooterView;
import unnamed.PageInfo;
import unnamed.WeddingApi;

/**
 * 承办案例: all the cases a place has undertaken, in a two-column grid, PAGE_SIZE a page (the
 * size getPlaceMoreUndertakeCases asks for); a shorter page is the last one.
 */
public class RecommendCaseActivity extends BaseFragmentActivity {
    /**
     * A page shorter than this ends loading; after a full last page, one more request returns
     * fewer items, possibly none, and that ends it.
     */
    private static final int PAGE_SIZE = 10;

    private TitleView titleView;
    private RecyclerView recyclerview;
    private EmptyView emptyView;

    private UndertakeCaseAdapter adapter;
    private long sellerId;
    /**
     * Last page loaded successfully; load-more asks for the one after it.
     */
    private int pageNum = 1;

    public static void start(Context context, long sellerId, PageInfo pageInfo) {
        Intent intent = new Intent(context, RecommendCaseActivity.class);
        intent.putExtra("intent_seller_id", sellerId);
        intent.putExtra("intent_page_jump", pageInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView = findViewById(R.id.title_view);
        recyclerview = findViewById(R.id.recyclerview);
        emptyView = findViewById(R.id.empty_view);
        sellerId = getIntent().getLongExtra("intent_seller_id", 0);
        titleView.setLeftType(TitleView.LEFT_BACK).build().setTitle("承办案例");
        emptyView.attachTo(recyclerview);
        // Retry from the error or empty view starts again at page 1.
        emptyView.setRetryDataListener(() -> load(1));
        adapter = new UndertakeCaseAdapter(this);
        recyclerview.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerview.addItemDecoration(new GridDividerItemDecoration(0, 10, 10));
        adapter.bindToRecyclerView(recyclerview);
        adapter.setLoadMoreView(new LoadMoreFooterView());
        // A failed page leaves pageNum unchanged, so the next load-more asks for that same page
        // again.
        adapter.setOnLoadMoreListener(() -> load(pageNum + 1), recyclerview);
        emptyView.showLoading();
        load(1);
    }

    private void load(int page) {
        WeddingApi.getPlaceMoreUndertakeCases(sellerId, page, new ApiCallback<PlaceDetailCasePojo>(requestOwner) {
            @Override
            public void onResponse(PlaceDetailCasePojo response, String msg, int code) {
                // A later page with no body is a load-more failure; page 1 with no body falls
                // through to the empty view below.
                if (page > 1 && (response == null || response.resp == null)) {
                    adapter.loadMoreFail();
                    return;
                }
                // Set before the empty check, so an empty page 1 still records page 1.
                pageNum = page;
                if (page == 1 && (response == null || CommonUtils.isEmpty(response.resp))) {
                    emptyView.showEmpty();
                    return;
                }
                emptyView.hide();
                // The second argument is true only for page 1 and the third when the page came
                // back short: 7 items on page 3 give false and true.
                adapter.setData(response.resp, page == 1, response.resp.size() < PAGE_SIZE);
            }

            @Override
            public void onError(PlaceDetailCasePojo response, String msg, int code) {
                super.onError(response, msg, code);
                // Server errors go through onFailure, after the base handling, so both paths show
                // the same state.
                onFailure(null);
            }

            @Override
            public void onFailure(Throwable t) {
                // Page 1 failures show the error view with retry; later pages mark the footer as
                // failed.
                if (page == 1) {
                    emptyView.showError();
                } else {
                    adapter.loadMoreFail();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_recyclerview_layout;
    }

    @Override
    protected String getPageName() {
        return "placeUndertakeCases";
    }
}
