/*
 * Fills the gallery activity's root, title and list fields from its layout, and clears them again
 * on unbind.
 */
package com.dream.wedding.module.business;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.TitleView;

public class BusinessGalleryActivity_ViewBinding implements Unbinder {
  private BusinessGalleryActivity target;

  @UiThread
  public BusinessGalleryActivity_ViewBinding(BusinessGalleryActivity target) {
    // An activity binds against its window's decor view, which holds the content inflated from its
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusinessGalleryActivity_ViewBinding(BusinessGalleryActivity target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rc_img_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessGalleryActivity target = this.target;
    // A second unbind throws, because the first one has already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.titleView = null;
    target.mRecyclerView = null;
  }
}
