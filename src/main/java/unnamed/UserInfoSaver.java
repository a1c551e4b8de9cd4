package unnamed;

import com.dream.wedding.bean.pojo.User;

/**
 * Keeps the user an H5 page hands over (jsObtainUserInfo) as the signed-in user, with its token
 * when it carries one.
 */
public class UserInfoSaver {

    public void save(User user) {
        if (user != null) {
            LoginState.saveUser(user);
        }
    }
}
