/*
 * Shows the seller behind an article as one card. bindData stores the article id and seller, then
 * fills the head image, the name and a description line. One click listener, shared by the card
 * root and the enter text, reports an event and opens the seller through the base holder's
 * openSeller. A null seller hides the card and leaves the stored fields as they were.
 */
package com.dream.wedding.module.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.bean.pojo.SellerBase;

import unnamed.CommonUtils;
import unnamed.EventReporter;
import unnamed.ImageLoader;

/**
 * 策划商家: the seller behind a case or work, under the given title, opening the seller's page.
 */
public class DetailPlanSellerHolder extends DetailSectionHolder {

    private final TextView tvTitle;
    private final ImageView ivHead;
    private final TextView tvName;
    private final TextView tvDesc;
    /**
     * Used only in the click event report.
     */
    private long articleId;
    private SellerBase seller;

    public DetailPlanSellerHolder(View rootView) {
        super(rootView);
        tvTitle = (TextView) rootView.findViewById(R.id.tv_plan_title);
        ivHead = (ImageView) rootView.findViewById(R.id.iv_plan_seller_head);
        tvName = (TextView) rootView.findViewById(R.id.tv_plan_seller_name);
        tvDesc = (TextView) rootView.findViewById(R.id.tv_plan_seller_desc);
        // One listener serves both views, so a tap on either reports the same event and opens the
        // same page.
        View.OnClickListener enter = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays null until a bind with a seller, so taps before then do nothing.
                if (seller != null) {
                    EventReporter.newEvent().addEvent("sellerDetailSection").addInfo("articleId", articleId)
                            .addInfo("sellerId", seller.sellerId).onClick();
                    openSeller(seller);
                }
            }
        };
        rootView.findViewById(R.id.plan_seller_root).setOnClickListener(enter);
        rootView.findViewById(R.id.tv_plan_seller_enter).setOnClickListener(enter);
    }

    /**
     * An empty title hides the title line.
     */
    public void bindData(long articleId, SellerBase seller, String title) {
        if (seller == null) {
            rootView.setVisibility(View.GONE);
            return;
        }
        this.articleId = articleId;
        this.seller = seller;
        rootView.setVisibility(View.VISIBLE);
        tvTitle.setText(title == null ? "" : title);
        tvTitle.setVisibility(CommonUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        ImageLoader.getInstance().load(seller.headImage).placeholder(R.drawable.headicon_default).into(ivHead);
        tvName.setText(seller.sellerName == null ? "" : seller.sellerName);
        // " | " goes only between parts that are present. Category, city and a case count of 12
        // give "category | city | 案例 12"; with only the count the line is "案例 12".
        StringBuilder desc = new StringBuilder();
        if (!CommonUtils.isEmpty(seller.sellerCategoryFirstName)) {
            desc.append(seller.sellerCategoryFirstName);
        }
        if (!CommonUtils.isEmpty(seller.cityName)) {
            if (desc.length() > 0) {
                desc.append(" | ");
            }
            desc.append(seller.cityName);
        }
        if (seller.caseCount > 0) {
            if (desc.length() > 0) {
                desc.append(" | ");
            }
            desc.append("案例 ").append(seller.caseCount);
        }
        // With all parts missing the description is set to empty text but stays visible.
        tvDesc.setText(desc);
    }

    /**
     * Same as bindData.
     */
    public void bind(long articleId, SellerBase seller, String title) {
        bindData(articleId, seller, title);
    }
}
