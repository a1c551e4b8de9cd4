/*
 * Lists a category's combos, or its single products for category 9. Each page is fetched through
 * searchProductListWithParams with the category and the filter params the base class builds.
 * Answers feed onPageLoaded, errors and failures onPageFailed, so paging and the empty state
 * follow the base class rules.
 */
package com.dream.wedding.ui.candy.fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.adapter.product.ProductBaseAdapter;
import com.dream.wedding.bean.response.ProductListResponse;

import java.util.HashMap;

import unnamed.ApiCallback;
import unnamed.WeddingApi;

/**
 * 商品/套餐: the combos of a category (single products for 婚纱礼服, 9), each opening its detail
 * page.
 */
public class MallCandyTabComboFragment extends CandyTabListFragment {

    /**
     * The category is stored in the arguments and read back by the base class when the view is
     * created.
     */
    public static MallCandyTabComboFragment newInstance(int viewType) {
        MallCandyTabComboFragment fragment = new MallCandyTabComboFragment();
        fragment.setArguments(viewTypeArgs(viewType));
        return fragment;
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        // Category 9 rows use the product layout, all others the combo layout.
        return new ProductBaseAdapter.Builder(getHostPageInfo())
                .setType(viewType == 9 ? ProductBaseAdapter.TYPE_PRODUCT : ProductBaseAdapter.TYPE_COMBO)
                .build();
    }

    @Override
    protected void request(int page, HashMap<String, Object> params) {
        WeddingApi.searchProductListWithParams(viewType, params, new ApiCallback<ProductListResponse>(this) {
            @Override
            public void onResponse(ProductListResponse response, String message, int code) {
                // A null response reaches onPageLoaded as a null list, which on page 1 shows the
                // empty state.
                onPageLoaded(response == null ? null : response.resp);
            }

            @Override
            protected void onError(ProductListResponse response, String message, int code) {
                super.onError(response, message, code);
                onPageFailed();
            }

            @Override
            public void onFailure(Throwable throwable) {
                onPageFailed();
            }
        });
    }
}
