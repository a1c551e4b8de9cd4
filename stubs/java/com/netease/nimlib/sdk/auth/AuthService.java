// Stand-in for the NetEase IM SDK (not available here): sign-in service of the in-memory IM.
package com.netease.nimlib.sdk.auth;

/**
 * 登录服务
 */
public interface AuthService {

    /**
     * Ends the IM session. There is no server here, so nothing goes over the network.
     */
    void logout();
}
