// Stand-in for the AMap location SDK (not available here): one location fix with its address.
package com.amap.api.location;

import android.location.Location;

/**
 * 定位结果。errorCode 0 means success.
 */
public class AMapLocation extends Location {

    private int errorCode;
    private String errorInfo = "success";
    private String locationDetail = "";
    private int locationType;
    private String country = "";
    private String province = "";
    private String city = "";
    private String cityCode = "";
    private String district = "";
    private String adCode = "";
    private String address = "";
    private String aoiName = "";
    private String description = "";
    /**
     * Every fix carries this fixed report (Wi-Fi usable, GPS status 0, no satellites), whatever
     * the device's state; the SDK fills it from the device.
     */
    private AMapLocationQualityReport qualityReport = new AMapLocationQualityReport(true, 0, 0);

    AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getLocationDetail() {
        return locationDetail;
    }

    /**
     * 1 GPS, 2 previous fix, 4 cache, 5 Wi-Fi, 6 cell.
     */
    public int getLocationType() {
        return locationType;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getAddress() {
        return address;
    }

    public String getAoiName() {
        return aoiName;
    }

    public String getDescription() {
        return description;
    }

    public AMapLocationQualityReport getLocationQualityReport() {
        return qualityReport;
    }

    /**
     * The fix this device gives: the place set by the system properties amap.latitude,
     * amap.longitude, amap.province and amap.city, by default the centre of Shanghai.
     */
    static AMapLocation fromSettings() {
        AMapLocation location = new AMapLocation("amap");
        location.setLatitude(doubleProperty("amap.latitude", 31.2304));
        location.setLongitude(doubleProperty("amap.longitude", 121.4737));
        location.setAccuracy(30f);
        location.setTime(System.currentTimeMillis());
        // Each fix claims type 1 and a 30 m accuracy. City code, district, ad code, AOI name and
        // location detail stay empty, while the SDK sets these from how and where the fix was
        // actually made.
        location.locationType = 1;
        location.country = "中国";
        location.province = System.getProperty("amap.province", "上海市");
        location.city = System.getProperty("amap.city", "上海市");
        location.address = location.province.equals(location.city) ? location.city : location.province + location.city;
        location.description = location.address;
        return location;
    }

    private static double doubleProperty(String key, double def) {
        try {
            return Double.parseDouble(System.getProperty(key, String.valueOf(def)));
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
