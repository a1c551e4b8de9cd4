/*
 * Runs sign-in in one container. onCreate adds the phone login fragment. showBindPhoneFragment
 * stacks the bind fragment over it, and showLoginFragment takes that away again; each transaction
 * commits at once with commitNow. The fragments call back into onLoginSuccess, which stores the
 * user and finishes. wasLogin records the state at creation, and finish compares it with the
 * current state, so a login made here is announced once whichever way the screen closes.
 */
package com.dream.wedding.module.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.eventbus.LoginEvent;
import com.dream.wedding.bean.pojo.User;
import com.dream.wedding.module.login.fragment.BindPhoneFragment;
import com.dream.wedding.module.login.fragment.LoginFragment;

import de.greenrobot.event.EventBus;
import unnamed.LoginState;
import unnamed.UserManager;

/**
 * 登录页：手机号加验证码登录（LoginFragment）；第三方登录的账号没有绑定手机号时换成绑定手机号
 * （BindPhoneFragment），从那里可以回到登录。登录成功后结果为 RESULT_OK。
 */
public class LoginActivity extends BaseFragmentActivity {
    private LoginFragment loginFragment;
    private BindPhoneFragment bindPhoneFragment;
    /**
     * Login state when the screen was created. It is set to true once the LoginEvent is posted, so
     * a second call to finish posts nothing.
     */
    private boolean wasLogin;

    public static void startLoginActivity(Context context) {
        // A null context falls back to the application. Android requires FLAG_ACTIVITY_NEW_TASK
        // when the context starting the activity is not an Activity.
        if (context == null) {
            context = BaseApplication.getInstance();
        }
        Intent intent = new Intent(context, LoginActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the sign-in screen for a result: RESULT_OK once signed in.
     */
    public static void startLoginActivityForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, LoginActivity.class);
        // The request code also travels in the extras so onCreate can pass it to the login
        // fragment; a plain start leaves it out and the fragment gets -1.
        intent.putExtra("requestCode", requestCode);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wasLogin = LoginState.isLogin();
        loginFragment = new LoginFragment();
        Bundle args = new Bundle();
        args.putInt("requestCode", getIntent().getIntExtra("requestCode", -1));
        loginFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().add(R.id.login_container, loginFragment).commitNow();
    }

    /**
     * The third-party account has no phone yet: the bind screen takes the phone and its code.
     */
    public void showBindPhoneFragment(String openId, String nickName, String headImage, int loginType) {
        bindPhoneFragment = new BindPhoneFragment();
        bindPhoneFragment.setUnionId(openId);
        bindPhoneFragment.setAccessToken(nickName);
        bindPhoneFragment.setOpenId(headImage);
        bindPhoneFragment.setLoginType(loginType);
        // The login fragment is hidden, not removed, so showLoginFragment can show it again with
        // its input kept.
        getSupportFragmentManager().beginTransaction().hide(loginFragment)
                .add(R.id.login_container, bindPhoneFragment).commitNow();
    }

    /**
     * Back from the bind screen to the phone login.
     */
    public void showLoginFragment() {
        if (bindPhoneFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(bindPhoneFragment).show(loginFragment).commitNow();
            bindPhoneFragment = null;
        }
    }

    /**
     * Keeps the signed-in user (LoginState, the user's own database) and closes with RESULT_OK.
     */
    public void onLoginSuccess(User user) {
        // The user is saved before finish runs, because finish reads LoginState.isLogin again to
        // decide on the LoginEvent.
        LoginState.saveUser(user);
        // For example, a guid of 42 gives the database name "42mhl_db".
        UserManager.createDatabase(user.guid + "mhl_db");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void finish() {
        // The tabs follow the login state through LoginEvent, however the login ended.
        if (!wasLogin && LoginState.isLogin()) {
            wasLogin = true;
            EventBus.getDefault().post(new LoginEvent(true));
        }
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of activities started from this screen go on to the login fragment.
        loginFragment.forwardActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The bind screen gets the back press first; the activity handles it only when the
        // fragment does not consume it.
        if (bindPhoneFragment != null && bindPhoneFragment.handleBackPress()) {
            return;
        }
        super.onBackPressed();
    }
}
