/*
 * Stores five views of EssayListActivity, each found by id in a source tree, in the activity's
 * fields, and nulls all of them again on unbind.
 */
package com.dream.wedding.module.seller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.MHLScrollView;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Binds EssayListActivity's views. Written by hand in the shape of the bindings that ButterKnife
 * generates.
 */
public class EssayListActivity_ViewBinding implements Unbinder {
    private EssayListActivity target;

    @UiThread
    public EssayListActivity_ViewBinding(EssayListActivity target) {
        // The default source is the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EssayListActivity_ViewBinding(EssayListActivity target, View source) {
        this.target = target;

        // Each required lookup throws if its id is missing or the view has another type, so
        // binding fails before any field is used.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.pflRoot = Utils.findRequiredViewAsType(source, R.id.pfl_root, "field 'pflRoot'", PtrClassicFrameLayout.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'mScrollView'", MHLScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EssayListActivity target = this.target;
        // A binding that was already cleared cannot be unbound again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to these views while the activity
        // object itself lives on.
        target.titleView = null;
        target.recyclerview = null;
        target.pflRoot = null;
        target.emptyView = null;
        target.mScrollView = null;
    }
}
