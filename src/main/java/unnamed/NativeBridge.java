package unnamed;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.dream.wedding.module.login.LoginActivity;

/**
 * The object an activity page reaches as window.android. The page reads the user from
 * localStorage "user_info" (a UserInfo) and asks for a login through login().
 */
public class NativeBridge {
    private final Activity activity;

    public NativeBridge(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void login() {
        LoginActivity.startLoginActivity(activity);
    }

    /**
     * The user and device as the page sees them; empty user fields when signed out.
     */
    public static class UserInfo {
        public String userId;
        public String nickName;
        public String headImage;
        public String version;
        public String platform;
        public String deviceId;
        public String appId;

        public UserInfo(long userId, String nickName, String headImage, String version, String platform,
                        String deviceId, String appId) {
            this(String.valueOf(userId), nickName, headImage, version, platform, deviceId, appId);
        }

        public UserInfo(String userId, String nickName, String headImage, String version, String platform,
                        String deviceId, String appId) {
            this.userId = userId;
            this.nickName = nickName;
            this.headImage = headImage;
            this.version = version;
            this.platform = platform;
            this.deviceId = deviceId;
            this.appId = appId;
        }
    }
}
