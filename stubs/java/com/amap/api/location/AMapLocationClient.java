// Stand-in for the AMap location SDK (not available here): a location device that reports a position fixed by settings.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 定位客户端。startLocation() delivers one fix (see AMapLocation.fromSettings) to the listener
 * on the main looper; stopLocation() and onDestroy() cancel a fix not yet delivered.
 */
public class AMapLocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onLocationChanged(AMapLocation.fromSettings());
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    /**
     * Accepted for the SDK's signature; the fix does not depend on it.
     */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        handler.removeCallbacks(deliver);
        handler.post(deliver);
    }

    public void stopLocation() {
        handler.removeCallbacks(deliver);
    }

    public void onDestroy() {
        handler.removeCallbacks(deliver);
        listener = null;
    }
}
