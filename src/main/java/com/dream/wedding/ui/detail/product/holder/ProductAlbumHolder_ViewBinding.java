/*
 * Assigns ProductAlbumHolder's pager and counter fields from views looked up by id inside the
 * source view. findRequiredViewAsType fails when a view is missing or has another type. unbind
 * nulls both fields and may run only once.
 */
package com.dream.wedding.ui.detail.product.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.FontSsTextView;

public class ProductAlbumHolder_ViewBinding implements Unbinder {
  private ProductAlbumHolder target;

  @UiThread
  public ProductAlbumHolder_ViewBinding(ProductAlbumHolder target, View source) {
    this.target = target;

    target.photoAlbumPager = Utils.findRequiredViewAsType(source, R.id.photo_album_pager, "field 'photoAlbumPager'", ViewPager.class);
    target.picCountTv = Utils.findRequiredViewAsType(source, R.id.pic_count_tv, "field 'picCountTv'", FontSsTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductAlbumHolder target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoAlbumPager = null;
    target.picCountTv = null;
  }
}
