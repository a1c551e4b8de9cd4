/*
 * Fills the more-combos section of a detail page. bindData builds one inflated row per combo
 * inside llCombos and sets the count title and the show-all link. The listeners set up in the
 * constructor read sellerId and the base holder's activity at tap time. A null or empty list hides
 * the whole section, and after release no tap starts a page.
 */
package com.dream.wedding.module.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.module.seller.SellerDetailActivity;
import com.dream.wedding.ui.detail.product.ComboDetailActivity;

import java.util.List;

import unnamed.CommonUtils;
import unnamed.ImageLoader;

/**
 * 更多套餐: other combos of the same seller, each opening its combo page. "查看全部" opens the
 * seller's page, where all its combos are, when the seller has more than are shown.
 */
public class DetailMoreComboHolder extends DetailSectionHolder {

    private final TextView tvTitle;
    private final TextView tvAll;
    private final LinearLayout llCombos;
    /**
     * The show-all listener reads this at tap time, so it holds the id from the last bind,
     * including a bind that hid the section.
     */
    private long sellerId;

    public DetailMoreComboHolder(View rootView) {
        super(rootView);
        tvTitle = (TextView) rootView.findViewById(R.id.tv_more_combo_title);
        tvAll = (TextView) rootView.findViewById(R.id.tv_more_combo_all);
        llCombos = (LinearLayout) rootView.findViewById(R.id.ll_more_combos);
        tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing opens after release has dropped the activity, or when no positive seller
                // id was bound.
                if (activity != null && sellerId > 0) {
                    SellerDetailActivity.start(activity, getPageInfo(), sellerId);
                }
            }
        });
    }

    public void bindData(List<ProductBase> combos, int totalCount, long sellerId) {
        this.sellerId = sellerId;
        // Cleared before the empty check so that rebinding with no combos also drops the rows of
        // an earlier bind.
        llCombos.removeAllViews();
        if (CommonUtils.isEmpty(combos)) {
            rootView.setVisibility(View.GONE);
            return;
        }
        rootView.setVisibility(View.VISIBLE);
        // The larger value wins, so a low totalCount cannot undercount. With 3 combos and
        // totalCount 5 the title reads 5 and the link shows if sellerId is positive; with
        // totalCount 0 it reads 3 and the link stays hidden.
        int count = Math.max(totalCount, combos.size());
        tvTitle.setText(String.format("更多套餐（%s）", count));
        tvAll.setVisibility(count > combos.size() && sellerId > 0 ? View.VISIBLE : View.GONE);
        LayoutInflater inflater = LayoutInflater.from(rootView.getContext());
        for (final ProductBase combo : combos) {
            // Null entries get no row but still count in combos.size() above.
            if (combo == null) {
                continue;
            }
            View item = inflater.inflate(R.layout.detail_more_combo_item, llCombos, false);
            // A combo without a cover image is handed to the loader as an empty url, with the
            // placeholder set.
            ImageLoader.getInstance().load(combo.getCoverImage() != null ? combo.getCoverImage().url : "")
                    .placeholder(R.drawable.image_placeholder)
                    .into((ImageView) item.findViewById(R.id.iv_combo_item_cover));
            ((TextView) item.findViewById(R.id.tv_combo_item_title)).setText(combo.getTitle() == null ? "" : combo.getTitle());
            TextView price = (TextView) item.findViewById(R.id.tv_combo_item_price);
            // A price of zero or below hides the price line instead of showing ¥0.
            if (combo.getPrice() > 0) {
                price.setVisibility(View.VISIBLE);
                price.setText(String.format("¥%s", CommonUtils.formatPrice(combo.getPrice())));
            } else {
                price.setVisibility(View.GONE);
            }
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // combo is captured per row, so each row opens its own product id.
                    if (activity != null) {
                        ComboDetailActivity.start(activity, getPageInfo(), combo.getProductId());
                    }
                }
            });
            llCombos.addView(item);
        }
    }

    /**
     * Same as bindData.
     */
    public void bind(List<ProductBase> combos, int totalCount, long sellerId) {
        bindData(combos, totalCount, sellerId);
    }
}
