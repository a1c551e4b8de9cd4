/*
 * Assigns AddSellerActivityNew's title view and seller list from a view tree and sets them back to
 * null on unbind; the one-argument constructor searches the activity window's decor view.
 */
package com.dream.wedding.module.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.TitleView;

/**
 * Binds AddSellerActivityNew's views. Written by hand in the shape of the bindings that
 * ButterKnife generates.
 */
public class AddSellerActivityNew_ViewBinding implements Unbinder {
    private AddSellerActivityNew target;

    @UiThread
    public AddSellerActivityNew_ViewBinding(AddSellerActivityNew target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddSellerActivityNew_ViewBinding(AddSellerActivityNew target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type, so a
        // layout mismatch fails at binding time.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.seller_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddSellerActivityNew target = this.target;
        // A second unbind throws rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.mRecyclerView = null;
    }
}
