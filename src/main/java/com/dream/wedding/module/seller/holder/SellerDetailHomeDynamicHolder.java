/*
 * Posts section of the seller detail home. It gives the base holder essayList and essayCount and
 * uses the shared article adapter.
 */
package com.dream.wedding.module.seller.holder;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.module.seller.EssayListActivity;
import com.dream.wedding.bean.pojo.SellerDetail;

import java.util.List;

/**
 * The seller's first posts (动态); the link opens EssayListActivity.
 */
public class SellerDetailHomeDynamicHolder extends SellerDetailSectionHolder<ArticleBase> {

    public SellerDetailHomeDynamicHolder(View view) {
        super(view);
    }

    @Override
    protected String title() {
        return "商家动态";
    }

    @Override
    protected List<ArticleBase> items(SellerDetail data) {
        return data.essayList;
    }

    @Override
    protected int count(SellerDetail data) {
        return data.essayCount;
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return articleAdapter();
    }

    @Override
    protected void onMoreClick(SellerDetail data) {
        // Only the seller id is passed to the post list.
        EssayListActivity.start(activity, activity.getPageInfo(), data.sellerId);
    }
}
