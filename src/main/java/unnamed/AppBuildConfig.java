package unnamed;

/**
 * Settings fixed when the app is built.
 */
public class AppBuildConfig {
    /**
     * Which edition of the app this build is, and so which splash it shows: 1 the main app, 2 the
     * bride edition, 3 the lite edition.
     */
    public static final int DATA_VERSION = 1;
}
