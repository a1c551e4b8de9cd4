/*
 * Connects CommunityFocusFragment's three @BindView fields to views found by id in the inflated
 * layout, and later clears them. The constructor fails if a view is missing or has the wrong type.
 * unbind nulls the fields and drops its target, so a second call throws IllegalStateException.
 */
package com.dream.wedding.ui.community.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.XSwipeRefreshLayout;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;

public class CommunityFocusFragment_ViewBinding implements Unbinder {
  private CommunityFocusFragment target;

  @UiThread
  public CommunityFocusFragment_ViewBinding(CommunityFocusFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", ObservableRecyclerView.class);
    target.swipeRefreshView = Utils.findRequiredViewAsType(source, R.id.swipeRefreshView, "field 'swipeRefreshView'", XSwipeRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityFocusFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding cannot release its target twice.
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshView = null;
    target.emptyView = null;
  }
}
