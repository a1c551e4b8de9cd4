// Stand-in for the NetEase IM SDK (not available here): an entry of the recent-contact list.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * 最近联系人：a session and its latest message.
 */
public interface RecentContact {

    String getContactId();

    SessionTypeEnum getSessionType();

    /**
     * The latest message's text, its type and attachment.
     */
    String getContent();

    MsgTypeEnum getMsgType();

    MsgAttachment getAttachment();
}
