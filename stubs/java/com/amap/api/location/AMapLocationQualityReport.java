// Stand-in for the AMap location SDK (not available here): quality report attached to a fix.
package com.amap.api.location;

/**
 * 定位质量报告
 */
public class AMapLocationQualityReport {

    private final boolean wifiAble;
    private final int gpsStatus;
    private final int gpsSatellites;

    AMapLocationQualityReport(boolean wifiAble, int gpsStatus, int gpsSatellites) {
        this.wifiAble = wifiAble;
        this.gpsStatus = gpsStatus;
        this.gpsSatellites = gpsSatellites;
    }

    public boolean isWifiAble() {
        return wifiAble;
    }

    /**
     * 0 normal, 1 no GPS provider, 2 GPS off, 3 mode without GPS, 4 no GPS permission.
     */
    public int getGPSStatus() {
        return gpsStatus;
    }

    public int getGPSSatellites() {
        return gpsSatellites;
    }
}
