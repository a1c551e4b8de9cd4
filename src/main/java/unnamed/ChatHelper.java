package unnamed;

import android.content.Context;

/**
 * Starts a private chat (私信) with a seller or user.
 * <p>
 * Stand-in: the chat would open the IM session of the user's account through
 * SessionHelper.startSession, but SessionHelper and the IM screens it opens are not in the build
 * yet, so the chat only tells the user that it is not available.
 */
public class ChatHelper {

    private static final ChatHelper instance = new ChatHelper();

    public static ChatHelper getInstance() {
        return instance;
    }

    /**
     * Chats with the user of the given id. One's own id or an id of 0 or less opens nothing.
     */
    public void startChat(Context context, long userId) {
        if (userId <= 0) {
            ToastUtils.show("暂无商家信息");
            return;
        }
        if (LoginState.isCurrentUser(userId)) {
            ToastUtils.show("不能给自己发私信");
            return;
        }
        ToastUtils.show("私信功能暂不可用");
    }

    /**
     * Same as startChat: the private letter (私信) an H5 page asks for.
     */
    public void openPrivateLetter(Context context, long userId) {
        startChat(context, userId);
    }
}
