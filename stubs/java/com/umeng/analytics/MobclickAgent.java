// Stand-in for the Umeng analytics SDK (not available here): page statistics, counted in memory and sent nowhere.
package com.umeng.analytics;

import android.content.Context;

/**
 * 友盟统计
 */
public class MobclickAgent {

    private static int resumeCount;
    private static int pauseCount;

    /**
     * Called from each screen's onResume.
     */
    public static synchronized void onResume(Context context) {
        resumeCount++;
    }

    /**
     * Called from each screen's onPause.
     */
    public static synchronized void onPause(Context context) {
        pauseCount++;
    }
}
