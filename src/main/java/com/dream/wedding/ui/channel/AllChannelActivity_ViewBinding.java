/*
 * Connects AllChannelActivity to its layout. It finds the five required views and stores them in
 * the activity's fields, and it sends clicks on the back icon to onViewClicked. unbind later
 * clears those fields and removes the click listener. A lookup fails with an exception if an id is
 * missing or the view has the wrong type.
 */
package com.dream.wedding.ui.channel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.viewpager.VerticalViewPager;

public class AllChannelActivity_ViewBinding implements Unbinder {
  private AllChannelActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View backIconView;

  @UiThread
  public AllChannelActivity_ViewBinding(AllChannelActivity target) {
    // For an activity, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllChannelActivity_ViewBinding(final AllChannelActivity target, View source) {
    this.target = target;

    View view;
    target.searchIcon = Utils.findRequiredViewAsType(source, R.id.search_icon, "field 'searchIcon'", ImageView.class);
    target.sellerSearchBar = Utils.findRequiredViewAsType(source, R.id.seller_search_bar, "field 'sellerSearchBar'", RelativeLayout.class);
    target.searchBg = Utils.findRequiredViewAsType(source, R.id.search_bg, "field 'searchBg'", LinearLayout.class);
    target.channelRootLv = Utils.findRequiredViewAsType(source, R.id.channel_root_lv, "field 'channelRootLv'", ListView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", VerticalViewPager.class);
    // The text names the target method and shows up in the error raised when the back icon is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.back_icon, "method 'onViewClicked'");
    backIconView = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AllChannelActivity target = this.target;
    // A second unbind call throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchIcon = null;
    target.sellerSearchBar = null;
    target.searchBg = null;
    target.channelRootLv = null;
    target.viewPager = null;

    backIconView.setOnClickListener(null);
    backIconView = null;
  }
}
