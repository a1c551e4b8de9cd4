/*
 * Connects the four view fields of SellerSearchResultListFragment to views found by id in the
 * given root, and clears them on unbind. The constructor throws if any id is missing or the view
 * found has a different type than the field.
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

public class SellerSearchResultListFragment_ViewBinding implements Unbinder {
  private SellerSearchResultListFragment target;

  @UiThread
  public SellerSearchResultListFragment_ViewBinding(SellerSearchResultListFragment target,
      View source) {
    this.target = target;

    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'mScrollView'", MHLScrollView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    target.publicRecyclerView = Utils.findRequiredViewAsType(source, R.id.public_recycler_view, "field 'publicRecyclerView'", RecyclerView.class);
    target.swipeRefreshView = Utils.findRequiredViewAsType(source, R.id.swipeRefreshView, "field 'swipeRefreshView'", XSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SellerSearchResultListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind fails the null check above with
    // IllegalStateException.
    this.target = null;

    target.mScrollView = null;
    target.emptyView = null;
    target.publicRecyclerView = null;
    target.swipeRefreshView = null;
  }
}
