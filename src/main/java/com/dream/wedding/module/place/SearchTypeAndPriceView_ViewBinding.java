/*
 * Connects SearchTypeAndPriceView's annotated fields to views found by id under a root view, and
 * routes the reset and confirm buttons to its onViewClicked; unbind undoes both. Construction must
 * come after the layout is inflated, and unbind may run only once.
 */
package com.dream.wedding.module.place;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.FontSsTextView;

public class SearchTypeAndPriceView_ViewBinding implements Unbinder {
  private SearchTypeAndPriceView target;

  private View resetBtnView;

  private View confirmBtnView;

  @UiThread
  public SearchTypeAndPriceView_ViewBinding(SearchTypeAndPriceView target) {
    // The target serves as its own root, so lookups search the views it has inflated into itself.
    this(target, target);
  }

  @UiThread
  public SearchTypeAndPriceView_ViewBinding(final SearchTypeAndPriceView target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has the wrong type, naming the
    // field in the message.
    target.typeGrid = Utils.findRequiredViewAsType(source, R.id.type_grid, "field 'typeGrid'", GridView.class);
    target.gridLayout = Utils.findRequiredViewAsType(source, R.id.grid_layout, "field 'gridLayout'", LinearLayout.class);
    target.filterPriceTv = Utils.findRequiredViewAsType(source, R.id.filter_price_tv, "field 'filterPriceTv'", FontSsTextView.class);
    view = Utils.findRequiredView(source, R.id.reset_btn, "field 'resetBtn' and method 'onViewClicked'");
    target.resetBtn = Utils.castView(view, R.id.reset_btn, "field 'resetBtn'", Button.class);
    // The button views are kept so unbind can detach their click listeners.
    resetBtnView = view;
    // The debouncing listener drops clicks that follow in quick succession, so one rapid double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'onViewClicked'");
    target.confirmBtn = Utils.castView(view, R.id.confirm_btn, "field 'confirmBtn'", Button.class);
    confirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.controlLayout = Utils.findRequiredViewAsType(source, R.id.control_layout, "field 'controlLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchTypeAndPriceView target = this.target;
    // A null target means unbind already ran, so a second call fails instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeGrid = null;
    target.gridLayout = null;
    target.filterPriceTv = null;
    target.resetBtn = null;
    target.confirmBtn = null;
    target.controlLayout = null;

    resetBtnView.setOnClickListener(null);
    resetBtnView = null;
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
  }
}
