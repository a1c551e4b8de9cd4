// Stand-in for the NetEase IM SDK (not available here): transfer state of a message attachment.
package com.netease.nimlib.sdk.msg.constant;

/**
 * 附件传输状态
 */
public enum AttachStatusEnum {
    def,
    transferring,
    fail
}
