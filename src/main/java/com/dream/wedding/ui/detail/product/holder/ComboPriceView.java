/*
 * Builds a price row for bundle-type products: the constructor inflates the layout into this
 * LinearLayout, keeps the page config and activity, then looks up the current and original price
 * views. Callers then call setPrices, which decides for each price on its own whether it is shown.
 */
package com.dream.wedding.ui.detail.product.holder;

import android.content.Context;
import android.graphics.Paint;
import android.widget.LinearLayout;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.FontSsTextView;

import unnamed.CommonUtils;
import unnamed.PageInfo;

/**
 * 套餐型商品价格显示View
 */

public class ComboPriceView extends LinearLayout {

    private BaseFragmentActivity activity;
    private FontSsTextView currentPriceTv;//现价
    private FontSsTextView oldPriceTv;//原价
    private PageInfo config;

    public ComboPriceView(Context context, PageInfo config) {
        super(context);
        // The layout must be inflated before initViews runs, or findViewById finds neither price
        // view.
        inflate(context, R.layout.combo_price_layout, this);
        this.config = config;
        // A context that is not a BaseFragmentActivity makes this cast throw ClassCastException.
        activity = (BaseFragmentActivity) context;
        initViews();
    }

    private void initViews() {
        currentPriceTv = (FontSsTextView) findViewById(R.id.current_price_tv);
        oldPriceTv = (FontSsTextView) findViewById(R.id.old_price_tv);
    }

    public void setPrices(double currentPrice,double oldPrice) {
        // A price is shown only when it is above zero, so zero or a negative value hides its view
        // entirely.
        if (currentPrice > 0) {
            currentPriceTv.setVisibility(VISIBLE);
            currentPriceTv.setText("¥" + CommonUtils.formatPrice(currentPrice));
        } else {
            currentPriceTv.setVisibility(GONE);
        }

        if (oldPrice > 0) {
            oldPriceTv.setVisibility(VISIBLE);
            // The strike-through flag is OR-ed into the paint's existing flags, so other paint
            // flags survive and repeated calls leave it set.
            oldPriceTv.getPaint().setFlags(oldPriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            oldPriceTv.setText("原价 ¥" + CommonUtils.formatPrice(oldPrice));
        } else {
            oldPriceTv.setVisibility(GONE);
        }
    }
}
