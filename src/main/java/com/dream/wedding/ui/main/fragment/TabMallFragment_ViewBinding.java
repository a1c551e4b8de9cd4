/*
 * Connects TabMallFragment's annotated fields to views in its inflated layout and sends their
 * clicks to it. The constructor looks up each required view by id, casts it and stores it in the
 * fragment. The three clickable views get listeners that forward to onViewClicked, and they are
 * kept here so unbind can detach those listeners. unbind nulls every bound field and listener;
 * calling it a second time throws.
 */
package com.dream.wedding.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.base.widget.MHLScrollView;
import com.dream.wedding.base.widget.XSwipeRefreshLayout;
import com.dream.wedding.base.widget.emptyview.EmptyView;

public class TabMallFragment_ViewBinding implements Unbinder {
  private TabMallFragment target;

  private View viewTvLocationName;

  private View viewSearchTvHome;

  private View viewSearchViewFront;

  @UiThread
  public TabMallFragment_ViewBinding(final TabMallFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent. The description names the field and method
    // for that error message.
    view = Utils.findRequiredView(source, R.id.tv_location_name, "field 'tvLocationName' and method 'onViewClicked'");
    target.tvLocationName = Utils.castView(view, R.id.tv_location_name, "field 'tvLocationName'", TextView.class);
    viewTvLocationName = view;
    // ButterKnife's debouncing listener filters rapid repeated clicks before forwarding them to
    // the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_tv_home, "field 'searchTvHome' and method 'onViewClicked'");
    target.searchTvHome = Utils.castView(view, R.id.search_tv_home, "field 'searchTvHome'", FontSsTextView.class);
    viewSearchTvHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_view_front, "field 'searchViewFront' and method 'onViewClicked'");
    target.searchViewFront = Utils.castView(view, R.id.search_view_front, "field 'searchViewFront'", LinearLayout.class);
    viewSearchViewFront = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without click handlers are looked up and cast in one step.
    target.tabMallHeaderRoot = Utils.findRequiredViewAsType(source, R.id.tab_mall_header_root, "field 'tabMallHeaderRoot'", LinearLayout.class);
    target.productRecylerview = Utils.findRequiredViewAsType(source, R.id.product_recylerview, "field 'productRecylerview'", RecyclerView.class);
    target.mScroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'mScroll'", MHLScrollView.class);
    target.swipeRefreshView = Utils.findRequiredViewAsType(source, R.id.swipeRefreshView, "field 'swipeRefreshView'", XSwipeRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabMallFragment target = this.target;
    // The null target marks bindings that were already cleared, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLocationName = null;
    target.searchTvHome = null;
    target.searchViewFront = null;
    target.tabMallHeaderRoot = null;
    target.productRecylerview = null;
    target.mScroll = null;
    target.swipeRefreshView = null;
    target.emptyView = null;

    // Removing the listeners stops the views from keeping references to the fragment after
    // unbinding.
    viewTvLocationName.setOnClickListener(null);
    viewTvLocationName = null;
    viewSearchTvHome.setOnClickListener(null);
    viewSearchTvHome = null;
    viewSearchViewFront.setOnClickListener(null);
    viewSearchViewFront = null;
  }
}
