/*
 * Looks up each of LoginFragment's eleven annotated views by id in the inflated layout and assigns
 * them to its fields. It attaches no click listeners; LoginFragment registers itself as listener
 * in bindListeners. unbind nulls all eleven fields and may run only once. A second call throws
 * IllegalStateException.
 */
package com.dream.wedding.module.login.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dream.wedding.R;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  @UiThread
  public LoginFragment_ViewBinding(LoginFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or its view has another type, naming the
    // field in the message, so layout ids and field types must stay in step.
    target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'etPhoneNum'", EditText.class);
    target.etCertCode = Utils.findRequiredViewAsType(source, R.id.et_cert_code, "field 'etCertCode'", EditText.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", TextView.class);
    target.btnLoginQq = Utils.findRequiredViewAsType(source, R.id.btn_login_qq, "field 'btnLoginQq'", ImageView.class);
    target.btnLoginWx = Utils.findRequiredViewAsType(source, R.id.btn_login_wx, "field 'btnLoginWx'", ImageView.class);
    target.btnLoginSina = Utils.findRequiredViewAsType(source, R.id.btn_login_sina, "field 'btnLoginSina'", ImageView.class);
    target.tvServicePolicy = Utils.findRequiredViewAsType(source, R.id.tv_service_policy, "field 'tvServicePolicy'", TextView.class);
    target.getVcode = Utils.findRequiredViewAsType(source, R.id.get_vcode, "field 'getVcode'", TextView.class);
    // The field named titleView binds the title_container id, and that view must be a
    // RelativeLayout.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_container, "field 'titleView'", RelativeLayout.class);
    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.iv_go_back, "field 'ivGoBack'", ImageView.class);
    target.ivSet = Utils.findRequiredViewAsType(source, R.id.iv_set, "field 'ivSet'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail fast rather than null fields a second
    // time.
    this.target = null;

    target.etPhoneNum = null;
    target.etCertCode = null;
    target.btnLogin = null;
    target.btnLoginQq = null;
    target.btnLoginWx = null;
    target.btnLoginSina = null;
    target.tvServicePolicy = null;
    target.getVcode = null;
    target.titleView = null;
    target.ivGoBack = null;
    target.ivSet = null;
  }
}
