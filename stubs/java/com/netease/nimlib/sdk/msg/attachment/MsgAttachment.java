// Stand-in for the NetEase IM SDK (not available here): the attachment of a message.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

/**
 * 消息附件
 */
public interface MsgAttachment extends Serializable {

    /**
     * The attachment as JSON text. send is true when the text is for sending, false for local storage.
     */
    String toJson(boolean send);
}
