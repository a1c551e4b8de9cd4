/*
 * Implements Unbinder for TopicSellerFragment: the constructor looks up the three views by id in
 * the inflated layout and stores them in the fragment's package-visible fields, and unbind sets
 * them back to null.
 */
package com.dream.wedding.ui.topic.childfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.XSwipeRefreshLayout;
import com.dream.wedding.base.widget.emptyview.EmptyView;

public class TopicSellerFragment_ViewBinding implements Unbinder {
  private TopicSellerFragment target;

  @UiThread
  public TopicSellerFragment_ViewBinding(TopicSellerFragment target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is missing or the view has another
    // type, so a layout mismatch fails at bind time.
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.home_tabs_recycleview, "field 'recyclerview'", RecyclerView.class);
    target.swipeRefreshView = Utils.findRequiredViewAsType(source, R.id.swipeRefreshView, "field 'swipeRefreshView'", XSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicSellerFragment target = this.target;
    // Clearing target on the first call makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyView = null;
    target.recyclerview = null;
    target.swipeRefreshView = null;
  }
}
