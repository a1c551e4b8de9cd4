/*
 * Holds values that are set once in the constructor and only read back through getters; nothing in
 * the class changes them afterwards.
 */
package unnamed;

import android.content.Context;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * 会话菜单的一项：its action code, the session it acts on and its title.
 */
public class ActionItem {

    private final Context context;
    /**
     * An action code, read back through getType by whoever handles the item.
     */
    private final int type;
    /**
     * The account and the session type together name the conversation that the action applies to.
     */
    private final String account;
    private final SessionTypeEnum sessionType;
    private final String title;

    public ActionItem(Context context, int type, String account, SessionTypeEnum sessionType, String title) {
        this.context = context;
        this.type = type;
        this.account = account;
        this.sessionType = sessionType;
        this.title = title;
    }

    public Context getContext() {
        return context;
    }

    public int getType() {
        return type;
    }

    public String getAccount() {
        return account;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public String getTitle() {
        return title;
    }
}
