// Stand-in for the Umeng social SDK (not available here): access to the application the SDK runs in.
package com.umeng.socialize.utils;

import android.app.Application;

/**
 * 上下文工具
 */
public class ContextUtil {

    /**
     * Package name of the running application, or null when there is none yet.
     */
    public static String getPackageName() {
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return app == null ? null : app.getPackageName();
        } catch (Exception e) {
            return null;
        }
    }
}
