// Stand-in for the NetEase IM SDK (not available here): turns custom attachment JSON back into attachments.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

/**
 * 自定义消息附件解析器
 */
public interface MsgAttachmentParser extends Serializable {

    MsgAttachment parse(String attach);
}
