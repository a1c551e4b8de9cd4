/*
 * Looks up SpaceListFragment's pull-to-refresh frame, scroll view and list under a given source
 * view, which is usually the fragment's root. unbind sets them back to null and drops the target,
 * so a second call throws.
 */
package com.dream.wedding.module.space;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.MHLScrollView;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Binds SpaceListFragment's views. Written by hand in the shape of the bindings that ButterKnife
 * generates.
 */
public class SpaceListFragment_ViewBinding implements Unbinder {
    private SpaceListFragment target;

    @UiThread
    public SpaceListFragment_ViewBinding(SpaceListFragment target, View source) {
        this.target = target;

        // Each lookup fails right away if the id is missing or the view is not of the given type.
        target.pflRoot = Utils.findRequiredViewAsType(source, R.id.pfl_root, "field 'pflRoot'", PtrClassicFrameLayout.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'mScrollView'", MHLScrollView.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SpaceListFragment target = this.target;
        // A second unbind fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pflRoot = null;
        target.mScrollView = null;
        target.recyclerview = null;
    }
}
