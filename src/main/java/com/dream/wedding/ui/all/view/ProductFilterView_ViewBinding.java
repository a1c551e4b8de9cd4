/*
 * Wires a ProductFilterView to its layout. The constructor looks up nine views by id into the
 * view's fields and gives the reset and confirm buttons a debounced click listener, and both
 * listeners call the view's onViewClicked. The two clickable Views are also kept here so that
 * unbind can detach their listeners after it nulls the fields. unbind works once; a second call
 * throws.
 */
package com.dream.wedding.ui.all.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.FontSsTextView;

/**
 * Binds ProductFilterView's views and routes its clicks to onViewClicked. unbind() clears them.
 */
public class ProductFilterView_ViewBinding implements Unbinder {
    private ProductFilterView target;

    private View btnResetView;

    private View btnConfirmView;

    @UiThread
    public ProductFilterView_ViewBinding(ProductFilterView target) {
        // The view is its own source, so the ids are looked up among its own descendants.
        this(target, target);
    }

    @UiThread
    public ProductFilterView_ViewBinding(final ProductFilterView target, View source) {
        this.target = target;

        // Reused for each view that gets a listener.
        View view;
        // The required lookups throw when the layout lacks the id or the view has another type;
        // the quoted text names the field or method in that error.
        target.priceTypeTv = Utils.findRequiredViewAsType(source, R.id.price_type_tv, "field 'priceTypeTv'", FontSsTextView.class);
        target.priceTypeRecycler = Utils.findRequiredViewAsType(source, R.id.price_type_recycler, "field 'priceTypeRecycler'", RecyclerView.class);
        target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", FontSsTextView.class);
        target.priceRecycler = Utils.findRequiredViewAsType(source, R.id.price_recycler, "field 'priceRecycler'", RecyclerView.class);
        target.topicTv = Utils.findRequiredViewAsType(source, R.id.topic_tv, "field 'topicTv'", FontSsTextView.class);
        target.topicRecycler = Utils.findRequiredViewAsType(source, R.id.topic_recycler, "field 'topicRecycler'", RecyclerView.class);
        // The button is found untyped first so the same View can be cast into the field, kept for
        // unbind and given the listener; the message names both uses.
        view = Utils.findRequiredView(source, R.id.btn_reset, "field 'btnReset' and method 'onViewClicked'");
        target.btnReset = Utils.castView(view, R.id.btn_reset, "field 'btnReset'", FontSsTextView.class);
        btnResetView = view;
        // ButterKnife's debounced listener drops a click that arrives before the re-enable posted
        // by the previous click has run on the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Both buttons land in one method, which receives the clicked view to tell them
                // apart.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", FontSsTextView.class);
        btnConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.scrollRoot = Utils.findRequiredViewAsType(source, R.id.scroll_root, "field 'scrollRoot'", NestedScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProductFilterView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The holder is cleared before the fields, so any later call fails the check above.
        this.target = null;

        target.priceTypeTv = null;
        target.priceTypeRecycler = null;
        target.priceTv = null;
        target.priceRecycler = null;
        target.topicTv = null;
        target.topicRecycler = null;
        target.btnReset = null;
        target.btnConfirm = null;
        target.scrollRoot = null;

        // Listeners are removed so the views no longer reference the target.
        btnResetView.setOnClickListener(null);
        // Nothing here reads the held button again once its listener is gone.
        btnResetView = null;
        btnConfirmView.setOnClickListener(null);
        btnConfirmView = null;
    }
}
