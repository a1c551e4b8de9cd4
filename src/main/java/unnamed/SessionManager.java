package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dream.wedding.bean.response.UserHomePageResponse;
import com.dream.wedding.im.moudle.session.activity.MessageActivity;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 会话管理：opens the session screen (MessageActivity) with a panel config, and holds what the IM
 * screens share: the default panels, how each attachment shows, the message filters, the avatar
 * click handler, the recent-list digest and the names of accounts.
 */
public class SessionManager {

    private static SessionPanelConfig p2pPanel;
    private static SessionPanelConfig teamPanel;
    private static RecentProvider recentProvider = new RecentDigestProvider();
    private static UserInfoClickListener userInfoClickListener;
    private static Class<? extends MsgViewHolderBase> defaultHolder = DefaultAttachmentHandler.class;
    private static final Map<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> holders = new LinkedHashMap<>();
    private static final List<MessageFilter> messageFilters = new ArrayList<>();
    private static final List<SelfSessionFilter> selfSessionFilters = new ArrayList<>();
    /** The panel each open session was started with, by type and id. */
    private static final Map<String, SessionPanelConfig> panels = new HashMap<>();
    private static final Map<String, String> names = new HashMap<>();

    public static void setP2pPanel(SessionPanelConfig panel) {
        p2pPanel = panel;
    }

    public static void setTeamPanel(SessionPanelConfig panel) {
        teamPanel = panel;
    }

    public static void setRecentProvider(RecentProvider provider) {
        recentProvider = provider;
    }

    public static RecentProvider getRecentProvider() {
        return recentProvider;
    }

    public static RecentContactCache getRecentCache() {
        return RecentContactCache.getInstance();
    }

    public static void setUserInfoClickListener(UserInfoClickListener listener) {
        userInfoClickListener = listener;
    }

    public static UserInfoClickListener getUserInfoClickListener() {
        return userInfoClickListener;
    }

    public static void registerAttachmentViewHolder(Class<? extends MsgAttachment> attachment, Class<? extends MsgViewHolderBase> holder) {
        holders.put(attachment, holder);
    }

    public static void setDefaultAttachmentHandler(Class<? extends MsgViewHolderBase> holder) {
        defaultHolder = holder;
    }

    public static void addMessageFilter(MessageFilter filter) {
        messageFilters.add(filter);
    }

    public static void addSelfSessionFilter(SelfSessionFilter filter) {
        selfSessionFilters.add(filter);
    }

    /**
     * P2P session with the default P2P panel.
     */
    public static void openSession(Context context, String account, IMMessage anchor) {
        openSession(context, account, SessionTypeEnum.P2P, p2pPanel, null, anchor);
    }

    /**
     * Team session with the given panel.
     */
    public static void openSession(Context context, String tid, SessionPanelConfig panel, IMMessage anchor) {
        openSession(context, tid, SessionTypeEnum.Team, panel, null, anchor);
    }

    public static void openSession(Context context, String id, SessionTypeEnum type, SessionPanelConfig panel, IMMessage anchor) {
        openSession(context, id, type, panel, null, anchor);
    }

    /**
     * Opens the session; anchor (may be null) is the message it scrolls to, backToClass (may be
     * null) the screen that leaving the session goes back to.
     */
    public static void openSession(Context context, String id, SessionTypeEnum type, SessionPanelConfig panel,
            Class<? extends Activity> backToClass, IMMessage anchor) {
        synchronized (panels) {
            panels.put(type + "/" + id, panel != null ? panel : new SessionPanelConfig());
        }
        Intent intent = new Intent(context, MessageActivity.class);
        intent.putExtra(MessageActivity.EXTRA_ACCOUNT, id);
        intent.putExtra(MessageActivity.EXTRA_TYPE, type);
        intent.putExtra(MessageActivity.EXTRA_ANCHOR, anchor);
        intent.putExtra(MessageActivity.EXTRA_BACK_TO, backToClass);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The panel the session was opened with; the default of its type when none was given.
     */
    public static SessionPanelConfig getPanel(String id, SessionTypeEnum type) {
        SessionPanelConfig panel;
        synchronized (panels) {
            panel = panels.get(type + "/" + id);
        }
        if (panel == null) {
            panel = type == SessionTypeEnum.Team ? teamPanel : p2pPanel;
        }
        return panel != null ? panel : new SessionPanelConfig();
    }

    /**
     * True when a message filter hides the message.
     */
    public static boolean isFiltered(IMMessage message) {
        for (MessageFilter filter : messageFilters) {
            if (filter.shouldFilter(message)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when a self-session filter keeps the message's session off the recent list.
     */
    public static boolean isSelfSession(IMMessage message) {
        for (SelfSessionFilter filter : selfSessionFilters) {
            if (filter.shouldFilter(message)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The text a message shows as: text and tips their content, an attachment through the holder
     * registered for its class (or a superclass), else the default handler.
     */
    public static CharSequence describe(MsgTypeEnum type, String content, MsgAttachment attachment) {
        if (attachment == null || type == MsgTypeEnum.text || type == MsgTypeEnum.tip) {
            return content == null ? "" : content;
        }
        Class<? extends MsgViewHolderBase> holder = holders.get(attachment.getClass());
        if (holder == null) {
            for (Map.Entry<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> entry : holders.entrySet()) {
                if (entry.getKey().isInstance(attachment)) {
                    holder = entry.getValue();
                    break;
                }
            }
        }
        try {
            return (holder != null ? holder : defaultHolder).newInstance().getContent(attachment);
        } catch (Exception e) {
            return content == null ? "" : content;
        }
    }

    public static CharSequence describe(IMMessage message) {
        return describe(message.getMsgType(), message.getContent(), message.getAttachment());
    }

    public interface NameListener {
        void onName(String name);
    }

    /**
     * Gives the account's name to listener: the user's nickname from the user's home page (kept
     * once known), the account itself until it arrives or when there is none.
     */
    public static void showName(final String account, final NameListener listener) {
        String known = names.get(account);
        listener.onName(known != null ? known : account);
        if (known != null) {
            return;
        }
        long userId;
        try {
            userId = Long.parseLong(account);
        } catch (NumberFormatException e) {
            return;
        }
        WeddingApi.getUserHomePage(userId, new ApiCallback<UserHomePageResponse>() {
            @Override
            public void onResponse(UserHomePageResponse response, String message, int code) {
                if (response.resp != null && response.resp.user != null && !CommonUtils.isEmpty(response.resp.user.nickName)) {
                    names.put(account, response.resp.user.nickName);
                    listener.onName(response.resp.user.nickName);
                }
            }

            @Override
            protected void onError(UserHomePageResponse response, String message, int code) {
            }
        });
    }
}
