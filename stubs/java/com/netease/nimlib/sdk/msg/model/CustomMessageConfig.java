// Stand-in for the NetEase IM SDK (not available here): per-message options.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

/**
 * 消息配置，各项默认开启
 */
public class CustomMessageConfig implements Serializable {

    public boolean enablePush = true;

    public boolean enableUnreadCount = true;

    public boolean enableHistory = true;
}
