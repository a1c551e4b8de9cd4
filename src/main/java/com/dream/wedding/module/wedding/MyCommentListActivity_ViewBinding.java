/*
 * Sets MyCommentListActivity's title and list fields from a root view, and unbind nulls both
 * again. By default the root is the window's decor view, so the binding must be created after the
 * activity's layout is set.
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

/**
 * Binds MyCommentListActivity's views. Written by hand in the shape of the bindings that
 * ButterKnife generates.
 */
public class MyCommentListActivity_ViewBinding implements Unbinder {
    /**
     * Dropped by unbind; null afterwards marks the binding as spent.
     */
    private MyCommentListActivity target;

    @UiThread
    public MyCommentListActivity_ViewBinding(MyCommentListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyCommentListActivity_ViewBinding(MyCommentListActivity target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        // Throws naming 'recyclerView' if R.id.recycler_view is missing or is not a RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyCommentListActivity target = this.target;
        // Unbinding twice throws an IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.recyclerView = null;
    }
}
