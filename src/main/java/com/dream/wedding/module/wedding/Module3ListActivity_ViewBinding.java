/*
 * Sets Module3ListActivity's title, grid and empty-layout fields from a root view and nulls them
 * in unbind. The one-argument constructor searches the window's decor view, which requires the
 * content layout to be in place. A missing or mistyped view stops the binding with an exception.
 */
package com.dream.wedding.module.wedding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.listview.EndLoadGridView;

/**
 * Binds Module3ListActivity's views. Written by hand in the shape of the bindings that ButterKnife
 * generates.
 */
public class Module3ListActivity_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run.
     */
    private Module3ListActivity target;

    @UiThread
    public Module3ListActivity_ViewBinding(Module3ListActivity target) {
        // Searches the whole window for the views.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Module3ListActivity_ViewBinding(Module3ListActivity target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        // Requires R.id.gv_space to be an EndLoadGridView; otherwise the call throws with
        // 'gvSpace' in the message.
        target.gvSpace = Utils.findRequiredViewAsType(source, R.id.gv_space, "field 'gvSpace'", EndLoadGridView.class);
        // The same rule applies to R.id.empty_layout, which must be a LinearLayout.
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Module3ListActivity target = this.target;
        // A repeated unbind throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.gvSpace = null;
        target.emptyLayout = null;
    }
}
