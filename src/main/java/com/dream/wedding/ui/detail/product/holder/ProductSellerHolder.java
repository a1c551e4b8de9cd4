package com.dream.wedding.ui.detail.product.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.module.business.PlaceDetailActivity;
import com.dream.wedding.module.seller.SellerDetailActivity;

import unnamed.BaseHolder;
import unnamed.CommonUtils;
import unnamed.EventReporter;
import unnamed.ImageLoader;

/**
 * 详情页商家信息: the seller's avatar, name, category and city, and an entry to the seller's page.
 * The block is inflated into the given container.
 */
public class ProductSellerHolder extends BaseHolder<SellerBase> implements View.OnClickListener {

    private final BaseFragmentActivity activity;
    private final ImageView sellerIconIv;
    private final TextView sellerNameTv;
    private final TextView sellerDescTv;
    private ProductBase product;
    private SellerBase seller;

    public ProductSellerHolder(View container, BaseFragmentActivity activity) {
        super(container);
        this.activity = activity;
        LayoutInflater.from(activity).inflate(R.layout.product_seller_holder, (ViewGroup) container, true);
        sellerIconIv = (ImageView) container.findViewById(R.id.seller_icon_iv);
        sellerNameTv = (TextView) container.findViewById(R.id.seller_name_tv);
        sellerDescTv = (TextView) container.findViewById(R.id.seller_desc_tv);
        container.findViewById(R.id.seller_info_layout).setOnClickListener(this);
    }

    /**
     * The product whose seller is shown; its id goes with the click event.
     */
    public void bind(ProductBase product) {
        this.product = product;
    }

    @Override
    public void bind(SellerBase seller) {
        this.seller = seller;
        if (seller == null) {
            return;
        }
        ImageLoader.getInstance().load(seller.headImage).placeholder(R.drawable.headicon_default).into(sellerIconIv);
        sellerNameTv.setText(CommonUtils.isEmpty(seller.sellerName) ? seller.nickName : seller.sellerName);
        // For example "婚纱摄影 · 北京"; either part is left out when empty.
        StringBuilder desc = new StringBuilder();
        if (!CommonUtils.isEmpty(seller.sellerCategoryFirstName)) {
            desc.append(seller.sellerCategoryFirstName);
        }
        if (!CommonUtils.isEmpty(seller.cityName)) {
            if (desc.length() > 0) {
                desc.append(" · ");
            }
            desc.append(seller.cityName);
        }
        sellerDescTv.setText(desc.toString());
        sellerDescTv.setVisibility(desc.length() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Opens the place page for sellers of first category 2 and the seller page for all others.
     */
    @Override
    public void onClick(View v) {
        if (seller == null) {
            return;
        }
        if (product != null) {
            EventReporter.newEvent().addEvent("ComboenterSellerClick").addInfo("articleId", product.productId).onClick();
        }
        if (seller.sellerCategoryFirstId == 2) {
            PlaceDetailActivity.start(activity, activity.getPageInfo(), seller.sellerId);
        } else {
            SellerDetailActivity.start(activity, activity.getPageInfo(), seller.sellerId);
        }
    }
}
