// Stand-in for the NetEase IM SDK (not available here): sign-in service of the in-memory IM.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.InvocationFuture;

/**
 * 登录服务
 */
public interface AuthService {

    /**
     * Signs in as info's account. No IM server checks the token here: any account and token that
     * are not empty succeed; otherwise the callback gets code 302 (wrong account or token).
     */
    InvocationFuture<LoginInfo> login(LoginInfo info);

    /**
     * Ends the IM session. There is no server here, so nothing goes over the network.
     */
    void logout();
}
