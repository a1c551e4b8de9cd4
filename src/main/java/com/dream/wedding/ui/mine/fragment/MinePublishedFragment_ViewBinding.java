/*
 * Connects MinePublishedFragment's three view fields to views found by id in the given layout and
 * clears them again on unbind. Each lookup needs a view with the given id that is of the given
 * class. unbind nulls the fields and drops the target, so a second call throws
 * IllegalStateException.
 */
package com.dream.wedding.ui.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.XSwipeRefreshLayout;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;

public class MinePublishedFragment_ViewBinding implements Unbinder {
  private MinePublishedFragment target;

  @UiThread
  public MinePublishedFragment_ViewBinding(MinePublishedFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", ObservableRecyclerView.class);
    target.swipeRefreshView = Utils.findRequiredViewAsType(source, R.id.swipeRefreshView, "field 'swipeRefreshView'", XSwipeRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MinePublishedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target marks the bindings as released; the check above uses this to reject a second
    // unbind.
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshView = null;
    target.emptyView = null;
  }
}
