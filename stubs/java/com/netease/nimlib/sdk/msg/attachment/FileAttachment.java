// Stand-in for the NetEase IM SDK (not available here): attachment of a file message.
package com.netease.nimlib.sdk.msg.attachment;

/**
 * 文件消息附件
 */
public class FileAttachment implements MsgAttachment {

    @Override
    public String toJson(boolean send) {
        return "{}";
    }
}
