package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 会话输入面板里的一个动作 (the panel's "+" row): its icon and title, what a tap does, and the
 * session it acts on, given by the session screen through setContainer.
 */
public abstract class InputAction {

    private final int iconResId;
    private final int titleId;
    private Container container;
    private int index;

    /**
     * The session screen an action works in.
     */
    public static class Container {
        public final Activity context;
        public final String sessionId;
        public final SessionTypeEnum sessionType;
        public final Proxy proxy;

        public Container(Activity context, String sessionId, SessionTypeEnum sessionType, Proxy proxy) {
            this.context = context;
            this.sessionId = sessionId;
            this.sessionType = sessionType;
            this.proxy = proxy;
        }
    }

    /**
     * Sends a message in the session and shows it there.
     */
    public interface Proxy {
        void sendMessage(IMMessage message);
    }

    protected InputAction(int iconResId, int titleId) {
        this.iconResId = iconResId;
        this.titleId = titleId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getTitleId() {
        return titleId;
    }

    public Container getContainer() {
        return container;
    }

    /**
     * index is the action's place in the panel; makeRequestCode carries it.
     */
    public void setContainer(Container container, int index) {
        this.container = container;
        this.index = index;
    }

    public String getAccount() {
        return container.sessionId;
    }

    public SessionTypeEnum getSessionType() {
        return container.sessionType;
    }

    public abstract void onClick();

    /**
     * A result for a request this action made, with the request code it passed to makeRequestCode.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    protected void sendMessage(IMMessage message) {
        container.proxy.sendMessage(message);
    }

    /**
     * A request code that tells the session screen which action asked: the action's index above
     * the low 8 bits, requestCode (0-255) in them.
     */
    protected int makeRequestCode(int requestCode) {
        return ((index + 1) << 8) + (requestCode & 0xff);
    }
}
