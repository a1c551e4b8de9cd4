/*
 * Wires the chat module at startup and picks panel settings when chats are opened. init registers
 * the attachment parser, ViewHolders, avatar click handling, message filters and the revoke
 * observer with the SDK and SessionManager. It then installs default P2P and team panels and the
 * recent-contact provider. The start methods choose a panel by account or team type, and every
 * panel and the provider are built once into static fields and reused. Panel buttons open a popup
 * menu whose item ids are handled by the shared popupListener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.dream.wedding.R;
import com.dream.wedding.bean.pojo.ImExtendInfo;
import com.dream.wedding.im.moudle.contact.activity.RobotProfileActivity;
import com.dream.wedding.im.moudle.session.activity.MessageHistoryActivity;
import com.dream.wedding.im.moudle.session.activity.MessageInfoActivity;
import com.dream.wedding.im.moudle.session.search.SearchMessageActivity;
import com.dream.wedding.module.seller.SellerDetailActivity;
import com.dream.wedding.module.user.UserHomepageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.robot.RobotService;
import com.netease.nimlib.sdk.robot.model.RobotAttachment;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Session业务帮助类
 */
public class SessionHelper {

    /**
     * These ids are carried by each ActionItem and matched in popupListener. They must stay
     * distinct, and a new id needs both a menu item in buildMenuItems and a case there.
     */
    private static final int ACTION_QUERY_HISTORY = 0;
    private static final int ACTION_SEARCH = 1;
    private static final int ACTION_CLEAR = 2;

    /**
     * Built lazily by the create methods and then shared by every later session of that kind, so
     * editing actions or buttons on one instance affects all those sessions.
     */
    private static SessionPanelConfig p2pPanel;
    private static SessionPanelConfig teamPanel;
    private static SessionPanelConfig advancedTeamPanel;
    private static SessionPanelConfig selfPanel;
    private static SessionPanelConfig robotPanel;

    /**
     * Created once by createRecentProvider and handed to SessionManager during init.
     */
    private static RecentProvider recentProvider;

    /**
     * 全局初始化
     */
    public static void init() {
        // 设置自定义消息附件解析器
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new AttachmentParser());

        // 注册各种扩展消息类型的显示ViewHolder
        registerAttachmentTypes();

        // 注册点击头像
        registerUserInfoClickListener();

        // 注册消息过滤器
        registerMessageFilter();

        // 注册与自己会话的消息过滤器
        registerSelfSessionFilter();

        // 注册撤回消息观察者
        observeRevokeMessages();

        // The P2P panel becomes the manager's default, which startSessionWithMessage relies on for
        // ordinary accounts.
        SessionManager.setP2pPanel(createP2pPanel());

        // A null tid returns the plain team panel, but this first call also builds the advanced
        // one.
        SessionManager.setTeamPanel(createTeamPanel(null));

        SessionManager.setRecentProvider(createRecentProvider());
    }

    /**
     * 启动聊天界面
     */
    public static void startSession(Context context, String account) {
        startSessionWithMessage(context, account, null);
    }

    /**
     * The user's own account opens with the self panel. A robot account opens with the robot
     * panel. Any other account opens with the manager's default. anchor
     * is passed through unchanged and may be null.
     */
    public static void startSessionWithMessage(Context context, String account, IMMessage anchor) {
        // The own-account check comes first, so a chat with oneself never reaches the robot
        // lookup.
        if(!AccountHelper.getAccount().equals(account)) {
            // A non-null result from RobotService marks the account as a robot and selects the
            // robot panel with P2P type.
            if (NIMClient.getService(RobotService.class).getRobot(account) != null) {
                SessionManager.openSession(context, account, SessionTypeEnum.P2P, createRobotPanel(), anchor);
            } else {
				SessionManager.openSession(context, account, anchor);
			}
        } else {
            SessionManager.openSession(context, account, SessionTypeEnum.P2P, createSelfPanel(), anchor);
        }
    }

    /**
     * 启动群聊聊天界面
     *
     * @param context 上下文
     * @param tid     群id
     */
    public static void startTeamSession(Context context, String tid) {
        // Opens with no anchor message; createTeamPanel picks the panel from the team id.
        startTeamSessionWithMessage(context, tid, null);
    }

    public static void startTeamSessionWithMessage(Context context, String tid, IMMessage anchor) {
        // The panel depends on the team's type in TeamCache at this moment; see createTeamPanel.
        SessionManager.openSession(context, tid, createTeamPanel(tid), anchor);
    }

    public static void startTeamSessionWithActivity(Context context, String tid, Class<? extends Activity> backToClass, IMMessage anchor) {
        // Uses the same panel choice, and passes backToClass on to SessionManager with an explicit
        // Team session type.
        SessionManager.openSession(context, tid, SessionTypeEnum.Team, createTeamPanel(tid), backToClass, anchor);
    }

    /**
     * Built once, with stickers enabled, no input actions, and two action-bar buttons: the message
     * menu and MessageInfoActivity. Activity results go only to the base class.
     */
    private static SessionPanelConfig createP2pPanel() {
        if (p2pPanel == null) {
            p2pPanel = new SessionPanelConfig() {
                @Override
                public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                    super.onActivityResult(activity, requestCode, resultCode, data);
                }

                @Override
                public MsgAttachment createStickerAttachment(String category, String item) {
                    // Stickers chosen in a P2P chat become StickerAttachment custom messages built
                    // from the category and item.
                    return new StickerAttachment(category, item);
                }
            };

            // The empty list means this panel offers no extra InputAction entries.
            List<InputAction> addActions = new ArrayList();
            p2pPanel.actions = addActions;
            p2pPanel.withSticker = true;

            // Buttons are kept in the order added: history first, then info.
            List<PanelButton> buttons = new ArrayList();
            PanelButton historyButton = new PanelButton() {
                @Override
                public void onClick(Context context, View view, String sessionId) {
                    showMessageMenu(context, view, sessionId, SessionTypeEnum.P2P);
                }
            };
            historyButton.iconId = R.drawable.nim_ic_messge_history;
            PanelButton infoButton = new PanelButton() {
                @Override
                public void onClick(Context context, View view, String sessionId) {
                    MessageInfoActivity.start(context, sessionId);
                }
            };
            infoButton.iconId = R.drawable.nim_ic_message_actionbar_p2p_add;
            buttons.add(historyButton);
            buttons.add(infoButton);
            p2pPanel.buttons = buttons;
        }

        return p2pPanel;
    }

    /**
     * Panel for the chat with one's own account: stickers on, no input actions, only the history
     * button, and its own handling of activity results.
     */
    private static SessionPanelConfig createSelfPanel() {
        if (selfPanel == null) {
            selfPanel = new SessionPanelConfig() {
                @Override
                public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                    // Only request 4 with RESULT_OK is handled, and the base class is not called,
                    // so every other result is dropped here.
                    if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
                        String reason = data.getStringExtra("RESULT_EXTRA_REASON");
                        // A missing reason or an empty team id ends the handler without leaving
                        // the chat.
                        if (reason == null) {
                            return;
                        }
                        if (reason.equals("RESULT_EXTRA_REASON_CREATE")) {
                            String teamId = data.getStringExtra("RESULET_EXTRA_DATA");
                            if (TextUtils.isEmpty(teamId)) {
                                return;
                            }
                            // The new team chat opens first and the self chat is then finished, so
                            // going back does not return to it.
                            SessionHelper.startTeamSession(activity, teamId);
                            activity.finish();
                        }
                    }
                }

                @Override
                public MsgAttachment createStickerAttachment(String category, String item) {
                    return new StickerAttachment(category, item);
                }
            };

            List<InputAction> addActions = new ArrayList();
            selfPanel.actions = addActions;
            selfPanel.withSticker = true;

            List<PanelButton> buttons = new ArrayList();
            PanelButton historyButton = new PanelButton() {
                @Override
                public void onClick(Context context, View view, String sessionId) {
                    showMessageMenu(context, view, sessionId, SessionTypeEnum.P2P);
                }
            };
            historyButton.iconId = R.drawable.nim_ic_messge_history;
            buttons.add(historyButton);
            selfPanel.buttons = buttons;
        }

        return selfPanel;
    }

    /**
     * Robot chats get the history button and a RobotProfileActivity button. No actions list or
     * sticker flag is set, and createStickerAttachment returns null instead of an attachment.
     */
    private static SessionPanelConfig createRobotPanel() {
        if (robotPanel == null) {
            robotPanel = new SessionPanelConfig() {
                @Override
                public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                    super.onActivityResult(activity, requestCode, resultCode, data);
                }

                @Override
                public MsgAttachment createStickerAttachment(String category, String item) {
                    return null;
                }
            };

            List<PanelButton> buttons = new ArrayList();
            PanelButton historyButton = new PanelButton() {
                @Override
                public void onClick(Context context, View view, String sessionId) {
                    showMessageMenu(context, view, sessionId, SessionTypeEnum.P2P);
                }
            };
            historyButton.iconId = R.drawable.nim_ic_messge_history;
            PanelButton infoButton = new PanelButton() {
                @Override
                public void onClick(Context context, View view, String sessionId) {
                    RobotProfileActivity.start(context, sessionId);
                }
            };
            infoButton.iconId = R.drawable.nim_ic_actionbar_robot_info;

            buttons.add(historyButton);
            buttons.add(infoButton);
            robotPanel.buttons = buttons;
        }

        return robotPanel;
    }

    private static RecentProvider createRecentProvider() {
        if (recentProvider == null) {
            // The override only calls the base digest, so recent-contact text is the
            // RecentDigestProvider default.
            recentProvider = new RecentDigestProvider() {
                @Override
                public String getDefaultDigest(RecentContact recent) {
                    return super.getDefaultDigest(recent);
                }
            };
        }

        return recentProvider;
    }

    /**
     * Both team panels are built on the first call, whatever tid is. An empty tid or a team absent
     * from TeamCache then yields teamPanel, and a cached advanced team yields advancedTeamPanel.
     * For example, a tid not yet cached opens with teamPanel even if that team is advanced.
     */
    private static SessionPanelConfig createTeamPanel(String tid) {
        if (teamPanel == null) {
            List<InputAction> addActions = new ArrayList();
            // The listener routes popup requests to showMessageMenu and ignores account-selection
            // results and failures.
            teamPanel = new ListPanelConfig(new ListPanelConfig.PanelListener() {
                @Override
                public void initPopupWindow(Context context, View parent, String id, SessionTypeEnum type) {
                    showMessageMenu(context, parent, id, type);
                }

                @Override
                public void onSelectedAccountsResult(java.util.ArrayList<String> results) {

                }

                @Override
                public void onSelectedAccountFail() {

                }
            });
            teamPanel.actions = addActions;
        }
        if (advancedTeamPanel == null) {
            List<InputAction> addActions = new ArrayList();
            // Configured the same way as teamPanel but kept as a separate instance, so the two can
            // be changed apart.
            advancedTeamPanel = new ListPanelConfig(new ListPanelConfig.PanelListener() {
                @Override
                public void initPopupWindow(Context context, View parent, String id, SessionTypeEnum type) {
                    showMessageMenu(context, parent, id, type);
                }

                @Override
                public void onSelectedAccountsResult(java.util.ArrayList<String> results) {

                }

                @Override
                public void onSelectedAccountFail() {

                }
            });
            advancedTeamPanel.actions = addActions;
        }
        if (TextUtils.isEmpty(tid)) {
            return teamPanel;
        }
        Team team = TeamCache.getInstance().getTeam(tid);
        if (team == null) {
            return teamPanel;
        }
        // 高级群使用单独的面板配置
        return team.getType() == TeamTypeEnum.Advanced ? advancedTeamPanel : teamPanel;
    }

    /**
     * 注册各种消息附件类型的显示ViewHolder
     */
    private static void registerAttachmentTypes() {
        // Each call maps an attachment class to the ViewHolder class that draws it.
        // CustomAttachment has a mapping of its own besides those for its subclasses, such as
        // GuessAttachment and StickerAttachment.
        SessionManager.registerAttachmentViewHolder(FileAttachment.class, FileMessageViewHolder.class);

        SessionManager.registerAttachmentViewHolder(GuessAttachment.class, GuessViewHolder.class);

        SessionManager.registerAttachmentViewHolder(CustomAttachment.class, CustomAttachmentViewHolder.class);

        SessionManager.registerAttachmentViewHolder(StickerAttachment.class, StickerViewHolder.class);

        SessionManager.registerAttachmentViewHolder(ExtendedAttachment.class, ExtendedViewHolder.class);

        SessionManager.setDefaultAttachmentHandler(DefaultAttachmentHandler.class);

        SessionManager.registerAttachmentViewHolder(GoodsLinkAttachment.class, GoodsLinkViewHolder.class);
    }

    /**
     * 点击事件响应处理
     */
    private static void registerUserInfoClickListener() {
        // Only avatar clicks do anything: the sender's extension JSON decides between the seller
        // detail page and the user homepage. Long clicks and name clicks are empty.
        SessionManager.setUserInfoClickListener(new UserInfoClickListener() {
            @Override
            public void onAvatarClick(Context context, IMMessage message) {
                NimUserInfo nimUserInfo = NIMClient.getService(UserService.class).getUserInfo(message.getFromAccount());
                // These defaults apply when the user info, the extension or a field is missing:
                // status 3 leads to the homepage, and seller id 0 is passed on.
                int certificateStatus = 3;
                long sellerId = 0L;
                if (nimUserInfo != null) {
                    Logger.e("==SessionHelper==", "=IM用户扩展信息=" + nimUserInfo.getExtension() );
                    ImExtendInfo imExtendInfo = null;
                    // A parse failure is logged and leaves the defaults in place. The parseInt and
                    // parseLong calls below are outside this try.
                    try {
                        imExtendInfo = JSON.parseObject(nimUserInfo.getExtension(), ImExtendInfo.class);
                    } catch (Exception e) {
                        Logger.e("=SessionHelper=", "=用户扩展信息解析失败=" + e.getMessage());
                    }

                    if (imExtendInfo != null) {
                        if (!CommonUtils.isEmpty(imExtendInfo.certificate_status)) {
                            // For example, certificate_status "4" with seller_id "12" opens
                            // SellerDetailActivity for seller 12.
                            certificateStatus = Integer.parseInt(imExtendInfo.certificate_status);
                        }
                        if (!CommonUtils.isEmpty(imExtendInfo.seller_id)) {
                            sellerId = Long.parseLong(imExtendInfo.seller_id);
                        }
                    }
                }
                // 认证状态为4时进入商家详情，否则进入个人主页
                if (certificateStatus == 4) {
                    SellerDetailActivity.start(context, new PageInfo(), sellerId);
                } else {
                    PageInfo pageInfo = new PageInfo();
                    pageInfo.infoMap.put("sellerId", String.valueOf(sellerId));
                    // The sender account must be a decimal int here, since it is parsed as the
                    // user id; other ids throw NumberFormatException.
                    UserHomepageActivity.start(context, pageInfo, Integer.parseInt(message.getFromAccount()), 0);
                }
            }

            @Override
            public void onAvatarLongClick(Context context, IMMessage message) {

            }

            @Override
            public void onUserInfoClick(Context context, IMMessage message) {

            }
        });
    }

    /**
     * Returning true hides the message. Besides incoming attachments still in transfer or failed,
     * every ExtendedAttachment custom message and every robot message the robot itself sent are
     * hidden.
     */
    private static void registerMessageFilter() {
        SessionManager.addMessageFilter(new MessageFilter() {
            @Override
            public boolean shouldFilter(IMMessage message) {
                // 过滤正在接收或接收失败的消息
                if (message.getDirect() == MsgDirectionEnum.In
                        && (message.getAttachStatus() == AttachStatusEnum.transferring
                        || message.getAttachStatus() == AttachStatusEnum.fail)) {
                    return true;
                }
                if (message.getMsgType() == MsgTypeEnum.custom
                        && message.getAttachment() != null
                        && message.getAttachment() instanceof ExtendedAttachment) {
                    return true;
                }
                //过滤机器人发送的消息
                return message.getMsgType() == MsgTypeEnum.robot
                        && message.getAttachment() != null
                        && ((RobotAttachment) message.getAttachment()).isRobotSend();
            }
        });
    }

    private static void registerSelfSessionFilter() {
        // Marks as filtered any message whose session id equals the logged-in account, that is,
        // the chat with oneself.
        SessionManager.addSelfSessionFilter(new SelfSessionFilter() {
            @Override
            public boolean shouldFilter(IMMessage message) {
                if (AccountHelper.getAccount().equals(message.getSessionId())) {
                    return true;
                }
                return false;
            }
        });
    }

    private static void observeRevokeMessages() {
        // The true argument registers the observer rather than removing it.
        NIMClient.getService(MsgServiceObserve.class).observeRevokeMessage(new RevokeMessageObserver(), true);
    }

    /**
     * The popup is built with the context of each call and not kept afterwards.
     */
    private static void showMessageMenu(Context context, View parent, String sessionId, SessionTypeEnum type) {
        // The popup gets fresh menu items and the shared popupListener; refresh runs before show.
        ActionPopup actionPopup = new ActionPopup(context, buildMenuItems(context, sessionId, type), popupListener);
        actionPopup.refresh();
        actionPopup.show(parent);
    }

    /**
     * Items appear in the order history, search, clear. Each keeps the caller's context, session
     * id and type for the listener, while the labels come from the AccountHelper context.
     */
    private static List<ActionItem> buildMenuItems(Context context, String sessionId, SessionTypeEnum type) {
        List<ActionItem> items = new ArrayList<>();
        items.add(new ActionItem(context, ACTION_QUERY_HISTORY, sessionId, type, AccountHelper.getContext().getString(R.string.message_history_query)));
        items.add(new ActionItem(context, ACTION_SEARCH, sessionId, type, AccountHelper.getContext().getString(R.string.message_search_title)));
        items.add(new ActionItem(context, ACTION_CLEAR, sessionId, type, AccountHelper.getContext().getString(R.string.message_clear)));
        return items;
    }

    private static ActionPopup.ActionClickListener popupListener = new ActionPopup.ActionClickListener() {
        @Override
        public void onClick(final ActionItem item) {
            // Dispatches on the action id. The item's account is the session id given to
            // buildMenuItems, so team chats pass the team id here.
            switch (item.getType()) {
                case ACTION_QUERY_HISTORY:
                    MessageHistoryActivity.start(item.getContext(), item.getAccount(), item.getSessionType());
                    break;
                case ACTION_SEARCH:
                    SearchMessageActivity.start(item.getContext(), item.getAccount(), item.getSessionType());
                    break;
                case ACTION_CLEAR:
                    // Clearing needs confirmation. On confirm, the SDK history for the session is
                    // cleared and its entry is removed from RecentContactCache; cancel does
                    // nothing.
                    ConfirmDialog.create(item.getContext(), null, "确定要清空吗？", true, new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            NIMClient.getService(MsgService.class).clearChattingHistory(item.getAccount(), item.getSessionType());
                            RecentContactCache.getInstance().deleteRecentContact(item.getAccount());
                        }

                        @Override
                        public void onCancel() {

                        }
                    }).show();
                    break;
                default:
                    break;
            }
        }
    };
}
