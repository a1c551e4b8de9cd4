/*
 * Connects CommunityDiscoverFragment to its view hierarchy. The constructor looks up five required
 * views in the given source view and stores them in the fragment's fields. A missing id or a wrong
 * view type throws. unbind clears those fields again and can be called only once.
 */
package com.dream.wedding.ui.community.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.XSwipeRefreshLayout;
import com.dream.wedding.base.widget.emptyview.EmptyView;

public class CommunityDiscoverFragment_ViewBinding implements Unbinder {
  private CommunityDiscoverFragment target;

  @UiThread
  public CommunityDiscoverFragment_ViewBinding(CommunityDiscoverFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshView = Utils.findRequiredViewAsType(source, R.id.swipeRefreshView, "field 'swipeRefreshView'", XSwipeRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    target.topicsRecyclerview = Utils.findRequiredViewAsType(source, R.id.topic_recyclerview, "field 'topicsRecyclerview'", RecyclerView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityDiscoverFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshView = null;
    target.emptyView = null;
    target.topicsRecyclerview = null;
    target.rootLayout = null;
  }
}
