/*
 * Connects a SellerFilterView to its seven child views: the price and feature labels and grids,
 * the reset and confirm buttons and the root layout. Reset and confirm each call the view's
 * onViewClicked through a debounced listener. Their Views are held in two fields only so that
 * unbind, after it clears the view's fields, can remove those listeners. unbind can run only once.
 */
package com.dream.wedding.ui.all.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.FontSsTextView;

/**
 * Binds SellerFilterView's views and routes its clicks to onViewClicked. unbind() clears them.
 */
public class SellerFilterView_ViewBinding implements Unbinder {
    private SellerFilterView target;

    private View btnResetView;

    private View btnConfirmView;

    @UiThread
    public SellerFilterView_ViewBinding(SellerFilterView target) {
        // Passing the view itself as source searches its own children for the ids.
        this(target, target);
    }

    @UiThread
    public SellerFilterView_ViewBinding(final SellerFilterView target, View source) {
        this.target = target;

        View view;
        // The required lookups throw when the layout lacks the id or the view has another type;
        // the quoted text names the field or method in that error.
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", FontSsTextView.class);
        target.gridPriceView = Utils.findRequiredViewAsType(source, R.id.grid_price_view, "field 'gridPriceView'", RecyclerView.class);
        target.tvFeature = Utils.findRequiredViewAsType(source, R.id.tv_feature, "field 'tvFeature'", FontSsTextView.class);
        target.gridFeatureView = Utils.findRequiredViewAsType(source, R.id.grid_feature_view, "field 'gridFeatureView'", RecyclerView.class);
        // The typed cast follows the untyped lookup so the plain View is still at hand for the
        // listener and for unbind.
        view = Utils.findRequiredView(source, R.id.btn_reset, "field 'btnReset' and method 'onViewClicked'");
        target.btnReset = Utils.castView(view, R.id.btn_reset, "field 'btnReset'", FontSsTextView.class);
        btnResetView = view;
        // Shared ButterKnife debouncing: a click that lands before the main thread re-enables
        // clicks is ignored.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Both buttons call the same target method, and the passed view says which one was
                // hit.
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
        target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SellerFilterView target = this.target;
        // Guards against a second unbind, since this.target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPrice = null;
        target.gridPriceView = null;
        target.tvFeature = null;
        target.gridFeatureView = null;
        target.btnReset = null;
        target.btnConfirm = null;
        target.llRoot = null;

        // Listeners are removed so the views no longer reference the target.
        btnResetView.setOnClickListener(null);
        // The held button is dropped once its listener is off, because unbind never reads it
        // again.
        btnResetView = null;
        btnConfirmView.setOnClickListener(null);
        btnConfirmView = null;
    }
}
