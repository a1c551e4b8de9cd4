// Stand-in for the AMap location SDK (not available here): receives location fixes.
package com.amap.api.location;

/**
 * 定位回调
 */
public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
