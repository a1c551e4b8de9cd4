/*
 * Binds one seller row for each SellerAppointed.SellerInfo. The layout passed to the constructor
 * must contain the four ids that convert uses.
 */
package com.dream.wedding.module.user.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.bean.pojo.SellerAppointed;

import unnamed.ImageLoader;

/**
 * The sellers of one appointment group: logo, name and category, and a call button (a child
 * click).
 */
public class SellerAppointSubAdapter extends BaseQuickAdapter<SellerAppointed.SellerInfo, WeddingBaseViewHolder> {

    public SellerAppointSubAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(WeddingBaseViewHolder helper, SellerAppointed.SellerInfo item) {
        // The grey default logo is shown until headImage loads, and stays if it does not.
        ImageLoader.getInstance().placeholder(R.drawable.default_logo_grey).load(item.headImage)
                .into((ImageView) helper.getView(R.id.iv_seller_logo));
        // A null name or category is shown as empty text, so a recycled row never keeps the
        // previous seller's text.
        helper.setText(R.id.tv_seller_name, item.sellerName == null ? "" : item.sellerName);
        helper.setText(R.id.tv_seller_category, item.sellerCategoryFirstName == null ? "" : item.sellerCategoryFirstName);
        // The tap on tv_call is delivered as a child click, through the adapter's child-click
        // listener with the row position, and not as a row click.
        helper.addOnClickListener(R.id.tv_call);
    }
}
