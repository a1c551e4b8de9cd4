/*
 * ButterKnife binder for the product results fragment. The constructor finds the four views by id
 * in the inflated layout and stores them in the fragment's fields; a view that is missing or has
 * the wrong type makes findRequiredViewAsType fail. unbind nulls those fields and the stored
 * target, and a second call throws IllegalStateException.
 */
package com.dream.wedding.ui.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.MHLScrollView;
import com.dream.wedding.base.widget.XSwipeRefreshLayout;
import com.dream.wedding.base.widget.emptyview.EmptyView;

public class GoodsSearchResultListFragment_ViewBinding implements Unbinder {

    /**
     * Fragment whose fields are filled; set to null by unbind, which is how a repeated unbind is
     * detected.
     */
    private GoodsSearchResultListFragment target;

    @UiThread
    public GoodsSearchResultListFragment_ViewBinding(GoodsSearchResultListFragment target, View source) {
        this.target = target;

        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'mScrollView'", MHLScrollView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
        target.publicRecyclerView = Utils.findRequiredViewAsType(source, R.id.public_recycler_view, "field 'publicRecyclerView'", RecyclerView.class);
        target.swipeRefreshView = Utils.findRequiredViewAsType(source, R.id.swipeRefreshView, "field 'swipeRefreshView'", XSwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodsSearchResultListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so the binder keeps no reference to the
        // fragment even if a later step fails.
        this.target = null;

        target.mScrollView = null;
        target.emptyView = null;
        target.publicRecyclerView = null;
        target.swipeRefreshView = null;
    }
}
