/*
 * Connects a SellerFilterView to its layout. The constructor looks up six views by id and stores
 * them in the target's fields. It also gives the confirm and reset buttons debounced click
 * listeners that both call target.onViewClicked, which then tells the buttons apart by the view it
 * gets. The two button views are also kept here, so unbind can take their listeners off after it
 * nulls the target's fields. unbind can run only once.
 */
package com.dream.wedding.ui.candy.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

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

    private View btnConfirmView;

    private View btnResetView;

    @UiThread
    public SellerFilterView_ViewBinding(SellerFilterView target) {
        // The target is also the view whose subtree is searched for the ids.
        this(target, target);
    }

    @UiThread
    public SellerFilterView_ViewBinding(final SellerFilterView target, View source) {
        this.target = target;

        View view;
        // The required lookups throw when the layout lacks the id or the view has another type;
        // the quoted text names the field or method in that error.
        target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
        target.feartureTv = Utils.findRequiredViewAsType(source, R.id.featrue_tv, "field 'feartureTv'", TextView.class);
        target.priceRecycler = Utils.findRequiredViewAsType(source, R.id.price_recycler, "field 'priceRecycler'", RecyclerView.class);
        target.topicRecycler = Utils.findRequiredViewAsType(source, R.id.topic_recycler, "field 'topicRecycler'", RecyclerView.class);
        // The button is looked up as a plain View so the same object can be cast into the field
        // and also kept for removing its listener.
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", FontSsTextView.class);
        btnConfirmView = view;
        // The debouncing listener drops a click that follows another too closely, so one quick
        // double tap does not confirm twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_reset, "field 'btnReset' and method 'onViewClicked'");
        target.btnReset = Utils.castView(view, R.id.btn_reset, "field 'btnReset'", FontSsTextView.class);
        btnResetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading the target into a local and nulling the field first makes a second unbind throw
        // instead of clearing things again.
        SellerFilterView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.priceTv = null;
        target.feartureTv = null;
        target.priceRecycler = null;
        target.topicRecycler = null;
        target.btnConfirm = null;
        target.btnReset = null;

        // Listeners are removed so the views no longer reference the target.
        btnConfirmView.setOnClickListener(null);
        btnConfirmView = null;
        btnResetView.setOnClickListener(null);
        btnResetView = null;
    }
}
