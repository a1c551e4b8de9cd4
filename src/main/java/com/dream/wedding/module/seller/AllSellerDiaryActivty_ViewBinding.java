/*
 * Assigns AllSellerDiaryActivty's title view and RecyclerView from the window's view tree and sets
 * both back to null on unbind.
 */
package com.dream.wedding.module.seller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.TitleView;

/**
 * Binds AllSellerDiaryActivty's views. Written by hand in the shape of the bindings that
 * ButterKnife generates.
 */
public class AllSellerDiaryActivty_ViewBinding implements Unbinder {
    private AllSellerDiaryActivty target;

    @UiThread
    public AllSellerDiaryActivty_ViewBinding(AllSellerDiaryActivty target) {
        // Without an explicit source the activity window's whole decor view is searched, so the
        // content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AllSellerDiaryActivty_ViewBinding(AllSellerDiaryActivty target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        // Binding fails at once if the layout has no RecyclerView with this id.
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AllSellerDiaryActivty target = this.target;
        // Only the first unbind succeeds; later ones throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.recyclerview = null;
    }
}
