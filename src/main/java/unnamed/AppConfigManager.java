package unnamed;

import com.alibaba.fastjson.JSON;
import com.dream.wedding.bean.pojo.AppConfigResponse;

/**
 * The app configuration the server sends at start-up (filters, location trees, appointment
 * texts...). saveConfig keeps it in memory and as JSON in LocalStore, so the next launch has it
 * before the server answers. The getters return null while no configuration was ever saved.
 */
public class AppConfigManager {

    private static final String CONFIG_KEY = "app_config";

    private static AppConfigResponse.AppConfigBean config;
    private static boolean loaded;

    /**
     * Reads the saved configuration, once.
     */
    public static synchronized void init() {
        if (loaded) {
            return;
        }
        try {
            String json = LocalStore.read(CONFIG_KEY);
            if (json != null) {
                config = JSON.parseObject(json, AppConfigResponse.AppConfigBean.class);
            }
            loaded = true;
        } catch (Exception e) {
            // No store yet (no application) or a broken copy: try again next time.
            config = null;
        }
    }

    public static synchronized void saveConfig(AppConfigResponse.AppConfigBean bean) {
        if (bean == null) {
            return;
        }
        config = bean;
        loaded = true;
        try {
            LocalStore.save(CONFIG_KEY, JSON.toJSONString(bean));
        } catch (Exception e) {
            // Kept in memory for this run all the same.
        }
    }

    public static synchronized AppConfigResponse.AppConfigBean getInstance() {
        init();
        return config;
    }

    /**
     * Same as getInstance().
     */
    public static AppConfigResponse.AppConfigBean getAppConfig() {
        return getInstance();
    }

    /**
     * Same as getInstance().
     */
    public static AppConfigResponse.AppConfigBean getConfig() {
        return getInstance();
    }
}
