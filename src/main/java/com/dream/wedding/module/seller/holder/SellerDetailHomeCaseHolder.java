/*
 * Case section of the seller detail home. It gives SellerDetailSectionHolder the title, caseList
 * and caseCount, and uses the shared article adapter.
 */
package com.dream.wedding.module.seller.holder;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.module.seller.SellerCaseActivity;
import com.dream.wedding.bean.pojo.SellerDetail;

import java.util.List;

/**
 * The seller's first cases; the link opens SellerCaseActivity.
 */
public class SellerDetailHomeCaseHolder extends SellerDetailSectionHolder<ArticleBase> {

    public SellerDetailHomeCaseHolder(View view) {
        super(view);
    }

    @Override
    protected String title() {
        return "案例";
    }

    @Override
    protected List<ArticleBase> items(SellerDetail data) {
        return data.caseList;
    }

    @Override
    protected int count(SellerDetail data) {
        // The base shows the larger of this count and the list size, and shows the link only when
        // this count is above the number of items shown.
        return data.caseCount;
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return articleAdapter();
    }

    @Override
    protected void onMoreClick(SellerDetail data) {
        // The link passes the seller id and first category to the full case list.
        SellerCaseActivity.start(activity, activity.getPageInfo(), data.sellerId, data.sellerCategoryFirstId);
    }
}
