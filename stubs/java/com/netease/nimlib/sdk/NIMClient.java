// Stand-in for the NetEase IM SDK (not available here): entry point of an in-memory IM with no network.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.robot.RobotService;
import com.netease.nimlib.sdk.robot.model.NimRobotInfo;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 云信客户端入口。Each service interface has one instance for the life of the process.
 */
public class NIMClient {

    private static final Map<Class<?>, Object> services = new HashMap<>();

    private static boolean notificationEnabled = true;

    static {
        services.put(AuthService.class, new LocalAuthService());
        services.put(MsgService.class, new LocalMsgService());
        services.put(MsgServiceObserve.class, new LocalMsgServiceObserve());
        services.put(UserService.class, new LocalUserService());
        services.put(RobotService.class, new LocalRobotService());
    }

    /**
     * The single instance of the service interface clazz, or null for a service this stand-in lacks.
     */
    public static <T> T getService(Class<T> clazz) {
        return clazz.cast(services.get(clazz));
    }

    /**
     * The account signed in to the IM, or null.
     */
    public static String getCurrentAccount() {
        return ((LocalAuthService) services.get(AuthService.class)).account;
    }

    /**
     * Turns the status-bar notifications of new messages on or off. Nothing arrives here, so none is shown either way.
     */
    public static void toggleNotification(boolean on) {
        notificationEnabled = on;
    }

    private static class LocalAuthService implements AuthService {

        private volatile String account;

        @Override
        public InvocationFuture<LoginInfo> login(final LoginInfo info) {
            return new InvocationFuture<LoginInfo>() {
                @Override
                public void setCallback(RequestCallback<LoginInfo> callback) {
                    if (isEmpty(info.getAccount()) || isEmpty(info.getToken())) {
                        callback.onFailed(302);
                        return;
                    }
                    account = info.getAccount();
                    callback.onSuccess(info);
                }
            };
        }

        @Override
        public void logout() {
            // No server session to end; the stored messages stay, as the SDK's local history does.
            account = null;
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static class LocalMsgService implements MsgService {

        private final List<IMMessage> messages = new ArrayList<>();
        /** Each recent session's key (type and id) and its latest message, latest last. */
        private final Map<String, IMMessage> recents = new LinkedHashMap<>();
        private MsgAttachmentParser parser;

        @Override
        public synchronized void sendMessage(IMMessage message, boolean resend) {
            // The status becomes success at once, inside this call; in the NetEase SDK the send is
            // asynchronous and the status changes only when the server answers.
            message.setStatus(MsgStatusEnum.success);
            if (!resend || !messages.contains(message)) {
                messages.add(message);
                touch(message);
            }
        }

        @Override
        public synchronized void saveMessageToLocal(IMMessage message, boolean notify) {
            messages.add(message);
            if (notify) {
                touch(message);
            }
        }

        private void touch(IMMessage message) {
            String key = message.getSessionType() + "/" + message.getSessionId();
            recents.remove(key);
            recents.put(key, message);
        }

        private static boolean sameSession(IMMessage message, String account, SessionTypeEnum sessionType) {
            return message.getSessionType() == sessionType && account != null && account.equals(message.getSessionId());
        }

        @Override
        public synchronized List<IMMessage> queryMessageListExBlock(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
            List<IMMessage> found = new ArrayList<>();
            for (IMMessage message : messages) {
                boolean side = direction == QueryDirectionEnum.QUERY_NEW ? message.getTime() >= anchor.getTime() : message.getTime() <= anchor.getTime();
                if (message != anchor && side && sameSession(message, anchor.getSessionId(), anchor.getSessionType())) {
                    found.add(message);
                }
            }
            // The limit keeps the messages nearest the anchor.
            if (found.size() > limit) {
                found = direction == QueryDirectionEnum.QUERY_NEW ? found.subList(0, limit) : found.subList(found.size() - limit, found.size());
            }
            List<IMMessage> out = new ArrayList<>(found);
            if (!asc) {
                Collections.reverse(out);
            }
            return out;
        }

        @Override
        public synchronized IMMessage queryLastMessage(String account, SessionTypeEnum sessionType) {
            for (int i = messages.size() - 1; i >= 0; i--) {
                if (sameSession(messages.get(i), account, sessionType)) {
                    return messages.get(i);
                }
            }
            return null;
        }

        @Override
        public synchronized List<RecentContact> queryRecentContactsBlock() {
            List<RecentContact> out = new ArrayList<>();
            for (final IMMessage last : recents.values()) {
                out.add(0, new RecentContact() {
                    @Override
                    public String getContactId() {
                        return last.getSessionId();
                    }

                    @Override
                    public SessionTypeEnum getSessionType() {
                        return last.getSessionType();
                    }

                    @Override
                    public String getContent() {
                        return last.getContent();
                    }

                    @Override
                    public MsgTypeEnum getMsgType() {
                        return last.getMsgType();
                    }

                    @Override
                    public MsgAttachment getAttachment() {
                        return last.getAttachment();
                    }
                });
            }
            return out;
        }

        @Override
        public synchronized void deleteRecentContact2(String account, SessionTypeEnum sessionType) {
            recents.remove(sessionType + "/" + account);
        }

        @Override
        public synchronized void clearChattingHistory(String account, SessionTypeEnum sessionType) {
            Iterator<IMMessage> it = messages.iterator();
            while (it.hasNext()) {
                if (sameSession(it.next(), account, sessionType)) {
                    it.remove();
                }
            }
        }

        @Override
        public synchronized void registerCustomAttachmentParser(MsgAttachmentParser parser) {
            // The parser is only kept and never called here, since nothing is received; the SDK
            // uses the registered parser to turn the JSON of incoming custom attachments back into
            // attachments.
            this.parser = parser;
        }
    }

    private static class LocalMsgServiceObserve implements MsgServiceObserve {

        /**
         * Observers are only kept in this list and nothing here ever calls them, while the SDK
         * calls them when a message of the session is revoked.
         */
        private final List<Observer<IMMessage>> revokeObservers = new ArrayList<>();

        @Override
        public synchronized void observeRevokeMessage(Observer<IMMessage> observer, boolean register) {
            revokeObservers.remove(observer);
            if (register) {
                revokeObservers.add(observer);
            }
        }
    }

    private static class LocalUserService implements UserService {

        /**
         * No user directory is reachable here, so every account is unknown.
         */
        @Override
        public NimUserInfo getUserInfo(String account) {
            return null;
        }
    }

    private static class LocalRobotService implements RobotService {

        /**
         * No robot accounts are set up here, so no account is a robot.
         */
        @Override
        public NimRobotInfo getRobot(String account) {
            return null;
        }
    }
}
