/*
 * Finds the five @BindView views of AllDiaryBookActivity by id under a root view, including the
 * scroll view and the swipe-refresh layout, and assigns them to its fields. unbind clears each of
 * those fields again.
 */
package com.dream.wedding.ui.all;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.MHLScrollView;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.XSwipeRefreshLayout;
import com.dream.wedding.base.widget.emptyview.EmptyView;

public class AllDiaryBookActivity_ViewBinding implements Unbinder {
  private AllDiaryBookActivity target;

  @UiThread
  public AllDiaryBookActivity_ViewBinding(AllDiaryBookActivity target) {
    // Searches from the window's decor view, so any id in the activity's inflated layout resolves.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllDiaryBookActivity_ViewBinding(AllDiaryBookActivity target, View source) {
    this.target = target;

    // Each lookup finds the id and casts it to the declared type; the quoted field name appears in
    // the error message if a view is missing or has the wrong type.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.publicRecyclerView = Utils.findRequiredViewAsType(source, R.id.public_recycler_view, "field 'publicRecyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'mScrollView'", MHLScrollView.class);
    target.swipeRefreshView = Utils.findRequiredViewAsType(source, R.id.swipeRefreshView, "field 'swipeRefreshView'", XSwipeRefreshLayout.class);
  }

  @Override 
  @CallSuper
  public void unbind() {
    AllDiaryBookActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.publicRecyclerView = null;
    target.emptyView = null;
    target.mScrollView = null;
    target.swipeRefreshView = null;
  }
}
