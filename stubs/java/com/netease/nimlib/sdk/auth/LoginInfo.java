// Stand-in for the NetEase IM SDK (not available here): the account and token an IM sign-in uses.
package com.netease.nimlib.sdk.auth;

import java.io.Serializable;

/**
 * 登录信息：IM 账号和 token
 */
public class LoginInfo implements Serializable {

    private final String account;
    private final String token;

    public LoginInfo(String account, String token) {
        this.account = account;
        this.token = token;
    }

    public String getAccount() {
        return account;
    }

    public String getToken() {
        return token;
    }
}
