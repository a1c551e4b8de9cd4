package com.dream.wedding.module.detail;

import android.view.View;

import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.module.business.PlaceDetailActivity;
import com.dream.wedding.module.seller.SellerDetailActivity;

import unnamed.PageInfo;

/**
 * A section of the case and work detail pages, inflated from its ViewStub. The section starts
 * hidden until its first bind.
 */
abstract class DetailSectionHolder {

    protected final View rootView;
    protected BaseFragmentActivity activity;

    DetailSectionHolder(View rootView) {
        this.rootView = rootView;
        activity = (BaseFragmentActivity) rootView.getContext();
    }

    protected PageInfo getPageInfo() {
        return activity != null ? activity.getPageInfo() : null;
    }

    /**
     * Opens a seller's page: the place page for places, the seller page for the others.
     */
    protected void openSeller(SellerBase seller) {
        if (activity == null || seller == null) {
            return;
        }
        if (seller.sellerCategoryFirstId == SellerBase.BUSINESS_PLACE) {
            PlaceDetailActivity.start(activity, getPageInfo(), seller.sellerId);
        } else {
            SellerDetailActivity.start(activity, getPageInfo(), seller.sellerId);
        }
    }

    /**
     * Drops the page the section belongs to; the section does nothing on taps afterwards.
     */
    public void release() {
        activity = null;
    }
}
