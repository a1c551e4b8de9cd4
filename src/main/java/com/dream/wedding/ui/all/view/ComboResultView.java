/*
 * Fills the shared filter-result list with combo products. The adapter is a ProductBaseAdapter set
 * to TYPE_COMBO, and request makes one searchComboProductList call per page and routes the answer,
 * the error or the failure to the Pager.
 */
package com.dream.wedding.ui.all.view;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.adapter.product.ProductBaseAdapter;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.response.ProductListResponse;

import unnamed.ApiCallback;
import unnamed.ComboFilter;
import unnamed.WeddingApi;

/**
 * The combo list of AllComboActivity and AllComboFragment for a ComboFilter
 * (searchComboProductList).
 */
public class ComboResultView extends FilterResultView<ComboFilter, ProductBase> {

    public ComboResultView(Context context) {
        super(context);
    }

    /**
     * This runs inside the superclass constructor, so only the activity, which is already set, may
     * be used here.
     */
    @Override
    protected BaseQuickAdapter<ProductBase, ?> createAdapter() {
        return new ProductBaseAdapter.Builder(activity.getPageInfo()).setType(ProductBaseAdapter.TYPE_COMBO).build();
    }

    @Override
    protected void request(int page, ComboFilter filter, final Pager<ProductBase> pager) {
        WeddingApi.searchComboProductList(page, filter, new ApiCallback<ProductListResponse>(activity) {
            @Override
            public void onResponse(ProductListResponse response, String msg, int code) {
                // A null response becomes a null page for the pager to judge.
                pager.onPage(response == null ? null : response.resp);
            }

            @Override
            protected void onError(ProductListResponse response, String msg, int code) {
                // The base error handling runs before the pager is told that the page failed.
                super.onError(response, msg, code);
                pager.onFailed();
            }

            @Override
            public void onFailure(Throwable throwable) {
                pager.onFailed();
            }
        });
    }
}
