/*
 * Offers phone-and-code login plus three social login buttons, all delegating to one
 * ThirdPartyLogin created and attached in onActivityCreated with the requestCode read from the
 * arguments. One TextWatcher on both fields recomputes the code and login buttons. A countdown
 * keyed "login" drives the code button's label. The login button also needs the service-policy
 * view to be selected. The listener disables the social buttons when a login starts and re-enables
 * them on every outcome, as onResume does. forwardActivityResult passes activity results on to
 * shareLogin.
 */
package com.dream.wedding.module.login.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.module.user.SettingActivity;
import com.dream.wedding.module.wedding.WebViewActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import unnamed.CacheManager;
import unnamed.CommonUtils;
import unnamed.CountdownTimers;
import unnamed.EventReporter;
import unnamed.StatusBarUtils;
import unnamed.StringUtils;
import unnamed.ThirdPartyLogin;
import unnamed.ToastHelper;
import unnamed.ToastUtils;

public class LoginFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.et_phone_num)
    EditText etPhoneNum;
    @BindView(R.id.et_cert_code)
    EditText etCertCode;
    @BindView(R.id.btn_login)
    TextView btnLogin;
    @BindView(R.id.btn_login_qq)
    ImageView btnLoginQq;
    @BindView(R.id.btn_login_wx)
    ImageView btnLoginWx;
    @BindView(R.id.btn_login_sina)
    ImageView btnLoginSina;
    @BindView(R.id.tv_service_policy)
    TextView tvServicePolicy;
    @BindView(R.id.get_vcode)
    TextView getVcode;

    @BindView(R.id.title_container)
    RelativeLayout titleView;
    @BindView(R.id.iv_go_back)
    ImageView ivGoBack;
    @BindView(R.id.iv_set)
    ImageView ivSet;

    private CountdownTimers.CodeCountdownTimer verifyCountdown;

    /**
     * Stays -1 when there are no arguments. If a Bundle lacks the key, Bundle.getInt returns 0
     * instead.
     */
    private int requestCode = -1;
    private ThirdPartyLogin shareLogin;

    /**
     * Cast from getActivity in onActivityCreated, so the host must be a BaseFragmentActivity.
     * Button updates and click handlers read it.
     */
    private BaseFragmentActivity hostActivity;


    /**
     * onError shows a warning only for codes 1001 and 1002, each with its own string. Every
     * outcome, including other codes, re-enables the social buttons.
     */
    private ThirdPartyLogin.LoginListener loginCallback = new ThirdPartyLogin.LoginListener() {
        @Override
        public void onStart() {
            setSocialButtonsEnabled(false);
        }

        @Override
        public void onError(int code) {
            switch (code) {
                case 1001:
                    ToastUtils.showWarning(R.string.nin_wei_anzhuang_wx);
                    break;
                case 1002:
                    ToastUtils.showWarning(R.string.nin_wei_anzhuang_qq);
                    break;
                default:
                    break;
            }
            setSocialButtonsEnabled(true);
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            setSocialButtonsEnabled(true);
        }

        @Override
        public void onFailure(SHARE_MEDIA platform, int action, Throwable t) {
            setSocialButtonsEnabled(true);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            setSocialButtonsEnabled(true);
        }
    };

    /**
     * Covers only the three social buttons. The phone login button is set by updateLoginButton.
     */
    private void setSocialButtonsEnabled(boolean enabled) {
        btnLoginWx.setEnabled(enabled);
        btnLoginQq.setEnabled(enabled);
        btnLoginSina.setEnabled(enabled);
    }

    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateLoginButton(true);
        }
    };

    /**
     * Re-enables the social buttons each time the fragment resumes, even if no login callback
     * arrived.
     */
    @Override
    public void onResume() {
        super.onResume();
        setSocialButtonsEnabled(true);
    }

    /**
     * Order matters here. hostActivity is set before bindListeners, whose closing
     * updateLoginButton call reads its resources. The requestCode is read before setRequestCode.
     * init runs before attach.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        StatusBarUtils.setStatusBar(getActivity(), getActivity().getResources().getColor(R.color.transparent), true, titleView);
        readRequestCode();
        hostActivity = (BaseFragmentActivity)getActivity();
        bindListeners();
        shareLogin = new ThirdPartyLogin();
        shareLogin.init();
        shareLogin.attach(hostActivity, loginCallback);
        shareLogin.setRequestCode(requestCode);
    }

    private void readRequestCode() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            requestCode = bundle.getInt("requestCode");
        }
    }

    /**
     * Reapplies the transparent status bar each time the fragment is shown again after being
     * hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){
            StatusBarUtils.setStatusBar(getActivity(), getActivity().getResources().getColor(R.color.transparent), true, titleView);
        }
    }

    /**
     * Marks the policy view selected from the start, which meets the third condition of
     * updateLoginButton. Its click opens the agreement page in WebViewActivity.
     */
    private void bindListeners() {
        getVcode.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        btnLoginWx.setOnClickListener(this);
        btnLoginQq.setOnClickListener(this);
        btnLoginSina.setOnClickListener(this);

        ivGoBack.setOnClickListener(this);
        ivSet.setOnClickListener(this);

        tvServicePolicy.setSelected(true);
        tvServicePolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.start(hostActivity, "https://www.app.example/agreement.html", "用户协议");
            }
        });

        verifyCountdown = CountdownTimers.startCountdown("login", new CountdownTimers.TickListener() {
            @Override
            public void onTick2(int left) {
                updateVcodeButton(left);
            }

            @Override
            public void onFinished() {
                updateVcodeButton(0);
            }
        });
        updateVcodeButton(verifyCountdown.getSecondsLeft());
        etPhoneNum.addTextChangedListener(inputWatcher);
        etCertCode.addTextChangedListener(inputWatcher);
        // A cached "phone" value prefills the field. setText fires the watcher, and the explicit
        // call after it covers the case with no cached value.
        if (!StringUtils.isEmpty(CacheManager.getString("phone"))) {
            etPhoneNum.setText(CacheManager.getString("phone"));
        }
        updateLoginButton(true);
    }

    /**
     * Sets only enabled state, text and colour. Clickable is set only in updateLoginButton. A left
     * of 0 restores the get_cer_code text, which updateLoginButton must match before it enables
     * the button.
     */
    private void updateVcodeButton(int left) {
        if (left > 0) {
            getVcode.setText(String.format(CommonUtils.getString(R.string.get_cer_code_after), left));
            getVcode.setEnabled(false);
            getVcode.setTextColor(getResources().getColor(R.color.color_4a4a4a));
        } else {
            getVcode.setText(R.string.get_cer_code);
            getVcode.setEnabled(true);
            getVcode.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * jiange only gates hiding the keyboard, and every caller here passes true. The disabled login
     * button keeps white text, and only its selected state changes.
     */
    private void updateLoginButton(boolean jiange) {
        // While a countdown label is shown, the text differs from get_cer_code, so the code button
        // stays disabled even with 11 phone characters.
        if (etPhoneNum.getText().length() == 11 &&
                getVcode.getText().equals(hostActivity.getResources().getString(R.string.get_cer_code))) {
            getVcode.setTextColor(getResources().getColor(R.color.white));
            getVcode.setClickable(true);
            getVcode.setEnabled(true);
        } else {
            getVcode.setTextColor(getResources().getColor(R.color.color_4a4a4a));
            getVcode.setClickable(false);
            getVcode.setEnabled(false);
        }

        // Login needs exactly 4 code characters, 11 phone characters and the policy view selected.
        // Example: an 11-digit phone with a 3-character code leaves the button unselected and
        // unclickable.
        if (etCertCode.getText().length() == 4 &&
                etPhoneNum.getText().length() == 11 && tvServicePolicy.isSelected()) {
            btnLogin.setClickable(true);
            btnLogin.setSelected(true);
            btnLogin.setTextColor(getResources().getColor(R.color.white));
            if (jiange) {
                InputMethodManager inputMethodManager = (InputMethodManager) hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null && inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(etCertCode.getWindowToken(), 0);
                }
            }
        } else {
            btnLogin.setSelected(false);
            btnLogin.setClickable(false);
            btnLogin.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * release is called without a null check, so it relies on onActivityCreated having created
     * shareLogin.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        shareLogin.release();
        if (verifyCountdown != null) {
            verifyCountdown.clearListener();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }

    /**
     * For the code button, sending and the event depend on shareLogin existing, but focus and the
     * countdown proceed either way. For btn_login, only the phone format is checked here, because
     * the code-length rule is enforced by the button's clickable state. Ids without a case are
     * ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_vcode:
                String phoneNum = etPhoneNum.getText().toString();
                if (CommonUtils.isPhoneNumber(phoneNum)) {
                    if (shareLogin != null) {
                        EventReporter.newEvent().addEvent("captcha").onClick();
                        shareLogin.sendVerifyCode(phoneNum);
                    }
                    etCertCode.requestFocus();
                    if (verifyCountdown != null) {
                        verifyCountdown.start();
                    }
                } else {
                    ToastHelper.show("手机号码不正确.");
                }
                break;
            case R.id.btn_login:
                String phoneVerfiyCode = etPhoneNum.getText().toString();
                String certCode = etCertCode.getText().toString();
                if (CommonUtils.isPhoneNumber(phoneVerfiyCode)) {
                    if (shareLogin != null) {
                        EventReporter.newEvent().addEvent("land").onClick();
                        shareLogin.loginByPhone(phoneVerfiyCode, certCode);
                    }
                } else {
                    ToastHelper.show("手机号码不正确.");
                }
                break;
            case R.id.btn_login_wx:
                if (shareLogin != null) {
                    shareLogin.loginWithWechat(hostActivity);
                }
                break;
            case R.id.btn_login_qq:
                if (shareLogin != null) {
                    shareLogin.loginWithQq(hostActivity);
                }
                break;
            case R.id.btn_login_sina:
                if (shareLogin != null) {
                    shareLogin.loginWithSina(hostActivity);
                }
                break;
            case R.id.iv_go_back:
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            case R.id.iv_set:
                SettingActivity.start(hostActivity, hostActivity.getPageSource());
                break;

        }
    }

    /**
     * Calls made before onActivityCreated are dropped, because shareLogin is still null then.
     */
    public void forwardActivityResult(int requestCode, int resultCode, Intent data) {
        if (shareLogin != null) {
            shareLogin.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Setting the text fires the watcher, so a 4-character code with an 11-character phone and the
     * policy view selected enables login and hides the keyboard.
     */
    public void setCertCode(String code) {
        etCertCode.setText(code);
    }
}
