/*
 * Runs the login screen's sign-in requests against the wedding API and routes their answers.
 * attach must supply the host activity and listener before any request, since every request and
 * callback uses them, and release drops both. Phone login sends a code, then logs in with phone
 * and code. The three platform logins share loginWith, which sends an openId built from the device
 * id and either signs in or opens phone binding. signedIn ends each successful path, handing the
 * user to LoginActivity or storing it directly.
 */
package unnamed;

import android.content.Intent;

import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.response.LoginResponse;
import com.dream.wedding.bean.response.ThirdLoginResponse;
import com.dream.wedding.module.login.LoginActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * The login flows of the login screen: the phone's verification code and login, and WeChat, QQ
 * and Sina login. The platforms' SDKs can't be had, so their authorization is a stand-in that
 * grants at once: the platform account is the device's, its openId "platform-deviceId". An
 * account the server knows signs in; a new one is sent to the host's bind-phone screen.
 */
public class ThirdPartyLogin {
    /**
     * Login type codes sent to the server as loginType and passed on to the bind-phone step.
     */
    public static final int LOGIN_WECHAT = 1;
    public static final int LOGIN_QQ = 2;
    public static final int LOGIN_SINA = 3;

    /**
     * The steps of a third-party flow; onError codes 1001 and 1002 mean WeChat or QQ is missing.
     */
    public interface LoginListener {
        void onStart();

        void onError(int code);

        void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

        void onFailure(SHARE_MEDIA platform, int action, Throwable t);

        void onCancel(SHARE_MEDIA platform, int action);
    }

    private BaseFragmentActivity activity;
    private LoginListener listener;
    private int requestCode = -1;

    public void init() {
    }

    public void attach(BaseFragmentActivity activity, LoginListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public void sendVerifyCode(String phone) {
        // Cached before the request, so the number is kept even when sending the code fails.
        CacheManager.putString("phone", phone);
        WeddingApi.getVerificationCode(phone, 1, new ApiCallback<RootPojo>(activity) {
            @Override
            public void onResponse(RootPojo response, String message, int code) {
                ToastUtils.show("验证码已发送，请注意查收");
            }

            @Override
            protected void onError(RootPojo response, String message, int code) {
                ToastUtils.showError(CommonUtils.isEmpty(message) ? "获取验证码失败" : message);
            }
        });
    }

    public void loginByPhone(String phone, String code) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("code", code);
        WeddingApi.login(map, new ApiCallback<LoginResponse>(activity) {
            @Override
            public void onResponse(LoginResponse response, String message, int c) {
                if (response != null && response.resp != null && response.resp.user != null) {
                    // Cached again only once the server returns a user, so the stored number is
                    // the one that signed in.
                    CacheManager.putString("phone", phone);
                    signedIn(response.resp.user);
                }
            }
        }, activity.createRequestTag(-1L));
    }

    public void loginWithWechat(BaseFragmentActivity host) {
        loginWith(SHARE_MEDIA.WEIXIN, LOGIN_WECHAT, "微信用户");
    }

    public void loginWithQq(BaseFragmentActivity host) {
        loginWith(SHARE_MEDIA.QQ, LOGIN_QQ, "QQ用户");
    }

    public void loginWithSina(BaseFragmentActivity host) {
        loginWith(SHARE_MEDIA.SINA, LOGIN_SINA, "微博用户");
    }

    private void loginWith(final SHARE_MEDIA platform, final int loginType, final String nickName) {
        if (listener != null) {
            listener.onStart();
        }
        // Example: SHARE_MEDIA.QQ with unique id abc gives "qq-abc"; the lower-cased enum name
        // keeps the prefix per platform.
        final String openId = platform.name().toLowerCase() + "-" + DeviceIdentifier.getInstance().getUniqueId();
        WeddingApi.thirdPartyLogin(openId, nickName, null, loginType, new ApiCallback<ThirdLoginResponse>(activity) {
            @Override
            public void onResponse(ThirdLoginResponse response, String message, int code) {
                Map<String, String> data = new HashMap<>();
                data.put("openid", openId);
                // The listener hears onComplete, with action 0 and only the openId, before the
                // account is checked, for a known and a new account alike.
                if (listener != null) {
                    listener.onComplete(platform, 0, data);
                }
                // A user in the answer means the openId is already bound. Without one, only a
                // LoginActivity host opens the bind step; any other host sees nothing further.
                if (response != null && response.resp != null && response.resp.user != null) {
                    signedIn(response.resp.user);
                } else if (activity instanceof LoginActivity) {
                    ((LoginActivity) activity).showBindPhoneFragment(openId, nickName, null, loginType);
                }
            }

            @Override
            protected void onError(ThirdLoginResponse response, String message, int code) {
                // The base ApiCallback handles the error first; then the listener gets the
                // server's code.
                super.onError(response, message, code);
                if (listener != null) {
                    listener.onError(code);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (listener != null) {
                    listener.onFailure(platform, 0, t);
                }
            }
        }, activity.createRequestTag(-1L));
    }

    private void signedIn(com.dream.wedding.bean.pojo.User user) {
        ToastUtils.show("已登录成功");
        // LoginActivity finishes the login itself; any other host only has the user stored as
        // signed in.
        if (activity instanceof LoginActivity) {
            ((LoginActivity) activity).onLoginSuccess(user);
        } else {
            LoginState.saveUser(user);
        }
    }

    /**
     * The platforms' SDKs would take their answers here; the stand-in has none.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
        // Every request and callback reads these two fields, so attach must run again before the
        // next request.
        activity = null;
        listener = null;
    }
}
