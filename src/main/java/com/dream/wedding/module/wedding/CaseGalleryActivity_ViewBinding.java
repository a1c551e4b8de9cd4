/*
 * Sets CaseGalleryActivity's title and RecyclerView fields from a root view and nulls them in
 * unbind. The default root is the window's decor view, so the layout must already be set when the
 * binding is built.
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
 * Binds CaseGalleryActivity's views. Written by hand in the shape of the bindings that ButterKnife
 * generates.
 */
public class CaseGalleryActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value means the bindings were already cleared.
     */
    private CaseGalleryActivity target;

    @UiThread
    public CaseGalleryActivity_ViewBinding(CaseGalleryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CaseGalleryActivity_ViewBinding(CaseGalleryActivity target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        // Throws with "field 'rvList'" in the message when R.id.rv_list is missing or not a
        // RecyclerView.
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CaseGalleryActivity target = this.target;
        // Calling unbind twice throws instead of repeating the clearing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.rvList = null;
    }
}
