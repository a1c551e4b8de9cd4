package com.dream.wedding.bean.eventbus;

/**
 * isLogin true after a login, false after a logout.
 */
public class LoginEvent {

    public boolean isLogin;

    public LoginEvent(boolean isLogin) {
        this.isLogin = isLogin;
    }
}
