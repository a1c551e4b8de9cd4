/*
 * Binds the activity's views and click handlers by resource id. The constructor looks up each
 * required view, casts it into the activity's field, and for three ids attaches a debouncing click
 * listener that forwards to onViewClicked. unbind reverses this by nulling the fields and
 * detaching the listeners.
 */
package com.dream.wedding.ui.place;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.DropDownMenu;
import com.dream.wedding.base.widget.FontSsTextView;

public class AllPlaceActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind throws.
   */
  private AllPlaceActivity target;

  /**
   * The clickable views are kept here so that unbind can detach their listeners.
   */
  private View backBtnView;

  private View searchTimeView;

  private View searchBgView;

  @UiThread
  public AllPlaceActivity_ViewBinding(AllPlaceActivity target) {
    // With no explicit root, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllPlaceActivity_ViewBinding(final AllPlaceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description when the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", ImageView.class);
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_time, "field 'tvSearchTime' and method 'onViewClicked'");
    target.tvSearchTime = Utils.castView(view, R.id.tv_search_time, "field 'tvSearchTime'", FontSsTextView.class);
    searchTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvSearchIcon = Utils.findRequiredViewAsType(source, R.id.tv_search_icon, "field 'tvSearchIcon'", ImageView.class);
    target.tvSearchContent = Utils.findRequiredViewAsType(source, R.id.tv_search_content, "field 'tvSearchContent'", FontSsTextView.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'", LinearLayout.class);
    target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.drop_down_menu, "field 'dropDownMenu'", DropDownMenu.class);
    // search_bg gets only a click handler and no activity field.
    view = Utils.findRequiredView(source, R.id.search_bg, "method 'onViewClicked'");
    searchBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AllPlaceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields are nulled is what makes a repeat unbind throw.
    this.target = null;

    target.backBtn = null;
    target.tvSearchTime = null;
    target.tvSearchIcon = null;
    target.tvSearchContent = null;
    target.searchLayout = null;
    target.dropDownMenu = null;

    backBtnView.setOnClickListener(null);
    backBtnView = null;
    searchTimeView.setOnClickListener(null);
    searchTimeView = null;
    searchBgView.setOnClickListener(null);
    searchBgView = null;
  }
}
