// Stand-in for the NetEase IM SDK (not available here): message service of the in-memory IM.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/**
 * 消息服务。Messages are kept in memory on this device only; nothing goes over the network.
 */
public interface MsgService {

    /**
     * Stores message as sent: its status becomes success. resend is true for a second attempt
     * of a message already stored, which is then not stored twice.
     */
    void sendMessage(IMMessage message, boolean resend);

    /**
     * Stores message locally without sending it. notify is accepted for the SDK's signature;
     * no receive observer exists here to tell.
     */
    void saveMessageToLocal(IMMessage message, boolean notify);

    /**
     * Removes every stored message of the session; it stays on the recent-contact list.
     */
    void clearChattingHistory(String account, SessionTypeEnum sessionType);

    /**
     * Up to limit stored messages of anchor's session on one side of the anchor's time (the
     * anchor itself left out), in stored order; asc false gives them newest first.
     */
    List<IMMessage> queryMessageListExBlock(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc);

    /**
     * The latest stored message of the session, or null.
     */
    IMMessage queryLastMessage(String account, SessionTypeEnum sessionType);

    /**
     * The sessions that sent or stored (with notify) a message, latest first.
     */
    List<RecentContact> queryRecentContactsBlock();

    /**
     * Takes the session off the recent-contact list; its messages stay.
     */
    void deleteRecentContact2(String account, SessionTypeEnum sessionType);

    /**
     * Parser for the JSON of custom attachments; the last one registered wins.
     */
    void registerCustomAttachmentParser(MsgAttachmentParser parser);
}
