package unnamed;

import com.alibaba.fastjson.JSON;
import com.dream.wedding.bean.pojo.MatterItem;
import com.dream.wedding.bean.pojo.User;

import java.util.List;

/**
 * Who is signed in: the user and the token the server gave, kept in CacheManager between launches.
 * Signed in means a user with an id and a token is stored. The profile getters read the stored
 * user and give empty values ("" or 0) when there is none.
 */
public class LoginState {
    private static final String KEY_USER = "login_user";
    private static final String KEY_TOKEN = "login_token";

    public static synchronized User getUser() {
        String json = CacheManager.getString(KEY_USER, null);
        return CommonUtils.isEmpty(json) ? null : JSON.parseObject(json, User.class);
    }

    public static synchronized void saveUser(User newUser) {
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
        CacheManager.remove(KEY_USER);
        CacheManager.remove(KEY_TOKEN);
        CacheManager.commit();
    }

    /**
     * Stores a new nickname returned by the profile edit into the stored user.
     */
    public static synchronized void saveUserInfo(String nickName) {
        User current = getUser();
        if (current == null) {
            return;
        }
        current.nickName = nickName;
        saveUser(current);
    }

    /**
     * Stores a new head image URL into the stored user.
     */
    public static synchronized void setHeadImage(String headImage) {
        User current = getUser();
        if (current == null) {
            return;
        }
        current.headImage = headImage;
        saveUser(current);
    }

    /**
     * How many users the signed-in user follows, as the user's homepage last reported it.
     */
    public static void setFocusedCount(int count) {
        CacheManager.putInt(AppConstants.PrefKeys.focusedCount, count);
        CacheManager.commit();
    }

    /**
     * How many fans the signed-in user has, as the user's homepage last reported it.
     */
    public static void setFansCount(int count) {
        CacheManager.putInt(AppConstants.PrefKeys.fansCount, count);
        CacheManager.commit();
    }

    public static String getPhone() {
        User current = getUser();
        return current == null || current.phone == null ? "" : current.phone;
    }

    public static String getNickName() {
        User current = getUser();
        return current == null || current.nickName == null ? "" : current.nickName;
    }

    public static String getNickname() {
        return getNickName();
    }

    public static String getHeadImage() {
        User current = getUser();
        return current == null || current.headImage == null ? "" : current.headImage;
    }

    public static String getAvatarUrl() {
        return getHeadImage();
    }

    public static String getAvatar() {
        return getHeadImage();
    }

    /**
     * 1 for the groom, 2 for the bride, 0 when not set.
     */
    public static int getSex() {
        User current = getUser();
        return current == null ? 0 : current.sex;
    }

    /**
     * The user's kind as in User.AUTHENTICATE_USER .. User.SELLER, taken from certificateStatus
     * (4 is a seller); 0 when nobody is signed in.
     */
    public static int getUserType() {
        User current = getUser();
        return current == null ? 0 : current.certificateStatus;
    }

    /**
     * Wedding date in milliseconds, 0 when not set.
     */
    public static long getMarryDate() {
        User current = getUser();
        return current == null ? 0 : current.marryDate;
    }

    /**
     * Birthday in milliseconds, 0 when not set.
     */
    public static long getBirthDay() {
        User current = getUser();
        return current == null ? 0 : current.birthDay;
    }

    /**
     * The matters the user prepares for, or null when the user has none stored.
     */
    public static List<MatterItem> getPrepareMatters() {
        User current = getUser();
        return current == null ? null : current.userMaterList;
    }

    public static String getProvinceName() {
        User current = getUser();
        return current == null || current.proviceName == null ? "" : current.proviceName;
    }

    public static String getCityName() {
        User current = getUser();
        return current == null || current.cityName == null ? "" : current.cityName;
    }

    public static String getDistrictName() {
        User current = getUser();
        return current == null || current.districtName == null ? "" : current.districtName;
    }

    /**
     * The name of the user's registered home (户籍), User.countryName.
     */
    public static String getTownName() {
        User current = getUser();
        return current == null || current.countryName == null ? "" : current.countryName;
    }

    public static long getProvinceId() {
        User current = getUser();
        return current == null ? 0 : current.provinceId;
    }

    public static long getCityId() {
        User current = getUser();
        return current == null ? 0 : current.cityId;
    }

    public static long getDistrictId() {
        User current = getUser();
        return current == null ? 0 : current.districtId;
    }

    /**
     * The code of the user's registered home (户籍), User.countryId.
     */
    public static long getCountryId() {
        User current = getUser();
        return current == null ? 0 : current.countryId;
    }
}
