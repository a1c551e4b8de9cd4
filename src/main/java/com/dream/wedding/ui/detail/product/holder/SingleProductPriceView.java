package com.dream.wedding.ui.detail.product.holder;

import android.content.Context;
import android.widget.LinearLayout;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.FontSsTextView;

import unnamed.CommonUtils;
import unnamed.PageInfo;

/**
 * 单品价格显示View: the rent price (租赁价) and the sale price (售卖价) of a single product.
 */
public class SingleProductPriceView extends LinearLayout {

    private final PageInfo config;
    private final LinearLayout rentLayout;
    private final LinearLayout saleLayout;
    private final FontSsTextView rentPriceTv;
    private final FontSsTextView salePriceTv;

    public SingleProductPriceView(Context context, PageInfo config) {
        super(context);
        this.config = config;
        inflate(context, R.layout.single_product_price_layout, this);
        rentLayout = (LinearLayout) findViewById(R.id.rent_price_layout);
        saleLayout = (LinearLayout) findViewById(R.id.sale_price_layout);
        rentPriceTv = (FontSsTextView) findViewById(R.id.rent_price_tv);
        salePriceTv = (FontSsTextView) findViewById(R.id.sale_price_tv);
    }

    /**
     * Shows each price whose flag is set and which is above zero; the others are hidden. For
     * example (300, 0, true, true) shows only "租赁价 ¥300".
     */
    public void setPrices(double rentPrice, double salePrice, boolean showRent, boolean showSale) {
        if (showRent && rentPrice > 0) {
            rentLayout.setVisibility(VISIBLE);
            rentPriceTv.setText("¥" + CommonUtils.formatPrice(rentPrice));
        } else {
            rentLayout.setVisibility(GONE);
        }
        if (showSale && salePrice > 0) {
            saleLayout.setVisibility(VISIBLE);
            salePriceTv.setText("¥" + CommonUtils.formatPrice(salePrice));
        } else {
            saleLayout.setVisibility(GONE);
        }
    }
}
