// Stand-in for the NetEase IM SDK (not available here): entry point of an in-memory IM with no network.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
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
    }

    /**
     * The single instance of the service interface clazz, or null for a service this stand-in lacks.
     */
    public static <T> T getService(Class<T> clazz) {
        return clazz.cast(services.get(clazz));
    }

    /**
     * Turns the status-bar notifications of new messages on or off. Nothing arrives here, so none is shown either way.
     */
    public static void toggleNotification(boolean on) {
        notificationEnabled = on;
    }

    private static class LocalAuthService implements AuthService {

        @Override
        public void logout() {
            // No server session to end; the stored messages stay, as the SDK's local history does.
        }
    }

    private static class LocalMsgService implements MsgService {

        private final List<IMMessage> messages = new ArrayList<>();
        private MsgAttachmentParser parser;

        @Override
        public synchronized void sendMessage(IMMessage message, boolean resend) {
            message.setStatus(MsgStatusEnum.success);
            if (!resend || !messages.contains(message)) {
                messages.add(message);
            }
        }

        @Override
        public synchronized void saveMessageToLocal(IMMessage message, boolean notify) {
            messages.add(message);
        }

        @Override
        public synchronized void clearChattingHistory(String account, SessionTypeEnum sessionType) {
            Iterator<IMMessage> it = messages.iterator();
            while (it.hasNext()) {
                IMMessage message = it.next();
                if (message.getSessionType() == sessionType && account != null && account.equals(message.getSessionId())) {
                    it.remove();
                }
            }
        }

        @Override
        public synchronized void registerCustomAttachmentParser(MsgAttachmentParser parser) {
            this.parser = parser;
        }
    }

    private static class LocalMsgServiceObserve implements MsgServiceObserve {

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
}
