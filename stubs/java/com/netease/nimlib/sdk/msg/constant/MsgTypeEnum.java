// Stand-in for the NetEase IM SDK (not available here): kinds of message.
package com.netease.nimlib.sdk.msg.constant;

/**
 * 消息类型
 */
public enum MsgTypeEnum {
    text,
    tip,
    robot,
    custom
}
