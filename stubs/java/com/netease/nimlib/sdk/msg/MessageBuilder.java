// Stand-in for the NetEase IM SDK (not available here): builds messages of the in-memory IM.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;
import java.util.UUID;

/**
 * 消息构造器。New messages are outgoing and not yet sent (status sending); their sender is the
 * account signed in to the IM when they are made (null when none is), their time is now.
 */
public class MessageBuilder {

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        Message message = new Message(sessionId, sessionType, MsgTypeEnum.text, null);
        message.content = text;
        return message;
    }

    public static IMMessage createTipMessage(String sessionId, SessionTypeEnum sessionType) {
        return new Message(sessionId, sessionType, MsgTypeEnum.tip, null);
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, MsgAttachment attachment) {
        return new Message(sessionId, sessionType, MsgTypeEnum.custom, attachment);
    }

    /**
     * content is the text shown where the attachment cannot be, e.g. in notifications.
     */
    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, String content, MsgAttachment attachment) {
        Message message = new Message(sessionId, sessionType, MsgTypeEnum.custom, attachment);
        message.content = content;
        return message;
    }

    /**
     * A message that holds only a session and a time: the anchor of a history query.
     */
    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum sessionType, long time) {
        Message message = new Message(sessionId, sessionType, MsgTypeEnum.text, null);
        message.time = time;
        return message;
    }

    private static class Message implements IMMessage {

        private final String uuid = UUID.randomUUID().toString();
        private final String fromAccount = NIMClient.getCurrentAccount();
        private long time = System.currentTimeMillis();
        private final String sessionId;
        private final SessionTypeEnum sessionType;
        private final MsgTypeEnum msgType;
        private final MsgAttachment attachment;
        private MsgStatusEnum status = MsgStatusEnum.sending;
        private String content;
        private Map<String, Object> remoteExtension;
        private CustomMessageConfig config;
        private boolean msgAck;

        Message(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType, MsgAttachment attachment) {
            this.sessionId = sessionId;
            this.sessionType = sessionType;
            this.msgType = msgType;
            this.attachment = attachment;
        }

        @Override
        public String getUuid() {
            return uuid;
        }

        @Override
        public String getSessionId() {
            return sessionId;
        }

        @Override
        public SessionTypeEnum getSessionType() {
            return sessionType;
        }

        @Override
        public String getFromAccount() {
            return fromAccount;
        }

        @Override
        public long getTime() {
            return time;
        }

        @Override
        public MsgTypeEnum getMsgType() {
            return msgType;
        }

        @Override
        public MsgDirectionEnum getDirect() {
            // Fixed at Out in this stub, because every message here is built on this device; the
            // SDK gives In for messages received from others.
            return MsgDirectionEnum.Out;
        }

        @Override
        public MsgAttachment getAttachment() {
            return attachment;
        }

        @Override
        public AttachStatusEnum getAttachStatus() {
            // Always def here, as nothing is uploaded or downloaded; the SDK reports the
            // attachment's real transfer state.
            return AttachStatusEnum.def;
        }

        @Override
        public MsgStatusEnum getStatus() {
            return status;
        }

        @Override
        public void setStatus(MsgStatusEnum status) {
            this.status = status;
        }

        @Override
        public String getContent() {
            return content;
        }

        @Override
        public void setContent(String content) {
            this.content = content;
        }

        @Override
        public Map<String, Object> getRemoteExtension() {
            return remoteExtension;
        }

        @Override
        public void setRemoteExtension(Map<String, Object> remoteExtension) {
            this.remoteExtension = remoteExtension;
        }

        @Override
        public CustomMessageConfig getConfig() {
            return config;
        }

        @Override
        public void setConfig(CustomMessageConfig config) {
            this.config = config;
        }

        @Override
        public void setMsgAck() {
            msgAck = true;
        }

        @Override
        public boolean needMsgAck() {
            return msgAck;
        }
    }
}
