/*
 * Binds MoreCaseActivity's list, pull-to-refresh frame, title and scroll view to their fields, and
 * unbind sets those fields back to null. Utils.findRequiredViewAsType throws when an id is missing
 * or a view has another type.
 */
package com.dream.wedding.module.combo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.MHLScrollView;
import com.dream.wedding.base.widget.TitleView;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Binds MoreCaseActivity's views. Written by hand in the shape of the bindings that ButterKnife
 * generates.
 */
public class MoreCaseActivity_ViewBinding implements Unbinder {
    private MoreCaseActivity target;

    @UiThread
    public MoreCaseActivity_ViewBinding(MoreCaseActivity target) {
        // Binding from the decor view needs the activity's content view to be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MoreCaseActivity_ViewBinding(MoreCaseActivity target, View source) {
        this.target = target;

        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.pflRoot = Utils.findRequiredViewAsType(source, R.id.pfl_root, "field 'pflRoot'", PtrClassicFrameLayout.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        // The view with id scroll goes into mScrollView and must be an MHLScrollView.
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'mScrollView'", MHLScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MoreCaseActivity target = this.target;
        // After the first unbind target is null, so any later call throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerview = null;
        target.pflRoot = null;
        target.titleView = null;
        target.mScrollView = null;
    }
}
