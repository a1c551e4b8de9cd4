package com.dream.wedding.ui.detail.product.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;

/**
 * Binds OtherProductRecHolder's view. unbind() clears them.
 */
public class OtherProductRecHolder_ViewBinding implements Unbinder {
    private OtherProductRecHolder target;

    @UiThread
    public OtherProductRecHolder_ViewBinding(OtherProductRecHolder target, View source) {
        this.target = target;

        // The required lookups throw when the layout lacks the id or the view has another type;
        // the quoted text names the field or method in that error.
        target.otherProductRecyclerView = Utils.findRequiredViewAsType(source, R.id.other_product_recyclerview, "field 'otherProductRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OtherProductRecHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.otherProductRecyclerView = null;
    }
}
