// Stand-in for the NetEase IM SDK (not available here): an IM user's profile.
package com.netease.nimlib.sdk.uinfo.model;

/**
 * 用户资料
 */
public interface NimUserInfo {

    /**
     * The app's own extension data, as JSON text.
     */
    String getExtension();
}
