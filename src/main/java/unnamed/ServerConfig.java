package unnamed;

/**
 * Where the API server is. The host is a setting: the one that ServerSetActivity saves under
 * "severHost", or the development host when none is saved.
 */
public class ServerConfig {
    static final String DEFAULT_HOST = "http://test.app-server.example:8090";

    private static final ServerConfig instance = new ServerConfig();

    public static ServerConfig getInstance() {
        return instance;
    }

    public String getWebUrl() {
        return CacheManager.getString("severHost", DEFAULT_HOST);
    }

    /**
     * The saved host serves the api paths too; it is the same setting.
     */
    public String getSecureWebUrl() {
        return getWebUrl();
    }
}
