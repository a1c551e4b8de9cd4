/*
 * Evaluation section of the seller detail home. It gives the base holder appraiseList and
 * appraiseCount and uses the shared article adapter.
 */
package com.dream.wedding.module.seller.holder;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.SellerDetail;
import com.dream.wedding.ui.detail.seller.SellerEvaluateListActivity;

import java.util.List;

/**
 * The seller's first evaluations (appraiseList).
 */
public class SellerDetailHomeCommentHolder extends SellerDetailSectionHolder<ArticleBase> {

    public SellerDetailHomeCommentHolder(View view) {
        super(view);
    }

    @Override
    protected String title() {
        return "评价";
    }

    @Override
    protected List<ArticleBase> items(SellerDetail data) {
        return data.appraiseList;
    }

    @Override
    protected int count(SellerDetail data) {
        return data.appraiseCount;
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return articleAdapter();
    }

    @Override
    protected void onMoreClick(SellerDetail data) {
        // Unlike the other sections, the link passes the whole SellerDetail, plus the first
        // category, to the evaluation list.
        SellerEvaluateListActivity.start(activity, activity.getPageInfo(), data, data.sellerCategoryFirstId);
    }
}
