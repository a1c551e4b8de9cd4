/*
 * Product section of the seller detail home. It gives the base holder productList and productCount
 * and shows them through a ProductBaseAdapter of TYPE_PRODUCT.
 */
package com.dream.wedding.module.seller.holder;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.adapter.product.ProductBaseAdapter;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.module.seller.SellerDetailActivity;
import com.dream.wedding.bean.pojo.SellerDetail;

import java.util.List;

/**
 * The first single products of a dress seller; the link opens the 商品 tab.
 */
public class SellerDetailHomeProductHolder extends SellerDetailSectionHolder<ProductBase> {

    public SellerDetailHomeProductHolder(View view) {
        super(view);
    }

    @Override
    protected String title() {
        return "商品";
    }

    @Override
    protected List<ProductBase> items(SellerDetail data) {
        return data.productList;
    }

    @Override
    protected int count(SellerDetail data) {
        return data.productCount;
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new ProductBaseAdapter.Builder(activity.getPageInfo()).setType(ProductBaseAdapter.TYPE_PRODUCT).build();
    }

    /**
     * The activity must be a SellerDetailActivity, because the link switches to TAB_PRODUCT there
     * instead of starting a new screen.
     */
    @Override
    protected void onMoreClick(SellerDetail data) {
        ((SellerDetailActivity) activity).selectTab(SellerDetailActivity.TAB_PRODUCT);
    }
}
