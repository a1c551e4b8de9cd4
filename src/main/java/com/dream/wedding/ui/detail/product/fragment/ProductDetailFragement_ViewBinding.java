package com.dream.wedding.ui.detail.product.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;

/**
 * Binds ProductDetailFragement's views. unbind() clears them.
 */
public class ProductDetailFragement_ViewBinding implements Unbinder {
    private ProductDetailFragement target;

    @UiThread
    public ProductDetailFragement_ViewBinding(ProductDetailFragement target, View source) {
        this.target = target;

        // The required lookups throw when the layout lacks the id or the view has another type;
        // the quoted text names the field or method in that error.
        target.detailRecyclerView = Utils.findRequiredViewAsType(source, R.id.detail_recyclerView, "field 'detailRecyclerView'", RecyclerView.class);
        target.hintTv = Utils.findRequiredViewAsType(source, R.id.like_hint_tv, "field 'hintTv'", TextView.class);
        target.likeRecyclerView = Utils.findRequiredViewAsType(source, R.id.like_recyclerView, "field 'likeRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProductDetailFragement target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.detailRecyclerView = null;
        target.hintTv = null;
        target.likeRecyclerView = null;
    }
}
