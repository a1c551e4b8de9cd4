/*
 * Sets AreaActivity's title and list fields on construction and nulls them in unbind. The
 * one-argument constructor searches under the window's decor view, so it must run after the
 * activity's content view is set.
 */
package com.dream.wedding.module.wedding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.listview.PullToRefreshRecyclerView;

/**
 * Binds AreaActivity's views. Written by hand in the shape of the bindings that ButterKnife
 * generates.
 */
public class AreaActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while the bindings are live; unbind sets it to null so that a second call can be
     * detected.
     */
    private AreaActivity target;

    @UiThread
    public AreaActivity_ViewBinding(AreaActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AreaActivity_ViewBinding(AreaActivity target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        // Fails with an exception that names field 'rvList' if R.id.rv_list is absent or is not a
        // PullToRefreshRecyclerView.
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", PullToRefreshRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AreaActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.rvList = null;
    }
}
