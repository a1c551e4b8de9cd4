/*
 * Fills the 合作商家 section: bindData rebuilds one inflated row per seller with head image, name and
 * first category, and hides the section when the list is null or empty. A tap logs a
 * cooperateSeller event with the article and seller ids, then opens the seller through openSeller
 * from DetailSectionHolder.
 */
package com.dream.wedding.module.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.bean.pojo.SellerBase;

import java.util.List;

import unnamed.CommonUtils;
import unnamed.EventReporter;
import unnamed.ImageLoader;

/**
 * 合作商家: the other sellers of a case or work in a row that scrolls sideways, each opening its
 * seller's page.
 */
public class DetailCooperateSellerHolder extends DetailSectionHolder {

    private final LinearLayout llSellers;

    public DetailCooperateSellerHolder(View rootView) {
        super(rootView);
        llSellers = (LinearLayout) rootView.findViewById(R.id.ll_cooperate_sellers);
    }

    public void bindData(final long articleId, List<SellerBase> sellers) {
        // Old rows are removed first so a rebind with an empty list leaves no stale sellers
        // behind.
        llSellers.removeAllViews();
        if (CommonUtils.isEmpty(sellers)) {
            rootView.setVisibility(View.GONE);
            return;
        }
        rootView.setVisibility(View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(rootView.getContext());
        for (final SellerBase seller : sellers) {
            // Null sellers are skipped; if every entry is null the section stays visible with no
            // rows.
            if (seller == null) {
                continue;
            }
            View item = inflater.inflate(R.layout.detail_cooperate_seller_item, llSellers, false);
            ImageLoader.getInstance().load(seller.headImage).placeholder(R.drawable.headicon_default)
                    .into((ImageView) item.findViewById(R.id.iv_cooperate_head));
            ((TextView) item.findViewById(R.id.tv_cooperate_name)).setText(seller.sellerName == null ? "" : seller.sellerName);
            ((TextView) item.findViewById(R.id.tv_cooperate_category)).setText(
                    seller.sellerCategoryFirstName == null ? "" : seller.sellerCategoryFirstName);
            // The listener captures this iteration's final seller, so each row opens and logs its
            // own seller.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventReporter.newEvent().addEvent("cooperateSeller").addInfo("articleId", articleId)
                            .addInfo("sellerId", seller.sellerId).onClick();
                    openSeller(seller);
                }
            });
            llSellers.addView(item);
        }
    }

    /**
     * Same as bindData.
     */
    public void bind(long articleId, List<SellerBase> sellers) {
        bindData(articleId, sellers);
    }
}
