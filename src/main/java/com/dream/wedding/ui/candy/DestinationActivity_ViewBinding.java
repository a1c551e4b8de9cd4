/*
 * Binds each DestinationActivity view field to the view found by its id. It looks under a given
 * root, or by default the window's decor view. Each lookup uses Butterknife's required-view
 * helpers, so a missing id or a view of the wrong type throws while the binding is built. unbind
 * sets all six fields back to null and refuses a second call.
 */
package com.dream.wedding.ui.candy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.MHLScrollView;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.ui.candy.view.DestinationFilterTabStrip;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class DestinationActivity_ViewBinding implements Unbinder {
  private DestinationActivity target;

  @UiThread
  public DestinationActivity_ViewBinding(DestinationActivity target) {
    // With no root given, lookups run against the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DestinationActivity_ViewBinding(DestinationActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.candyStrip = Utils.findRequiredViewAsType(source, R.id.candy_strip, "field 'candyStrip'", DestinationFilterTabStrip.class);
    target.fragmentViewpager = Utils.findRequiredViewAsType(source, R.id.fragment_viewpager, "field 'fragmentViewpager'", ViewPager.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", MHLScrollView.class);
    target.pflRoot = Utils.findRequiredViewAsType(source, R.id.pfl_root, "field 'pflRoot'", PtrClassicFrameLayout.class);
    // loadingBg is typed as plain View, so the lookup needs no type check.
    target.loadingBg = Utils.findRequiredView(source, R.id.loading_bg, "field 'loadingBg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DestinationActivity target = this.target;
    // A second unbind throws because target was set to null on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields are nulled, so the check above catches any later
    // call.
    this.target = null;

    target.titleView = null;
    target.candyStrip = null;
    target.fragmentViewpager = null;
    target.scrollView = null;
    target.pflRoot = null;
    target.loadingBg = null;
  }
}
