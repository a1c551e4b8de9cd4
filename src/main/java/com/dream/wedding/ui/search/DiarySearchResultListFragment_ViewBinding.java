/*
 * Connects the four view fields of DiarySearchResultListFragment to its layout and clears them
 * again on unbind. A missing or wrongly typed view makes the constructor throw. The nulled
 * emptyView after unbind is what the fragment's request callback checks to drop answers that
 * arrive late.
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

public class DiarySearchResultListFragment_ViewBinding implements Unbinder {
  private DiarySearchResultListFragment target;

  @UiThread
  public DiarySearchResultListFragment_ViewBinding(DiarySearchResultListFragment target,
      View source) {
    this.target = target;

    // Each lookup is required, so the layout must contain all four ids with the listed view types.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'mScrollView'", MHLScrollView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    target.publicRecyclerView = Utils.findRequiredViewAsType(source, R.id.public_recycler_view, "field 'publicRecyclerView'", RecyclerView.class);
    target.swipeRefreshView = Utils.findRequiredViewAsType(source, R.id.swipeRefreshView, "field 'swipeRefreshView'", XSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiarySearchResultListFragment target = this.target;
    // The target reference is cleared on the first call, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScrollView = null;
    target.emptyView = null;
    target.publicRecyclerView = null;
    target.swipeRefreshView = null;
  }
}
