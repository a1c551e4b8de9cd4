package unnamed;

import android.content.Context;

import com.dream.wedding.base.BaseApplication;

/**
 * 当前用户的 IM 账号：the app's user id as text, the same id the IM signs in with.
 */
public class AccountHelper {

    /**
     * The signed-in user's account, or "" when nobody is signed in.
     */
    public static String getAccount() {
        return LoginState.isLogin() ? String.valueOf(LoginState.getUserId()) : "";
    }

    public static Context getContext() {
        return BaseApplication.getInstance();
    }
}
