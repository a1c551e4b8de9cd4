/*
 * Connects a WeddingPlaceHeadView's fields to views found by id under a source view, and sends
 * clicks from nine of those views to the target's onViewClicked. The constructor looks up each
 * required view, casts it and stores it on the target. For each clickable view it also keeps a
 * private reference and attaches a debouncing listener. unbind undoes this: it may run only once,
 * clears the target's fields and removes the listeners through the kept references.
 */
package com.dream.wedding.ui.candy.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.base.widget.circleviewpager.widget.CycleView;

public class WeddingPlaceHeadView_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value afterwards marks the bindings as released.
   */
  private WeddingPlaceHeadView target;

  /**
   * The clickable views are kept here separately so that unbind can still remove their listeners
   * after the target's fields are nulled.
   */
  private View tvAddressView;

  private View getLocationView;

  private View tvTimeView;

  private View tvPriceView;

  private View tvTypeView;

  private View searchPlaceBtnView;

  private View ivTimeDeleteView;

  private View ivPriceDeleteView;

  private View ivTypeDeleteView;

  @UiThread
  public WeddingPlaceHeadView_ViewBinding(WeddingPlaceHeadView target) {
    // Uses the target itself as the root for the id lookups.
    this(target, target);
  }

  @UiThread
  public WeddingPlaceHeadView_ViewBinding(final WeddingPlaceHeadView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // mismatch shows up here rather than as a null field later.
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", CycleView.class);
    // The description string names both the field and the method, so a failed lookup reports which
    // binding needed this view.
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onViewClicked'");
    target.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", FontSsTextView.class);
    tvAddressView = view;
    // DebouncingOnClickListener forwards clicks to doClick but drops any click, on this or another
    // such listener, that arrives before its posted reset runs, so rapid taps reach onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All nine clickable views call the same target method, which must tell them apart by the
        // view's id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.get_location, "field 'getLocation' and method 'onViewClicked'");
    target.getLocation = Utils.castView(view, R.id.get_location, "field 'getLocation'", FontSsTextView.class);
    getLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onViewClicked'");
    target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", FontSsTextView.class);
    tvTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_price, "field 'tvPrice' and method 'onViewClicked'");
    target.tvPrice = Utils.castView(view, R.id.tv_price, "field 'tvPrice'", FontSsTextView.class);
    tvPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'onViewClicked'");
    target.tvType = Utils.castView(view, R.id.tv_type, "field 'tvType'", FontSsTextView.class);
    tvTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_place_btn, "field 'searchPlaceBtn' and method 'onViewClicked'");
    target.searchPlaceBtn = Utils.castView(view, R.id.search_place_btn, "field 'searchPlaceBtn'", Button.class);
    searchPlaceBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These four views are bound without listeners, so no private reference is kept for them.
    target.searchPlaceFilterContainer = Utils.findRequiredViewAsType(source, R.id.search_place_filter_container, "field 'searchPlaceFilterContainer'", LinearLayout.class);
    target.recyclerViewSearchHistory = Utils.findRequiredViewAsType(source, R.id.recycler_view_search_history, "field 'recyclerViewSearchHistory'", RecyclerView.class);
    target.recyclerRecPlace = Utils.findRequiredViewAsType(source, R.id.recycler_rec_place, "field 'recyclerRecPlace'", RecyclerView.class);
    target.tvDiary = Utils.findRequiredViewAsType(source, R.id.tv_diary, "field 'tvDiary'", FontSsTextView.class);
    view = Utils.findRequiredView(source, R.id.iv_time_delete, "field 'ivTimeDelete' and method 'onViewClicked'");
    target.ivTimeDelete = Utils.castView(view, R.id.iv_time_delete, "field 'ivTimeDelete'", ImageView.class);
    ivTimeDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_price_delete, "field 'ivPriceDelete' and method 'onViewClicked'");
    target.ivPriceDelete = Utils.castView(view, R.id.iv_price_delete, "field 'ivPriceDelete'", ImageView.class);
    ivPriceDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_type_delete, "field 'ivTypeDelete' and method 'onViewClicked'");
    target.ivTypeDelete = Utils.castView(view, R.id.iv_type_delete, "field 'ivTypeDelete'", ImageView.class);
    ivTypeDeleteView = view;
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
    WeddingPlaceHeadView target = this.target;
    // A second call throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This field is cleared before the target's fields, so any repeat call fails at the check
    // above.
    this.target = null;

    target.bannerView = null;
    target.tvAddress = null;
    target.getLocation = null;
    target.tvTime = null;
    target.tvPrice = null;
    target.tvType = null;
    target.searchPlaceBtn = null;
    target.searchPlaceFilterContainer = null;
    target.recyclerViewSearchHistory = null;
    target.recyclerRecPlace = null;
    target.tvDiary = null;
    target.ivTimeDelete = null;
    target.ivPriceDelete = null;
    target.ivTypeDelete = null;

    // Removes each listener so the view no longer holds the anonymous listener, which refers to
    // the target.
    tvAddressView.setOnClickListener(null);
    tvAddressView = null;
    getLocationView.setOnClickListener(null);
    getLocationView = null;
    tvTimeView.setOnClickListener(null);
    tvTimeView = null;
    tvPriceView.setOnClickListener(null);
    tvPriceView = null;
    tvTypeView.setOnClickListener(null);
    tvTypeView = null;
    searchPlaceBtnView.setOnClickListener(null);
    searchPlaceBtnView = null;
    ivTimeDeleteView.setOnClickListener(null);
    ivTimeDeleteView = null;
    ivPriceDeleteView.setOnClickListener(null);
    ivPriceDeleteView = null;
    ivTypeDeleteView.setOnClickListener(null);
    ivTypeDeleteView = null;
  }
}
