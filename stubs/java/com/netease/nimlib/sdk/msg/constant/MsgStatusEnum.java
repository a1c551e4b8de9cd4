// Stand-in for the NetEase IM SDK (not available here): delivery state of a message.
package com.netease.nimlib.sdk.msg.constant;

/**
 * 消息状态
 */
public enum MsgStatusEnum {
    sending,
    success,
    fail
}
