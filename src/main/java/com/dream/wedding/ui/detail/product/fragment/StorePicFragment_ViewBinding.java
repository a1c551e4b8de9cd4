package com.dream.wedding.ui.detail.product.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.recycleView.DetailRecyclerView;

/**
 * Binds StorePicFragment's view. unbind() clears them.
 */
public class StorePicFragment_ViewBinding implements Unbinder {
    private StorePicFragment target;

    @UiThread
    public StorePicFragment_ViewBinding(StorePicFragment target, View source) {
        this.target = target;

        // The required lookups throw when the layout lacks the id or the view has another type;
        // the quoted text names the field or method in that error.
        target.storePicRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'storePicRecyclerView'", DetailRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StorePicFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.storePicRecyclerView = null;
    }
}
