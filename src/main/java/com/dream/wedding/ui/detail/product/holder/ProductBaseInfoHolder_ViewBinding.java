/*
 * Assigns each of ProductBaseInfoHolder's thirteen bound fields from the view with the matching id
 * inside the source view. findRequiredViewAsType fails when an id is missing from the layout or
 * the view has another type, and its message names the quoted field. unbind can run once: it
 * clears its reference to the holder and then nulls every bound field, so the holder no longer
 * refers to those views.
 */
package com.dream.wedding.ui.detail.product.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.FontSsTextView;

public class ProductBaseInfoHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields this binding fills; it is set to null once unbind has run.
   */
  private ProductBaseInfoHolder target;

  @UiThread
  public ProductBaseInfoHolder_ViewBinding(ProductBaseInfoHolder target, View source) {
    this.target = target;

    target.activePriceType = Utils.findRequiredViewAsType(source, R.id.active_price_type, "field 'activePriceType'", TextView.class);
    target.activePriceTv = Utils.findRequiredViewAsType(source, R.id.active_price_tv, "field 'activePriceTv'", TextView.class);
    target.normalPriceType = Utils.findRequiredViewAsType(source, R.id.normal_price_type, "field 'normalPriceType'", TextView.class);
    target.normalPriceTv = Utils.findRequiredViewAsType(source, R.id.normal_price_tv, "field 'normalPriceTv'", TextView.class);
    target.activeWeddingLayout = Utils.findRequiredViewAsType(source, R.id.active_wedding, "field 'activeWeddingLayout'", RelativeLayout.class);
    target.priceContainer = Utils.findRequiredViewAsType(source, R.id.price_container, "field 'priceContainer'", LinearLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", FontSsTextView.class);
    target.locationTv = Utils.findRequiredViewAsType(source, R.id.location_tv, "field 'locationTv'", TextView.class);
    target.appointCountTv = Utils.findRequiredViewAsType(source, R.id.appoint_count_tv, "field 'appointCountTv'", TextView.class);
    target.locationLayout = Utils.findRequiredViewAsType(source, R.id.location_layout, "field 'locationLayout'", RelativeLayout.class);
    target.paramsRv = Utils.findRequiredViewAsType(source, R.id.params_recyclerview, "field 'paramsRv'", RecyclerView.class);
    // The card is found under id active_blow_layout. bind casts its layout params to
    // RelativeLayout params, so in the layout its parent must be a RelativeLayout.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.active_blow_layout, "field 'cardView'", CardView.class);
    target.activeIconIv = Utils.findRequiredViewAsType(source, R.id.active_icon, "field 'activeIconIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductBaseInfoHolder target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields marks this binding as used even if a later step
    // fails.
    this.target = null;

    // Nulling releases each view reference; a bind on the holder after this would hit
    // NullPointerException on the first field it touches.
    target.activePriceType = null;
    target.activePriceTv = null;
    target.normalPriceType = null;
    target.normalPriceTv = null;
    target.activeWeddingLayout = null;
    target.priceContainer = null;
    target.titleTv = null;
    target.locationTv = null;
    target.appointCountTv = null;
    target.locationLayout = null;
    target.paramsRv = null;
    target.cardView = null;
    target.activeIconIv = null;
  }
}
