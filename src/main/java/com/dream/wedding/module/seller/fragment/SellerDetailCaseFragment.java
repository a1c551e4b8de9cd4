/*
 * Fetches a seller's cases one page at a time into a RecyclerView, driven by load(refresh). The
 * first view setup and the empty view's retry both reload page 1, and the adapter's load-more asks
 * for the next page. Each request goes to WeddingApi.getBusinessArticleList with the seller id and
 * category read from the arguments. Its callback decides what the adapter and the EmptyView show.
 * pageIndex is the only state shared between calls, and it moves only when a response arrives.
 */
package com.dream.wedding.module.seller.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dream.wedding.R;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.response.GetSellerDiaryListResponse;
import com.dream.wedding.module.business.views.MyLayoutManager;

import java.util.List;

import unnamed.ApiCallback;
import unnamed.ArticleNavigator;
import unnamed.CommonUtils;
import unnamed.LoadMoreFooterView;
import unnamed.WeddingApi;

/**
 * A seller's cases, page by page (getBusinessArticleList with the seller's first category). Page
 * 1 replaces the list and shows the empty view when it has none; later pages are appended until
 * one comes back empty. A tap opens the case.
 */
public class SellerDetailCaseFragment extends BaseFragment {

    /**
     * Argument keys written by newInstance and read back in onViewCreated, so both places must use
     * the same key.
     */
    private static final String ARG_SELLER_ID = "sellerId";
    private static final String ARG_CATEGORY_FIRST_ID = "sellerCategoryFirstId";

    private RecyclerView recyclerView;
    private EmptyView emptyView;
    private ArticleBaseAdapter adapter;
    private long sellerId;
    private int categoryFirstId;
    /**
     * Last page that got a response. For example, after pages 1 and 2 answer it is 2, so load-more
     * asks for 3. If page 3 fails it stays 2, and the next try asks for 3 again.
     */
    private int pageIndex = 1;

    /**
     * onViewCreated reads both arguments without a check, so the fragment has to be created
     * through this method.
     */
    public static SellerDetailCaseFragment newInstance(long sellerId, int categoryFirstId) {
        SellerDetailCaseFragment fragment = new SellerDetailCaseFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_SELLER_ID, sellerId);
        args.putInt(ARG_CATEGORY_FIRST_ID, categoryFirstId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_recycler_list;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sellerId = getArguments().getLong(ARG_SELLER_ID);
        categoryFirstId = getArguments().getInt(ARG_CATEGORY_FIRST_ID);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        emptyView = (EmptyView) view.findViewById(R.id.empty_view);
        emptyView.attachTo(recyclerView);
        // Retry reloads page 1, which replaces the list instead of appending to it.
        emptyView.setRetryDataListener(() -> load(true));
        recyclerView.setLayoutManager(new MyLayoutManager(activity, MyLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new LinearPaddingItemDecoration(CommonUtils.dp2px(10.0F), CommonUtils.dp2px(10.0F), CommonUtils.dp2px(10.0F)));
        adapter = new ArticleBaseAdapter.ArticleAdapterBuilder(activity.getPageInfo()).build();
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setOnLoadMoreListener(() -> load(false), recyclerView);
        adapter.setOnItemClickListener((a, v, position) ->
                ArticleNavigator.openArticle((ArticleBase) a.getData().get(position), activity, activity.getPageInfo()));
        recyclerView.setAdapter(adapter);
        // The loading state stays until the first response swaps it for the empty view or hides
        // it, or until a failure shows the error view.
        emptyView.showLoading();
        load(true);
    }

    private void load(final boolean refresh) {
        // refresh always asks for page 1; otherwise it asks for the page after the last one that
        // answered.
        final int page = refresh ? 1 : pageIndex + 1;
        WeddingApi.getBusinessArticleList(sellerId, categoryFirstId, page, new ApiCallback<GetSellerDiaryListResponse>(requestOwner) {
            @Override
            public void onResponse(GetSellerDiaryListResponse response, String message, int code) {
                pageIndex = page;
                // A null response is treated the same as an empty page.
                List<ArticleBase> list = response == null ? null : response.resp;
                if (refresh) {
                    adapter.setNewData(list);
                    if (CommonUtils.isEmpty(list)) {
                        emptyView.showEmpty();
                    } else {
                        emptyView.hide();
                    }
                } else if (!CommonUtils.isEmpty(list)) {
                    adapter.addData(list);
                }
                // An empty page ends paging, so the footer asks for nothing more. A page with
                // items lets the next scroll ask for page + 1.
                if (CommonUtils.isEmpty(list)) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            }

            @Override
            protected void onError(GetSellerDiaryListResponse response, String message, int code) {
                // A server error takes the same path as a network failure; onFailure never reads
                // the throwable, so null is passed.
                super.onError(response, message, code);
                onFailure(null);
            }

            @Override
            public void onFailure(Throwable throwable) {
                // A failed first page shows the error view, whose retry calls load(true). A failed
                // later page marks the footer as failed, so load-more can ask for the same page
                // again.
                if (refresh) {
                    emptyView.showError();
                } else {
                    adapter.loadMoreFail();
                }
            }
        });
    }
}
