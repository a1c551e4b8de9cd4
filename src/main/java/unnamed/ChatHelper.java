package unnamed;

import android.content.Context;

import com.dream.wedding.bean.response.GetImTokenResponse;
import com.dream.wedding.im.moudle.session.activity.RecentContactsActivity;
import com.dream.wedding.module.login.LoginActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.HashMap;

/**
 * Starts a private chat (私信) with a seller or user, and opens the list of private chats. The IM
 * account is the user's id as text; before the first chat the user signs in to the IM with the
 * token from getImToken, and SessionHelper is set up once.
 */
public class ChatHelper {

    private static final ChatHelper instance = new ChatHelper();

    private static boolean sessionHelperReady;

    public static ChatHelper getInstance() {
        return instance;
    }

    /**
     * Chats with the user of the given id (SessionHelper.startSession). An id of 0 or less opens
     * nothing; a user who is not signed in is sent to login.
     */
    public void startChat(final Context context, long userId) {
        if (userId <= 0) {
            ToastUtils.show("暂无商家信息");
            return;
        }
        final String account = String.valueOf(userId);
        signIn(context, new Runnable() {
            @Override
            public void run() {
                SessionHelper.startSession(context, account);
            }
        });
    }

    /**
     * Same as startChat: the private letter (私信) an H5 page asks for.
     */
    public void openPrivateLetter(Context context, long userId) {
        startChat(context, userId);
    }

    /**
     * Opens the list of private chats (RecentContactsActivity), signed in to the IM.
     */
    public void openRecentContacts(final Context context) {
        signIn(context, new Runnable() {
            @Override
            public void run() {
                RecentContactsActivity.start(context);
            }
        });
    }

    /**
     * Runs then once the user is signed in to the IM as their own account.
     */
    private void signIn(Context context, final Runnable then) {
        if (!LoginState.isLogin()) {
            LoginActivity.startLoginActivity(context);
            return;
        }
        final String account = AccountHelper.getAccount();
        if (account.equals(NIMClient.getCurrentAccount())) {
            ready();
            then.run();
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", LoginState.getUserId());
        WeddingApi.getImToken(params, new ApiCallback<GetImTokenResponse>(context) {
            @Override
            public void onResponse(GetImTokenResponse response, String message, int code) {
                NIMClient.getService(AuthService.class).login(new LoginInfo(account, response.resp)).setCallback(new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo info) {
                        ready();
                        then.run();
                    }

                    @Override
                    public void onFailed(int code) {
                        ToastUtils.show("聊天登录失败，请稍后重试");
                    }

                    @Override
                    public void onException(Throwable exception) {
                        ToastUtils.show("聊天登录失败，请稍后重试");
                    }
                });
            }
        });
    }

    private static synchronized void ready() {
        if (!sessionHelperReady) {
            sessionHelperReady = true;
            SessionHelper.init();
        }
    }
}
