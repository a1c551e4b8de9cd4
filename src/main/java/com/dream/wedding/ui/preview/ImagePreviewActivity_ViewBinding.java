/*
 * Binds the views of an image preview screen to fields of an ImagePreviewActivity, sends clicks on
 * two of them to its onViewClicked method, and undoes all of this in unbind. The constructor looks
 * up each view by id under a source view and fails at once if a required view is missing or has
 * the wrong type. The two clickable views are also kept in this object so unbind can later remove
 * their listeners.
 */
package com.dream.wedding.ui.preview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.ui.preview.view.HackyViewPager;

public class ImagePreviewActivity_ViewBinding implements Unbinder {
  private ImagePreviewActivity target;

  private View showOriginView;

  private View downloadView;

  @UiThread
  public ImagePreviewActivity_ViewBinding(ImagePreviewActivity target) {
    // The window's decor view is the lookup root, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImagePreviewActivity_ViewBinding(final ImagePreviewActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", HackyViewPager.class);
    target.indicatorTv = Utils.findRequiredViewAsType(source, R.id.tv_indicator, "field 'indicatorTv'", TextView.class);
    target.imageLayout = Utils.findRequiredViewAsType(source, R.id.fm_image, "field 'imageLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_show_origin, "field 'showOriginTv' and method 'onViewClicked'");
    target.showOriginTv = Utils.castView(view, R.id.tv_show_origin, "field 'showOriginTv'", TextView.class);
    showOriginView = view;
    // DebouncingOnClickListener drops clicks that follow too closely on an earlier one; both views
    // share one handler, which tells them apart by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_download, "field 'downloadImgIv' and method 'onViewClicked'");
    target.downloadImgIv = Utils.castView(view, R.id.img_download, "field 'downloadImgIv'", ImageView.class);
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ImagePreviewActivity target = this.target;
    // A second call throws, since the first call nulls target before clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.indicatorTv = null;
    target.imageLayout = null;
    target.showOriginTv = null;
    target.downloadImgIv = null;
    target.rootView = null;

    // Removing the listeners stops these views from holding on to anonymous listeners that still
    // reference the activity.
    showOriginView.setOnClickListener(null);
    showOriginView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;
  }
}
