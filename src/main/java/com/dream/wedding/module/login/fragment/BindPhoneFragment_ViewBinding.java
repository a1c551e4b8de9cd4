/*
 * Binds BindPhoneFragment's five views from the inflated layout into its fields. Clicks on
 * get_vcode and btn_bind_complete go to the fragment's click method through debouncing listeners.
 * unbind nulls the fragment's fields, then removes both listeners, and may run only once.
 */
package com.dream.wedding.module.login.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.TitleView;

public class BindPhoneFragment_ViewBinding implements Unbinder {
  private BindPhoneFragment target;

  /**
   * viewGetVcode and viewBindComplete are kept apart from the target's fields because unbind
   * clears those first and still needs these views to remove their listeners.
   */
  private View viewGetVcode;

  private View viewBindComplete;

  @UiThread
  public BindPhoneFragment_ViewBinding(final BindPhoneFragment target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'etPhoneNum'", EditText.class);
    // One lookup serves both the field and the click listener. A missing id or wrong view type
    // fails with the quoted description.
    view = Utils.findRequiredView(source, R.id.get_vcode, "field 'getVcode' and method 'click'");
    target.getVcode = Utils.castView(view, R.id.get_vcode, "field 'getVcode'", TextView.class);
    viewGetVcode = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so a quick double tap reaches click
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    target.etCertCode = Utils.findRequiredViewAsType(source, R.id.et_cert_code, "field 'etCertCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_bind_complete, "field 'btnBindComplete' and method 'click'");
    target.btnBindComplete = Utils.castView(view, R.id.btn_bind_complete, "field 'btnBindComplete'", TextView.class);
    viewBindComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneFragment target = this.target;
    // Clearing target before anything else makes a second unbind throw instead of touching fields
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.etPhoneNum = null;
    target.getVcode = null;
    target.etCertCode = null;
    target.btnBindComplete = null;

    viewGetVcode.setOnClickListener(null);
    viewGetVcode = null;
    viewBindComplete.setOnClickListener(null);
    viewBindComplete = null;
  }
}
