/*
 * Lists a category's sellers, or its places for category 2, requesting pages through
 * searchSellerList. A tap on a row reads the seller from the adapter and opens the place detail
 * page or the seller detail page by its first category id. The adapter is released when the view
 * is destroyed.
 */
package com.dream.wedding.ui.candy.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.adapter.seller.SellerBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.bean.pojo.SellerListResponse;
import com.dream.wedding.module.business.PlaceDetailActivity;
import com.dream.wedding.module.seller.SellerDetailActivity;

import java.util.HashMap;

import unnamed.ApiCallback;
import unnamed.WeddingApi;

/**
 * 商家: the sellers (for 婚宴场地, 2, the places) of a category, each opening its page.
 */
public class MallCandyTabSellerFragment extends CandyTabListFragment {

    public static MallCandyTabSellerFragment newInstance(int viewType) {
        MallCandyTabSellerFragment fragment = new MallCandyTabSellerFragment();
        fragment.setArguments(viewTypeArgs(viewType));
        return fragment;
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        // The all-categories page, 100, uses adapter type 0 and every category page the category
        // list type; rows show dividers.
        SellerBaseAdapter sellerAdapter = new SellerBaseAdapter.Builder(getHostPageInfo())
                .setType(viewType == 100 ? 0 : SellerBaseAdapter.TYPE_CATEGORY_LIST)
                .setShowDivider(true)
                .build();
        sellerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap is ignored when the row has no seller or the host is not a
                // BaseFragmentActivity, whose page info the detail pages need.
                SellerBase seller = (SellerBase) adapter.getItem(position);
                if (seller == null || !(getActivity() instanceof BaseFragmentActivity)) {
                    return;
                }
                BaseFragmentActivity activity = (BaseFragmentActivity) getActivity();
                // The same rule as the seller cards in the category page's header.
                if (seller.sellerCategoryFirstId == SellerBase.BUSINESS_PLACE) {
                    PlaceDetailActivity.start(activity, activity.getPageInfo(), seller.sellerId);
                } else {
                    SellerDetailActivity.start(activity, activity.getPageInfo(), seller.sellerId);
                }
            }
        });
        return sellerAdapter;
    }

    @Override
    protected void request(int page, HashMap<String, Object> params) {
        // This request sends the whole params map, so filters, location, page and page size all
        // apply to it.
        WeddingApi.searchSellerList(params, new ApiCallback<SellerListResponse>(this) {
            @Override
            public void onResponse(SellerListResponse response, String message, int code) {
                // A null response counts as an empty page.
                onPageLoaded(response == null ? null : response.resp);
            }

            @Override
            protected void onError(SellerListResponse response, String message, int code) {
                super.onError(response, message, code);
                onPageFailed();
            }

            @Override
            public void onFailure(Throwable throwable) {
                onPageFailed();
            }
        });
    }

    @Override
    public void onDestroyView() {
        // The type check also skips a null adapter; release runs before the superclass destroys
        // the view.
        if (adapter instanceof SellerBaseAdapter) {
            ((SellerBaseAdapter) adapter).release();
        }
        super.onDestroyView();
    }
}
