/*
 * Sets PraiseListActivity's title, empty-view and list fields from a root view and nulls them in
 * unbind. The default root is the window's decor view, so the binding depends on the content
 * layout already being set. A lookup that fails throws at once instead of leaving a null field.
 */
package com.dream.wedding.module.wedding;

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
 * Binds PraiseListActivity's views. Written by hand in the shape of the bindings that ButterKnife
 * generates.
 */
public class PraiseListActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind so that a second call is caught.
     */
    private PraiseListActivity target;

    @UiThread
    public PraiseListActivity_ViewBinding(PraiseListActivity target) {
        // Uses the decor view as the root for the lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PraiseListActivity_ViewBinding(PraiseListActivity target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
        // Throws naming 'recyclerView' when R.id.recycler_view is absent or not a RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PraiseListActivity target = this.target;
        // unbind may run only once and throws on a second call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.emptyView = null;
        target.recyclerView = null;
    }
}
