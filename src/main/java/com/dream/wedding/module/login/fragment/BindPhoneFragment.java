/*
 * Turns a phone number and a 4-character verification code into a completed third-party login,
 * sending them with the loginType, openId, unionId and accessToken the host must set through the
 * setters before bindPhone runs. Both EditTexts share one TextWatcher that recomputes the code
 * button and the bind button. A countdown fetched under the key "bind" rewrites the code button's
 * label on each tick, and updateButtonStates reads that label to tell whether a countdown is
 * running. A successful response stores the token and user, posts an event, starts MainActivity
 * and finishes the host activity. The title bar's back icon and handleBackPress both go through
 * one confirm dialog, which can switch back to the login fragment.
 */
package com.dream.wedding.module.login.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.bean.eventbus.HomeRedIconUpdateEvent;
import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.pojo.User;
import com.dream.wedding.bean.response.ThirdLoginResponse;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.ui.main.MainActivity;

import de.greenrobot.event.EventBus;

import unnamed.ApiCallback;
import unnamed.AppointDialog;
import unnamed.CommonUtils;
import unnamed.CountdownTimers;
import unnamed.EventReporter;
import unnamed.LoadingHelper;
import unnamed.LoginState;
import unnamed.StatusBarUtils;
import unnamed.ToastUtils;
import unnamed.WeddingApi;

public class BindPhoneFragment extends BaseFragment {

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.et_phone_num)
    EditText etPhoneNum;
    @BindView(R.id.get_vcode)
    TextView getVcode;
    @BindView(R.id.et_cert_code)
    EditText etCertCode;
    @BindView(R.id.btn_bind_complete)
    TextView btnBindComplete;

    /**
     * loginType, openId, unionId and accessToken keep their defaults (0 and null) until the
     * setters below are called, and bindPhone sends whatever they hold.
     */
    private int loginType;
    private String openId;
    private String unionId;
    private String accessToken;
    /**
     * Obtained by key in onActivityCreated. onDestroy clears its listener so later ticks no longer
     * reach this fragment's views.
     */
    private CountdownTimers.CodeCountdownTimer verifyCountdown;
    /**
     * Created on first use and then reused, which lets handleBackPress check whether this same
     * dialog is showing.
     */
    private AppointDialog unbindDialog;

    /**
     * Shared by both input fields. Only afterTextChanged acts, so every edit re-evaluates both
     * buttons.
     */
    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateButtonStates();
        }
    };

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        StatusBarUtils.setStatusBar(getActivity(), getResources().getColor(R.color.transparent), true, titleView);
        initTitleBar();
        // The countdown comes from CountdownTimers by key rather than being built here.
        verifyCountdown = CountdownTimers.startCountdown("bind", new CountdownTimers.TickListener() {
            @Override
            public void onTick2(int left) {
                updateVcodeButton(left);
            }

            @Override
            public void onFinished() {
                updateVcodeButton(0);
            }
        });
        // Applies the remaining seconds right away. If getSecondsLeft is above 0, the code button
        // opens in its waiting state rather than with the default label.
        updateVcodeButton(verifyCountdown.getSecondsLeft());
        etPhoneNum.addTextChangedListener(inputWatcher);
        etCertCode.addTextChangedListener(inputWatcher);
        // Runs once so the buttons match the fields before the first edit.
        updateButtonStates();
    }

    /**
     * The code button enables only when the phone has exactly 11 characters and its own label
     * equals the get_cer_code string. While a countdown runs, the label holds the formatted
     * get_cer_code_after text, so typing cannot enable it early. Example: typing the 11th digit
     * during a countdown leaves it grey and disabled.
     */
    private void updateButtonStates() {
        if (etPhoneNum.getText().length() == 11 && getVcode.getText().equals(activity.getResources().getString(R.string.get_cer_code))) {
            getVcode.setTextColor(getResources().getColor(R.color.white));
            getVcode.setClickable(true);
            getVcode.setEnabled(true);
        } else {
            getVcode.setTextColor(getResources().getColor(R.color.color_4a4a4a));
            getVcode.setClickable(false);
            getVcode.setEnabled(false);
        }

        // Binding needs exactly 4 code characters and 11 phone characters. When both hold, the
        // input method is asked to hide the soft keyboard.
        if (etCertCode.getText().length() == 4 && etPhoneNum.getText().length() == 11) {
            btnBindComplete.setClickable(true);
            btnBindComplete.setSelected(true);
            btnBindComplete.setTextColor(getResources().getColor(R.color.white));
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null && inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(etCertCode.getWindowToken(), 0);
            }
        } else {
            btnBindComplete.setSelected(false);
            btnBindComplete.setClickable(false);
            btnBindComplete.setTextColor(getResources().getColor(R.color.color_999999));
        }
    }

    /**
     * A positive left formats get_cer_code_after with it and disables the button. For example,
     * left = 30 shows the formatted text with 30. A value of 0 or below restores the default label
     * and enables the button whatever the phone field holds, until the next edit runs
     * updateButtonStates again.
     */
    private void updateVcodeButton(int left) {
        if (left > 0) {
            getVcode.setText(String.format(CommonUtils.getString(R.string.get_cer_code_after), left));
            getVcode.setClickable(false);
            getVcode.setEnabled(false);
            getVcode.setTextColor(getResources().getColor(R.color.color_4a4a4a));
        } else {
            getVcode.setText(R.string.get_cer_code);
            getVcode.setClickable(true);
            getVcode.setEnabled(true);
            getVcode.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Back icon on a transparent bar. Tapping it opens the confirm dialog instead of leaving the
     * screen.
     */
    private void initTitleBar() {
        titleView.setMode(TitleView.MODE_BACK).setLeftIcon(R.drawable.common_titlebar_back).setBarBackgroundColor(getResources().getColor(R.color.transparent)).
                setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showUnbindDialog();
                    }
                });
    }

    /**
     * The first button closes the dialog and, only when the host is a LoginActivity, switches to
     * the login fragment. With any other host it just closes. The second button only closes the
     * dialog, leaving the user on this screen.
     */
    private void showUnbindDialog() {
        if (unbindDialog == null) {
            unbindDialog = new AppointDialog(activity);
        }
        unbindDialog.showConfirm(CommonUtils.getString(R.string.unbind_tips), "暂不绑定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unbindDialog.close();
                if (activity instanceof LoginActivity) {
                    ((LoginActivity) activity).showLoginFragment();
                }
            }
        }, "继续", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unbindDialog.close();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bind_phone;
    }

    /**
     * For the bind button, an empty code is checked before the phone, so with both invalid only
     * the code prompt shows. For the code button, a valid phone reports an event, sends the
     * request, moves focus to the code field and starts the countdown. The countdown starts
     * without waiting for the request's result.
     */
    @OnClick({R.id.get_vcode, R.id.btn_bind_complete})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.btn_bind_complete:
                String phoneNum = etPhoneNum.getText().toString();
                String code = etCertCode.getText().toString();
                if (CommonUtils.isEmpty(code)) {
                    ToastUtils.show(CommonUtils.getString(R.string.input_v_code));
                } else if (CommonUtils.isPhoneNumber(phoneNum)) {
                    EventReporter.newEvent().addEvent("thethirdland").onClick();
                    bindPhone(phoneNum, code);
                } else {
                    ToastUtils.show(R.string.input_phone_number);
                }
                break;
            case R.id.get_vcode:
                String phoneNumber = etPhoneNum.getText().toString();
                if (CommonUtils.isPhoneNumber(phoneNumber)) {
                    EventReporter.newEvent().addEvent("thethirdcaptcha").onClick();
                    requestVerifyCode(phoneNumber);
                    etCertCode.requestFocus();
                    if (verifyCountdown != null) {
                        verifyCountdown.start();
                    }
                } else {
                    ToastUtils.show(R.string.input_phone_number);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The "sent" toast is shown before the request and only when the network reports connected. A
     * response with retcode 4, an error callback and a failure all show the same error toast. Any
     * other retcode stays silent.
     */
    private void requestVerifyCode(String phoneNum) {
        if (CommonUtils.isNetworkConnected()) {
            ToastUtils.show("验证码已发送，请注意查收");
        }
        WeddingApi.getVerificationCode(phoneNum, 1, new ApiCallback<RootPojo>() {
            @Override
            public void onResponse(RootPojo response, String message, int code) {
                if (response.retcode == 4) {
                    ToastUtils.showError("获取验证码失败");
                }
            }

            @Override
            public void onError(RootPojo response, String message, int code) {
                ToastUtils.showError("获取验证码失败");
            }

            @Override
            public void onFailure(Throwable t) {
                ToastUtils.showError("获取验证码失败");
            }
        });
    }

    /**
     * Every callback dismisses the loading dialog. Only onError also runs the ApiCallback default
     * handling. A null response or null resp returns without logging in. The callback is tied to
     * requestOwner and tagged with createRequestTag(-1L).
     */
    private void bindPhone(String phoneNum, String code) {
        LoadingHelper.showLoading(activity, "正在登录", false);
        WeddingApi.thirdPartyLoginFull(phoneNum, code, unionId, accessToken, openId, loginType, new ApiCallback<ThirdLoginResponse>(requestOwner) {
            @Override
            public void onResponse(ThirdLoginResponse response, String message, int code) {
                LoadingHelper.dismissLoading(activity);
                if (response == null || response.resp == null) {
                    return;
                }
                onLoginSuccess(response.resp.user);
            }

            @Override
            public void onError(ThirdLoginResponse response, String message, int code) {
                super.onError(response, message, code);
                LoadingHelper.dismissLoading(activity);
            }

            @Override
            public void onFailure(Throwable t) {
                LoadingHelper.dismissLoading(activity);
            }
        }, activity.createRequestTag(-1L));
    }

    /**
     * The user must be non-null, since its token is read first. The token is saved before the
     * user, and the event is posted before MainActivity starts. The host activity finishes last,
     * so this screen leaves once the main screen is launched.
     */
    private void onLoginSuccess(User user) {
        LoginState.saveToken(user.token);
        LoginState.saveUser(user);
        EventBus.getDefault().post(new HomeRedIconUpdateEvent(true));
        MainActivity.start(activity);
        ToastUtils.show("已登录成功");
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Only the tick listener is detached here. This method does not stop the countdown object.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (verifyCountdown != null) {
            verifyCountdown.clearListener();
        }
    }

    /**
     * Toggles the dialog: it closes the dialog if showing, otherwise opens it. It returns true on
     * every path, so back is reported as handled and never leaves the screen directly.
     */
    public boolean handleBackPress() {
        if (unbindDialog != null && unbindDialog.isShowing()) {
            unbindDialog.close();
        } else {
            showUnbindDialog();
        }
        return true;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    /**
     * The views must already be bound. Setting the text fires the watcher, so a 4-character code
     * with an 11-character phone enables the bind button and hides the keyboard.
     */
    public void setCertCode(String code) {
        etCertCode.setText(code);
    }
}
