// Stand-in for the Aliyun Sophix hot-fix SDK (not available here): no patches exist, so none is ever loaded.
package com.taobao.sophix;

import android.os.Process;

/**
 * 热修复管理
 */
public class SophixManager {

    private static final SophixManager INSTANCE = new SophixManager();

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    /**
     * Asks the patch server for a new patch. There is no server here, so there is never one.
     */
    public void queryAndLoadNewPatch() {
    }

    /**
     * Ends this app's process, as the SDK does when the app exits.
     */
    public void killProcessSafely() {
        Process.killProcess(Process.myPid());
    }
}
