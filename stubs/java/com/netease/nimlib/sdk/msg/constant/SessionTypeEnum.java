// Stand-in for the NetEase IM SDK (not available here): kinds of session.
package com.netease.nimlib.sdk.msg.constant;

/**
 * 会话类型：单聊、群聊
 */
public enum SessionTypeEnum {
    P2P,
    Team
}
