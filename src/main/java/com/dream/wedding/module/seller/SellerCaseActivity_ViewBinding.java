/*
 * Finds the title view by id, assigns it to SellerCaseActivity, and sets it back to null on
 * unbind.
 */
package com.dream.wedding.module.seller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.TitleView;

/**
 * Binds SellerCaseActivity's views. Written by hand in the shape of the bindings that ButterKnife
 * generates.
 */
public class SellerCaseActivity_ViewBinding implements Unbinder {
    private SellerCaseActivity target;

    @UiThread
    public SellerCaseActivity_ViewBinding(SellerCaseActivity target) {
        // By default the activity window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SellerCaseActivity_ViewBinding(SellerCaseActivity target, View source) {
        this.target = target;

        // Throws at bind time if title_view is missing or is not a TitleView.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SellerCaseActivity target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
    }
}
