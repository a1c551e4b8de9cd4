/*
 * Pages through the diaries related to one product, with pageNum as the shared cursor. loadData
 * and a retry from the empty view reset it to 1 and load-more raises it. The single callback reads
 * it to choose between replacing the list with a first page and appending a later one. Failures go
 * through showFailure, which lowers pageNum again after a failed later page. The product and the
 * empty view are set in onViewCreated, so loadData needs that to have run first.
 */
package com.dream.wedding.ui.detail.product.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dream.wedding.R;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.base.BaseTabFragment;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.response.SearchArticleListResponse;
import com.dream.wedding.ui.detail.diary.DiaryDetailActivity;

import java.util.List;

import unnamed.ApiCallback;
import unnamed.CommonUtils;
import unnamed.LoadMoreFooterView;
import unnamed.WeddingApi;

/**
 * 相关日记 tab of a product or combo detail page: the diaries that mention the product, ten a
 * page, loaded the first time the tab is seen and page by page as the list reaches its end. A
 * combo (category 1) asks for its combo diaries, any other product for its single-item diaries.
 * A tap opens the diary.
 */
public class DiaryFragment extends BaseTabFragment {

    private RecyclerView recyclerView;
    private EmptyView emptyView;
    private ArticleBaseAdapter adapter;

    private ProductBase product;
    /**
     * The page to request next or in flight, starting at 1; the callback compares it to 1 to tell
     * a first page from a later one.
     */
    private int pageNum = 1;

    public static DiaryFragment newInstance(ProductBase product) {
        DiaryFragment fragment = new DiaryFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("product", product);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.product_diary_fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            // Left null when there are no arguments; requestDiaries then shows the empty state
            // instead of sending a request.
            product = (ProductBase) getArguments().getSerializable("product");
        }
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        emptyView = (EmptyView) view.findViewById(R.id.empty_view);
        emptyView.attachContentView(recyclerView);
        // A retry starts again from page 1, so the answer replaces the list rather than adding to
        // it.
        emptyView.setRetryDataListener(() -> {
            pageNum = 1;
            emptyView.showLoading();
            requestDiaries();
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new LinearPaddingItemDecoration(0, CommonUtils.dp2px(10), CommonUtils.dp2px(10)));
        adapter = new ArticleBaseAdapter.ArticleAdapterBuilder(activity.getPageInfo())
                .setReposted(true).setMaxLines(1)
                .build();
        adapter.setLoadMoreView(new LoadMoreFooterView());
        // Load-more asks for the next page; if that fails, showFailure steps pageNum back, so the
        // next load-more asks for the same page again.
        adapter.setOnLoadMoreListener(() -> {
            pageNum++;
            requestDiaries();
        }, recyclerView);
        recyclerView.setAdapter(adapter);
        // A null item at the tapped position opens nothing.
        adapter.setOnItemClickListener((adapter1, itemView, position) -> {
            ArticleBase article = (ArticleBase) adapter1.getItem(position);
            if (article != null) {
                DiaryDetailActivity.start(activity, article.articleId, activity.getPageInfo());
            }
        });
    }

    @Override
    protected void loadData() {
        // Starting from page 1 makes the answer replace whatever the list held.
        pageNum = 1;
        emptyView.showLoading();
        requestDiaries();
    }

    private void requestDiaries() {
        if (product == null) {
            emptyView.showEmpty();
            return;
        }
        // A product without a seller is requested with seller id 0.
        long sellerId = product.seller != null ? product.seller.sellerId : 0;
        if (product.category == 1) {
            WeddingApi.getComboRelationDiaries(sellerId, product.productId, pageNum, callback);
        } else {
            WeddingApi.getSingleItemRelationDiaries(sellerId, product.productId, pageNum, callback);
        }
    }

    /**
     * One callback serves every request and reads pageNum only when the answer arrives to decide
     * how to use it.
     */
    private final ApiCallback<SearchArticleListResponse> callback = new ApiCallback<SearchArticleListResponse>(this) {
        @Override
        public void onResponse(SearchArticleListResponse response, String message, int code) {
            // An answer that arrives after the view is gone is dropped, since the empty view
            // belongs to that view.
            if (getView() == null) {
                return;
            }
            // A null response counts as an empty page.
            List<ArticleBase> diaries = response != null ? response.resp : null;
            if (pageNum == 1) {
                if (CommonUtils.isEmpty(diaries)) {
                    adapter.setNewData(null);
                    emptyView.showEmpty();
                } else {
                    adapter.setNewData(diaries);
                    emptyView.showContent();
                }
            } else if (CommonUtils.isEmpty(diaries)) {
                adapter.loadMoreEnd();
            } else {
                // A later page with diaries is appended, then load-more is marked complete.
                adapter.addData(diaries);
                adapter.loadMoreComplete();
            }
        }

        @Override
        protected void onError(SearchArticleListResponse response, String message, int code) {
            // Server errors get the base handling first, then the same display as a failed
            // request.
            super.onError(response, message, code);
            showFailure(false);
        }

        @Override
        public void onFailure(Throwable throwable) {
            showFailure(false);
        }

        @Override
        public void onNoNetwork() {
            showFailure(true);
        }
    };

    /**
     * The first page shows the error (or no-network) state with its retry; a later page marks the
     * load-more row as failed and steps the page back so a retry asks for it again.
     */
    private void showFailure(boolean noNetwork) {
        if (getView() == null) {
            return;
        }
        if (pageNum == 1) {
            if (noNetwork) {
                emptyView.showNoNetwork();
            } else {
                emptyView.showError();
            }
        } else {
            pageNum--;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // adapter is null if the view was never created; otherwise its event registration is
        // undone when the fragment is destroyed.
        if (adapter != null) {
            adapter.unregisterEvents();
        }
    }
}
