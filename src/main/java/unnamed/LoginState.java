package unnamed;

import com.alibaba.fastjson.JSON;
import com.dream.wedding.bean.pojo.User;

/**
 * Who is signed in: the user and the token the server gave, kept in CacheManager between launches.
 * Signed in means a user with an id and a token is stored.
 */
public class LoginState {
    private static final String KEY_USER = "login_user";
    private static final String KEY_TOKEN = "login_token";

    private static User user;

    public static synchronized User getUser() {
        if (user == null) {
            String json = CacheManager.getString(KEY_USER, null);
            if (!CommonUtils.isEmpty(json)) {
                user = JSON.parseObject(json, User.class);
            }
        }
        return user;
    }

    public static synchronized void saveUser(User newUser) {
        user = newUser;
        CacheManager.putString(KEY_USER, JSON.toJSONString(newUser));
        if (newUser != null && !CommonUtils.isEmpty(newUser.token)) {
            CacheManager.putString(KEY_TOKEN, newUser.token);
        }
        CacheManager.commit();
    }

    public static void saveToken(String token) {
        CacheManager.putString(KEY_TOKEN, token);
        CacheManager.commit();
    }

    public static String getToken() {
        return CacheManager.getString(KEY_TOKEN, "");
    }

    public static boolean isLogin() {
        return getUserId() > 0 && !CommonUtils.isEmpty(getToken());
    }

    public static boolean isLoggedIn() {
        return isLogin();
    }

    public static long getUserId() {
        User current = getUser();
        return current == null ? 0 : current.guid;
    }

    public static boolean isCurrentUser(long userId) {
        return isLogin() && userId == getUserId();
    }

    public static synchronized void clearLoginInfo() {
        user = null;
        CacheManager.remove(KEY_USER);
        CacheManager.remove(KEY_TOKEN);
        CacheManager.commit();
    }
}
