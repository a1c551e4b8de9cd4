package unnamed;

import android.content.Context;

import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.module.login.LoginActivity;

/**
 * Follows and unfollows users, sellers and topics through WeddingApi.updateUserFocus. The caller
 * passes the current isFocused flag (0 not followed); the request flips it and the callback says
 * whether it went through and what the state is now.
 */
public class FocusManager {

    private static final FocusManager INSTANCE = new FocusManager();

    public static FocusManager getInstance() {
        return INSTANCE;
    }

    private FocusManager() {
    }

    /**
     * 关注或取消关注. Without a login the login page opens and nothing is sent.
     *
     * @param focusId   关注对象id
     * @param focusType 关注类型: 1 用户, 2 商家, 3 话题
     * @param isFocused 当前是否已关注, 0 为未关注
     */
    public void toggleFocus(Context context, final long focusId, int focusType, int isFocused, final Callback callback) {
        if (!LoginState.isLoggedIn()) {
            LoginActivity.startLoginActivity(context);
            return;
        }
        final boolean focus = isFocused == 0;
        WeddingApi.updateUserFocus(focusId, focusType, focus, new ApiCallback<RootPojo>(context) {
            @Override
            public void onResponse(RootPojo response, String message, int code) {
                if (callback != null) {
                    callback.onResult(true, focus);
                }
            }

            @Override
            protected void onError(RootPojo response, String message, int code) {
                if (callback != null) {
                    callback.onResult(false, !focus);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (callback != null) {
                    callback.onResult(false, !focus);
                }
            }
        });
    }

    /**
     * Same as toggleFocus.
     */
    public void focus(Context context, long focusId, int focusType, int isFocused, FocusCallback callback) {
        toggleFocus(context, focusId, focusType, isFocused, callback);
    }

    public interface Callback {
        /**
         * @param result    whether the request went through
         * @param isFocused whether the object is followed now
         */
        void onResult(boolean result, boolean isFocused);
    }

    public interface FocusCallback extends Callback {
    }
}
