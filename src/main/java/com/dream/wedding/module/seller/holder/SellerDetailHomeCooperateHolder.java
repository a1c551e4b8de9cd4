/*
 * Cooperating sellers section of the seller detail home. It gives the base holder cooperateList
 * and cooperateCount and shows them in a row that runs across through CooperateAdapter.
 */
package com.dream.wedding.module.seller.holder;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.other.CooperateAdapter;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.module.business.CooperateSellerListActivity;
import com.dream.wedding.bean.pojo.SellerDetail;

import java.util.List;

/**
 * The sellers that work with this one, across; the link lists those of the other side (a
 * planner's venues, or a venue's planners) in CooperateSellerListActivity.
 */
public class SellerDetailHomeCooperateHolder extends SellerDetailSectionHolder<SellerBase> {

    public SellerDetailHomeCooperateHolder(View view) {
        super(view);
    }

    @Override
    protected String title() {
        return "合作商家";
    }

    @Override
    protected List<SellerBase> items(SellerDetail data) {
        return data.cooperateList;
    }

    @Override
    protected int count(SellerDetail data) {
        return data.cooperateCount;
    }

    /**
     * The base constructor calls this to pick the layout direction, before this class's own fields
     * are set. It therefore returns a constant.
     */
    @Override
    protected boolean horizontal() {
        return true;
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new CooperateAdapter(R.layout.item_cooperate_seller, activity);
    }

    @Override
    protected void onMoreClick(SellerDetail data) {
        // The category asked for is the other side. For example, first category 1 asks for 2, and
        // any other value asks for 1.
        CooperateSellerListActivity.start(activity, activity.getPageInfo(), data.sellerId, data.sellerCategoryFirstId == 1 ? 2 : 1);
    }
}
