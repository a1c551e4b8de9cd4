/*
 * Diary section of the seller detail home. It gives the base holder diaryList and diaryCount and
 * uses the shared article adapter.
 */
package com.dream.wedding.module.seller.holder;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.module.seller.AllSellerDiaryActivty;
import com.dream.wedding.bean.pojo.SellerDetail;

import java.util.List;

/**
 * The first diaries that name the seller; the link opens AllSellerDiaryActivty.
 */
public class SellerDetailHomeDiaryHolder extends SellerDetailSectionHolder<ArticleBase> {

    public SellerDetailHomeDiaryHolder(View view) {
        super(view);
    }

    @Override
    protected String title() {
        return "新娘日记";
    }

    @Override
    protected List<ArticleBase> items(SellerDetail data) {
        return data.diaryList;
    }

    @Override
    protected int count(SellerDetail data) {
        return data.diaryCount;
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return articleAdapter();
    }

    @Override
    protected void onMoreClick(SellerDetail data) {
        // Only the seller id is passed; the category is not sent.
        AllSellerDiaryActivty.start(activity, activity.getPageInfo(), data.sellerId);
    }
}
