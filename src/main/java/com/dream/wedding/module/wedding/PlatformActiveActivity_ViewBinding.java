/*
 * Sets PlatformActiveActivity's single title field from a root view, the window's decor view by
 * default, and unbind nulls it. The layout must be set before the binding is built.
 */
package com.dream.wedding.module.wedding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.TitleView;

/**
 * Binds PlatformActiveActivity's views. Written by hand in the shape of the bindings that
 * ButterKnife generates.
 */
public class PlatformActiveActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind.
     */
    private PlatformActiveActivity target;

    @UiThread
    public PlatformActiveActivity_ViewBinding(PlatformActiveActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PlatformActiveActivity_ViewBinding(PlatformActiveActivity target, View source) {
        this.target = target;

        // Throws with "field 'titleView'" if R.id.title_view is missing or is not a TitleView.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PlatformActiveActivity target = this.target;
        // A repeated unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
    }
}
