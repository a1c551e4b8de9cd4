/*
 * Binds the ballroom fragment's layout views into its fields, wires six of them to one click
 * handler, and undoes both on unbind. The constructor looks up each id in the given root view,
 * checks it against the field's type and stores it on the target. Clickable views are also kept
 * here, so unbind can remove their listeners. unbind drops the target reference first, then nulls
 * every fragment field, then clears each listener, so it can run only once per binding.
 */
package com.dream.wedding.module.business;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.SwitchButton;
import com.dream.wedding.module.business.calendarview.weiget.CalendarView;
import com.dream.wedding.module.business.calendarview.weiget.WeekView;

public class BallroomFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views; unbind sets this to null, which is how a second unbind call
   * is detected.
   */
  private BallroomFragment target;

  /**
   * Clickable views, kept only so unbind can clear their listeners; the fragment's own fields for
   * the same views are nulled separately.
   */
  private View coverLayoutView;
  private View tvTitleTimeView;
  private View btnLoginView;
  private View moreView;
  private View rightArrowView;
  private View leftArrowView;

  /**
   * There is only this two-argument form, so the fragment's code chooses which inflated root is
   * passed. Each lookup goes through ButterKnife's Utils, which throws if the id is absent from
   * source or the view has another type; the quoted text names the field in that error.
   */
  @UiThread
  public BallroomFragment_ViewBinding(final BallroomFragment target, View source) {
    this.target = target;

    // Holds the raw view of each clickable id, which is needed between the lookup, the cast and
    // the listener setup.
    View view;
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvPicCount = Utils.findRequiredViewAsType(source, R.id.tv_pic_count, "field 'tvPicCount'", TextView.class);
    // A clickable view is found first and cast in a second step, so the same uncast view can take
    // the listener; the cast still checks the type.
    view = Utils.findRequiredView(source, R.id.cover_layout, "field 'coverLayout' and method 'onViewClicked'");
    target.coverLayout = Utils.castView(view, R.id.cover_layout, "field 'coverLayout'", RelativeLayout.class);
    coverLayoutView = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier debounced
    // click is still being handled, until the main thread re-enables clicks. All six handlers call
    // the same onViewClicked, so the fragment must tell them apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvHot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'tvHot'", TextView.class);
    target.infoLayout = Utils.findRequiredViewAsType(source, R.id.info_layout, "field 'infoLayout'", LinearLayout.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.typePriceLayout = Utils.findRequiredViewAsType(source, R.id.type_price_layout, "field 'typePriceLayout'", LinearLayout.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", TextView.class);
    target.locationHeightLayout = Utils.findRequiredViewAsType(source, R.id.location_height_layout, "field 'locationHeightLayout'", LinearLayout.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.tvColumn = Utils.findRequiredViewAsType(source, R.id.tv_column, "field 'tvColumn'", TextView.class);
    target.sizeColumnLayout = Utils.findRequiredViewAsType(source, R.id.size_column_layout, "field 'sizeColumnLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_title_time, "field 'tvTitleTime' and method 'onViewClicked'");
    target.tvTitleTime = Utils.castView(view, R.id.tv_title_time, "field 'tvTitleTime'", TextView.class);
    tvTitleTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lunchDinnerSwitch = Utils.findRequiredViewAsType(source, R.id.lunch_dinner_switch, "field 'lunchDinnerSwitch'", SwitchButton.class);
    target.calendarTitleLayout = Utils.findRequiredViewAsType(source, R.id.calendar_title_layout, "field 'calendarTitleLayout'", RelativeLayout.class);
    target.weekView = Utils.findRequiredViewAsType(source, R.id.week_view, "field 'weekView'", WeekView.class);
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'calendarView'", CalendarView.class);
    target.tvAttention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tvAttention'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", TextView.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.caseTitle = Utils.findRequiredViewAsType(source, R.id.case_title, "field 'caseTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.more, "field 'more' and method 'onViewClicked'");
    target.more = Utils.castView(view, R.id.more, "field 'more'", TextView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recTitle = Utils.findRequiredViewAsType(source, R.id.rec_title, "field 'recTitle'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.scrollLayout = Utils.findRequiredViewAsType(source, R.id.scroll_layout, "field 'scrollLayout'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.right_arrow, "field 'rightArrow' and method 'onViewClicked'");
    target.rightArrow = Utils.castView(view, R.id.right_arrow, "field 'rightArrow'", ImageView.class);
    rightArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_arrow, "field 'leftArrow' and method 'onViewClicked'");
    target.leftArrow = Utils.castView(view, R.id.left_arrow, "field 'leftArrow'", ImageView.class);
    leftArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Call this at most once per binding; a class that overrides it must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    BallroomFragment target = this.target;
    // A second call throws here, so the same binding never clears the fragment's fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these lets the fragment outlive its view without keeping the old view hierarchy
    // reachable through its fields.
    target.ivCover = null;
    target.tvPicCount = null;
    target.coverLayout = null;
    target.tvTitle = null;
    target.tvHot = null;
    target.infoLayout = null;
    target.tvType = null;
    target.tvPrice = null;
    target.typePriceLayout = null;
    target.tvLocation = null;
    target.tvHeight = null;
    target.locationHeightLayout = null;
    target.tvSize = null;
    target.tvColumn = null;
    target.sizeColumnLayout = null;
    target.tvTitleTime = null;
    target.lunchDinnerSwitch = null;
    target.calendarTitleLayout = null;
    target.weekView = null;
    target.calendarView = null;
    target.tvAttention = null;
    target.btnLogin = null;
    target.caseTitle = null;
    target.more = null;
    target.recTitle = null;
    target.recyclerView = null;
    target.scrollLayout = null;
    target.rightArrow = null;
    target.leftArrow = null;

    // Each anonymous listener holds the fragment, so the listeners are removed from the kept
    // views; nulling the fragment's fields alone would leave that link from the views in place.
    coverLayoutView.setOnClickListener(null);
    coverLayoutView = null;
    tvTitleTimeView.setOnClickListener(null);
    tvTitleTimeView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    rightArrowView.setOnClickListener(null);
    rightArrowView = null;
    leftArrowView.setOnClickListener(null);
    leftArrowView = null;
  }
}
