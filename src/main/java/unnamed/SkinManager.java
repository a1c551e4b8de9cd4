package unnamed;

/**
 * Stand-in for the skin library (skin-support), which can't be had: the app keeps its own look,
 * and the chosen skin file is only remembered under "skin_path".
 */
public class SkinManager {

    public static void loadSkin(String storagePath, String skinUrl) {
        CacheManager.putString("skin_path", storagePath);
        CacheManager.commit();
    }

    public static void restoreDefault() {
        CacheManager.remove("skin_path");
        CacheManager.commit();
    }
}
