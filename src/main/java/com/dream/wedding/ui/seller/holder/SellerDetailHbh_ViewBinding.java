/*
 * Connects the image, list and name fields of SellerDetailHbh to views found by id, and routes
 * clicks on the image and the name to onViewClicked. The clicked views are kept in fields so
 * unbind can detach their listeners. The constructor throws if any id is missing or a view has the
 * wrong type.
 */
package com.dream.wedding.ui.seller.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;

public class SellerDetailHbh_ViewBinding implements Unbinder {
  private SellerDetailHbh target;

  private View ivHbhView;

  private View tvHbhNameView;

  @UiThread
  public SellerDetailHbh_ViewBinding(final SellerDetailHbh target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_hbh, "field 'ivHbh' and method 'onViewClicked'");
    target.ivHbh = Utils.castView(view, R.id.iv_hbh, "field 'ivHbh'", ImageView.class);
    ivHbhView = view;
    // A debouncing listener ignores a click that arrives while an earlier click is still being
    // handled, so a double tap does not open the activity page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.rv_hbh, "field 'recyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_hbh_name, "field 'tvHbhName' and method 'onViewClicked'");
    target.tvHbhName = Utils.castView(view, R.id.tv_hbh_name, "field 'tvHbhName'", TextView.class);
    tvHbhNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SellerDetailHbh target = this.target;
    // A second unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHbh = null;
    target.recyclerview = null;
    target.tvHbhName = null;

    // The listeners are removed so the views no longer reference the holder through them.
    ivHbhView.setOnClickListener(null);
    ivHbhView = null;
    tvHbhNameView.setOnClickListener(null);
    tvHbhNameView = null;
  }
}
