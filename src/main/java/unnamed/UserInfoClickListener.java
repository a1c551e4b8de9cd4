/*
 * Callbacks for taps and long presses on a chat message's avatar or user info.
 */
package unnamed;

import android.content.Context;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 会话中头像、用户信息的点击
 */
public interface UserInfoClickListener {
    void onAvatarClick(Context context, IMMessage message);

    void onAvatarLongClick(Context context, IMMessage message);

    void onUserInfoClick(Context context, IMMessage message);
}
