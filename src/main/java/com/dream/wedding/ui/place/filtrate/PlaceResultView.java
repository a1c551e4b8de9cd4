/*
 * Runs a paged seller search for a place param and shows the result in a seller adapter, with an
 * empty view for the loading, empty and error states. setSearchParam bumps loadToken and fetches
 * page 1; load more fetches pageNum + 1. Each callback captures the token that was current when
 * its request was sent and is ignored once a newer search has started, so late answers for an
 * older param never reach the list. pageNum holds the last page that arrived.
 */
package com.dream.wedding.ui.place.filtrate;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.seller.SellerBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.bean.pojo.PlaceSearchParam;
import com.dream.wedding.bean.pojo.SearchSellerListResponse;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.module.business.PlaceDetailActivity;

import java.util.List;

import unnamed.ApiCallback;
import unnamed.CommonUtils;
import unnamed.LoadMoreFooterView;
import unnamed.RetryDataListener;
import unnamed.WeddingApi;

/**
 * The places found for a PlaceSearchParam (searchPlaceSellers), paged; a tap opens the place.
 * Each setSearchParam loads the first page again.
 */
public class PlaceResultView extends LinearLayout {

    private final BaseFragmentActivity activity;
    private final RecyclerView recyclerView;
    private final EmptyView emptyView;
    private final SellerBaseAdapter adapter;
    private PlaceSearchParam searchParam;
    private int pageNum = 1;
    private int loadToken;

    public PlaceResultView(Context context) {
        super(context);
        // The context must be a BaseFragmentActivity; its page source feeds the adapter and the
        // detail screen.
        activity = (BaseFragmentActivity) context;
        LayoutInflater.from(context).inflate(R.layout.place_result_layout, this, true);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        emptyView = (EmptyView) findViewById(R.id.empty_view);
        emptyView.attachContentView(recyclerView);
        emptyView.setRetryDataListener(new RetryDataListener() {
            @Override
            public void onRetry() {
                // Retry repeats the current param as a new search, starting from page 1.
                setSearchParam(searchParam);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new SellerBaseAdapter.Builder(activity.getPageSource()).setType(SellerBaseAdapter.TYPE_CATEGORY_LIST).build();
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                load(false);
            }
        }, recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                SellerBase seller = adapter.getItem(position);
                // Taps for which getItem gives null are ignored.
                if (seller != null) {
                    PlaceDetailActivity.start(activity, activity.getPageSource(), seller.sellerId);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public void setSearchParam(PlaceSearchParam param) {
        searchParam = param;
        // Invalidates every request still in flight, load-more ones included.
        loadToken++;
        emptyView.showLoading();
        load(true);
    }

    private void load(final boolean refresh) {
        // For example, after pages 1 and 2 have arrived, pageNum is 2 and load more asks for page
        // 3.
        final int page = refresh ? 1 : pageNum + 1;
        final int token = loadToken;
        WeddingApi.searchPlaceSellers(page, searchParam, new ApiCallback<SearchSellerListResponse>(activity) {
            @Override
            public void onResponse(SearchSellerListResponse response, String message, int code) {
                if (token != loadToken) {
                    return;
                }
                // A null response is treated like an empty page.
                List<SellerBase> sellers = response == null ? null : response.resp;
                // pageNum moves even when the page is empty.
                pageNum = page;
                if (refresh) {
                    adapter.setNewData(sellers);
                    // Load more is switched back on for the new search, since the previous search
                    // may have ended it.
                    adapter.setEnableLoadMore(true);
                    if (CommonUtils.isEmpty(sellers)) {
                        emptyView.showEmpty();
                    } else {
                        emptyView.showContent();
                        // A non-empty first page returns the list to its top.
                        recyclerView.scrollToPosition(0);
                    }
                } else if (CommonUtils.isEmpty(sellers)) {
                    // An empty later page ends load more for this search.
                    adapter.loadMoreEnd();
                } else {
                    adapter.addData(sellers);
                    adapter.loadMoreComplete();
                }
            }

            @Override
            protected void onError(SearchSellerListResponse response, String message, int code) {
                // super.onError runs even for stale answers; only the change of state is guarded
                // by the token.
                super.onError(response, message, code);
                if (token == loadToken) {
                    failed(refresh);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (token == loadToken) {
                    failed(refresh);
                }
            }
        });
    }

    /**
     * A failed first page shows the error view with its retry; a failed later page only marks the
     * footer and keeps the rows already shown.
     */
    private void failed(boolean refresh) {
        if (refresh) {
            emptyView.showError();
        } else {
            adapter.loadMoreFail();
        }
    }
}
