/*
 * Combo section of the seller detail home. It gives the base holder comboList and comboCount and
 * shows them through a ProductBaseAdapter of TYPE_COMBO. The link stays on the same screen and
 * switches its tab.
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
 * The seller's first combos; the link opens the 套餐 tab.
 */
public class SellerDetailHomeComboHolder extends SellerDetailSectionHolder<ProductBase> {

    public SellerDetailHomeComboHolder(View view) {
        super(view);
    }

    @Override
    protected String title() {
        return "套餐";
    }

    @Override
    protected List<ProductBase> items(SellerDetail data) {
        return data.comboList;
    }

    @Override
    protected int count(SellerDetail data) {
        return data.comboCount;
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new ProductBaseAdapter.Builder(activity.getPageInfo()).setType(ProductBaseAdapter.TYPE_COMBO).build();
    }

    /**
     * The activity must be a SellerDetailActivity, because the link switches to TAB_COMBO there
     * instead of starting a new screen.
     */
    @Override
    protected void onMoreClick(SellerDetail data) {
        ((SellerDetailActivity) activity).selectTab(SellerDetailActivity.TAB_COMBO);
    }
}
