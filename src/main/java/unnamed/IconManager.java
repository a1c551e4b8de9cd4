package unnamed;

import com.dream.wedding.bean.pojo.IconValue;

import java.util.HashMap;

/**
 * The package-param icons the server configures, by icon id. SplashActivity sets them from the
 * getPackageParamIcon answer at each launch.
 */
public class IconManager {
    private static final IconManager instance = new IconManager();

    private HashMap<Integer, IconValue> iconMap = new HashMap<>();

    public static IconManager getInstance() {
        return instance;
    }

    /**
     * Replaces the icons; null keeps none.
     */
    public synchronized void setIconMap(HashMap<Integer, IconValue> map) {
        iconMap = map != null ? map : new HashMap<Integer, IconValue>();
    }

    /**
     * The icon configured for a param id, or null when there is none.
     */
    public synchronized IconValue getIcon(int id) {
        return iconMap.get(id);
    }
}
