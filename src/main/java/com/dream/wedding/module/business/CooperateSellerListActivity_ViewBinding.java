/*
 * Implements ButterKnife's Unbinder for CooperateSellerListActivity. The constructor looks up
 * three required views and stores them in the activity's fields, and unbind clears them again,
 * once. The one-argument constructor binds against the window's decor view, so it must run after
 * the activity's content view is set.
 */
package com.dream.wedding.module.business;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.emptyview.EmptyView;

/**
 * Binds CooperateSellerListActivity's views. Written by hand in the shape of the bindings that
 * ButterKnife generates.
 */
public class CooperateSellerListActivity_ViewBinding implements Unbinder {
    private CooperateSellerListActivity target;

    @UiThread
    public CooperateSellerListActivity_ViewBinding(CooperateSellerListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CooperateSellerListActivity_ViewBinding(CooperateSellerListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing from source or the view has another
        // type, and the quoted field name appears in the message.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CooperateSellerListActivity target = this.target;
        // A second unbind throws because the first one cleared target. Clearing this.target also
        // means the binding no longer holds the activity afterwards.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.recyclerView = null;
        target.emptyView = null;
    }
}
