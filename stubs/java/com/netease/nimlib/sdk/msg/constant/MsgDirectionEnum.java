// Stand-in for the NetEase IM SDK (not available here): direction of a message.
package com.netease.nimlib.sdk.msg.constant;

/**
 * 消息方向：发出、收到
 */
public enum MsgDirectionEnum {
    Out,
    In
}
