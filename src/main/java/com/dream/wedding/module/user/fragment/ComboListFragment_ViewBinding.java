/*
 * Binds ComboListFragment's refresh frame, RecyclerView, empty view and scroll view by id from a
 * root view into the fragment's fields. A missing view or one of the wrong class throws while
 * binding. unbind nulls the fields and refuses to run a second time.
 */
package com.dream.wedding.module.user.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.MHLScrollView;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Binds ComboListFragment's views. Written by hand in the shape of the bindings that ButterKnife
 * generates.
 */
public class ComboListFragment_ViewBinding implements Unbinder {
    private ComboListFragment target;

    @UiThread
    public ComboListFragment_ViewBinding(ComboListFragment target, View source) {
        this.target = target;

        target.pflRoot = Utils.findRequiredViewAsType(source, R.id.pfl_root, "field 'pflRoot'", PtrClassicFrameLayout.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'mScrollView'", MHLScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ComboListFragment target = this.target;
        // Only the first unbind succeeds; later calls throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Views are released here. Code that runs after unbind sees null fields.
        target.pflRoot = null;
        target.recyclerview = null;
        target.emptyView = null;
        target.mScrollView = null;
    }
}
