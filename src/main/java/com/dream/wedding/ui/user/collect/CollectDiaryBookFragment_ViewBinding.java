/*
 * The constructor finds four views in the given root and assigns them to the fragment's fields;
 * unbind sets those fields back to null and drops the fragment. A second call to unbind throws,
 * because the first call clears target.
 */
package com.dream.wedding.ui.user.collect;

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
 * Binds CollectDiaryBookFragment's views. unbind() clears them.
 */
public class CollectDiaryBookFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a second unbind is detected.
     */
    private CollectDiaryBookFragment target;

    @UiThread
    public CollectDiaryBookFragment_ViewBinding(CollectDiaryBookFragment target, View source) {
        this.target = target;

        // The required lookups throw when the layout lacks the id or the view has another type;
        // the quoted text names the field or method in that error.
        target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
        target.pflRoot = Utils.findRequiredViewAsType(source, R.id.pfl_root, "field 'pflRoot'", PtrClassicFrameLayout.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'mScrollView'", MHLScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CollectDiaryBookFragment target = this.target;
        // Calling unbind twice throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields leaves the fragment holding no views after unbind.
        target.mRecyclerview = null;
        target.emptyView = null;
        target.pflRoot = null;
        target.mScrollView = null;
    }
}
