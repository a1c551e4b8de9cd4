/*
 * Looks up the nine ViewStubs of the seller detail header by id under a source view and stores
 * them in SellerDetailHeaderView's fields. unbind sets those fields back to null and drops the
 * target, so a second unbind throws. Every lookup goes through findRequiredViewAsType, so a
 * missing id or a view of the wrong type fails while binding instead of later when the field is
 * used.
 */
package com.dream.wedding.module.seller.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;

/**
 * Binds SellerDetailHeaderView's views. Written by hand in the shape of the bindings that
 * ButterKnife generates.
 */
public class SellerDetailHeaderView_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; its null value marks the binding as already
     * cleared.
     */
    private SellerDetailHeaderView target;

    @UiThread
    public SellerDetailHeaderView_ViewBinding(SellerDetailHeaderView target, View source) {
        this.target = target;

        // The quoted text names the field in the error message that ButterKnife raises when the
        // view is missing or of another type.
        target.vsSellerHeader = Utils.findRequiredViewAsType(source, R.id.vs_seller_header, "field 'vsSellerHeader'", ViewStub.class);
        target.vsHbh = Utils.findRequiredViewAsType(source, R.id.vs_hbh, "field 'vsHbh'", ViewStub.class);
        target.comboLayout = Utils.findRequiredViewAsType(source, R.id.combo_layout, "field 'comboLayout'", ViewStub.class);
        target.productLayout = Utils.findRequiredViewAsType(source, R.id.product_layout, "field 'productLayout'", ViewStub.class);
        target.caseLayout = Utils.findRequiredViewAsType(source, R.id.case_layout, "field 'caseLayout'", ViewStub.class);
        target.commentLayout = Utils.findRequiredViewAsType(source, R.id.comment_layout, "field 'commentLayout'", ViewStub.class);
        target.cooperateLayout = Utils.findRequiredViewAsType(source, R.id.cooperate_layout, "field 'cooperateLayout'", ViewStub.class);
        target.dynamicLayout = Utils.findRequiredViewAsType(source, R.id.dynamic_layout, "field 'dynamicLayout'", ViewStub.class);
        target.diaryLayout = Utils.findRequiredViewAsType(source, R.id.diary_layout, "field 'diaryLayout'", ViewStub.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SellerDetailHeaderView target = this.target;
        // A second unbind fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vsSellerHeader = null;
        target.vsHbh = null;
        target.comboLayout = null;
        target.productLayout = null;
        target.caseLayout = null;
        target.commentLayout = null;
        target.cooperateLayout = null;
        target.dynamicLayout = null;
        target.diaryLayout = null;
    }
}
