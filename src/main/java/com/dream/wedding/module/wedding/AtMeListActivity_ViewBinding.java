/*
 * Sets AtMeListActivity's four view fields (title, list, pull-to-refresh frame and scroll view) on
 * construction, and unbind nulls them again. The views are looked up by id under a root view,
 * which by default is the window's decor view. For that reason the content layout has to be in
 * place before the binding is created.
 */
package com.dream.wedding.module.wedding;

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
 * Binds AtMeListActivity's views. Written by hand in the shape of the bindings that ButterKnife
 * generates.
 */
public class AtMeListActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, after which the binding cannot be used again.
     */
    private AtMeListActivity target;

    @UiThread
    public AtMeListActivity_ViewBinding(AtMeListActivity target) {
        // Uses the whole window as the search root, so any view in the activity's layout can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AtMeListActivity_ViewBinding(AtMeListActivity target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        // Each lookup throws with the quoted field name if the id is missing or the view has a
        // different class, here PtrClassicFrameLayout.
        target.pflRoot = Utils.findRequiredViewAsType(source, R.id.pfl_root, "field 'pflRoot'", PtrClassicFrameLayout.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'mScrollView'", MHLScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AtMeListActivity target = this.target;
        // Guards against a double unbind, which throws an IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.recyclerview = null;
        target.pflRoot = null;
        target.mScrollView = null;
    }
}
