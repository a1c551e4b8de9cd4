// Stand-in for the NetEase IM SDK (not available here): user directory of the in-memory IM.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/**
 * 用户资料服务
 */
public interface UserService {

    /**
     * Cached profile of account, or null when none is known.
     */
    NimUserInfo getUserInfo(String account);
}
