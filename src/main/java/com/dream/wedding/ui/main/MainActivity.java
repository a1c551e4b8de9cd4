/*
 * Hosts the four-tab home screen and drives the startup work around it: a version check, a
 * location lookup and an ad popup. onCreate restores the saved region into LocationStore and asks
 * for fine-location permission. A granted permission starts a one-shot AMap fix; its coordinates
 * are uploaded and the server's region is applied, sometimes after asking the user to switch city.
 * Denial, upload errors and most region outcomes end in loadAdPopup, which shows the popup only
 * under its publish-time and cycle rules. EventBus events refresh the badge on tab 3 or send a
 * logged-out user to the guide screen, and two back presses within one second exit through a
 * self-targeted intent.
 */
package com.dream.wedding.ui.main;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.dream.wedding.R;
import com.dream.wedding.ad.popups.transformer.DepthPageTransformer;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.BottomTabBar;
import com.dream.wedding.bean.eventbus.HomeLocationEvent;
import com.dream.wedding.bean.eventbus.HomeRedIconUpdateEvent;
import com.dream.wedding.bean.eventbus.LoginEvent;
import com.dream.wedding.bean.pojo.Banner;
import com.dream.wedding.bean.pojo.LocationItem;
import com.dream.wedding.bean.pojo.VersionInfo;
import com.dream.wedding.bean.response.AdPopupResponse;
import com.dream.wedding.bean.response.HomeBannerAdvertResponse;
import com.dream.wedding.bean.response.LocationResponse;
import com.dream.wedding.bean.response.VersionUpdateResponse;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.ui.guide.GuideActivity;
import com.dream.wedding.ui.main.fragment.TabCommunityFragment;
import com.dream.wedding.ui.main.fragment.TabHomeFragment;
import com.dream.wedding.ui.main.fragment.TabMallFragment;
import com.dream.wedding.ui.main.fragment.TabUserFragment;
import com.dream.wedding.ui.publish.post.PublishPostActivity;
import com.dream.wedding.ui.publish.video.PublishVideoActivity;
import com.taobao.sophix.SophixManager;

import de.greenrobot.event.EventBus;

import unnamed.ApiCallback;
import unnamed.ApiRequest;
import unnamed.AppUpdater;
import unnamed.AppointDialog;
import unnamed.BannerPopup;
import unnamed.BannerRouter;
import unnamed.CacheManager;
import unnamed.CommonUtils;
import unnamed.DeviceIdentifier;
import unnamed.EventReporter;
import unnamed.HttpClient;
import unnamed.LocationStore;
import unnamed.LoginState;
import unnamed.PageHelper;
import unnamed.PermissionHelper;
import unnamed.PrefsStore;
import unnamed.ResponseCallback;
import unnamed.ResultParser;
import unnamed.ToastUtils;
import unnamed.WeddingApi;

/**
 * Implements PermissionCallback so PermissionHelper can report the location permission outcome
 * through onPermissionGranted and onPermissionDenied.
 */
public class MainActivity extends BaseFragmentActivity implements PermissionHelper.PermissionCallback {
    /**
     * Boolean extra set by restartForExit; onNewIntent checks it to end the process.
     */
    private static final String EXIT_EXTRA = "exit";
    /**
     * Request code for the login screen opened from tab 3; a non-OK result with this code selects
     * tab 3 again in onActivityResult.
     */
    private final int loginRequestCode = 11;

    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always lands in the toast branch.
     */
    private long lastBackPressTime;
    private PermissionHelper permissionHelper;
    private BottomTabBar bottomTabBar;
    private PageHelper pageHelper;

    /**
     * Returns without launching while BaseApplication reports it is exiting, so a late call during
     * shutdown does not reopen the home screen.
     */
    public static void start(Activity context) {
        if (BaseApplication.getInstance().isExiting()) {
            return;
        }
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected String getPageName() {
        // Same name that a click on tab 0 writes into pageInfo.pageName.
        return "homeMenghunli";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preInit();
        // The region is restored into LocationStore and the permission request is started before
        // the tabs are built, so the store already holds a region when the tab fragments are
        // added.
        initLocationSelection();
        BaseApplication.getInstance().setAppActive(true);
        initTabBar();
        // The HomeRedIconUpdateEvent handler calls refreshMessageBadge, which uses bottomTabBar,
        // so registering after initTabBar keeps that handler from meeting a null bar; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        initEmptyHook();
        checkAppVersion();

        // At creation the badge is computed only for a logged-in user; later changes arrive
        // through HomeRedIconUpdateEvent.
        if (LoginState.isLogin()) {
            refreshMessageBadge();
        }
    }

    private void initTabBar() {
        bottomTabBar = (BottomTabBar) findViewById(R.id.bottom_bar);
        // Tabs are indexed in the order added: 0 home, 1 community, 2 mall, 3 user; the click
        // switch, setBadgeCount(3, ...) and selectTab(3) all rely on this order.
        bottomTabBar.init(0)
                .setContainerId(R.id.main_container)
                .setTabColors(R.color.color_999999, R.color.color_ED3943)
                .addTab(TabHomeFragment.class, "首页", R.drawable.tab_home_nor,
                        R.drawable.tab_home_for)
                .addTab(TabCommunityFragment.class, "新娘社区", R.drawable.tab_community_nor,
                        R.drawable.tab_community_for)
                .addTab(TabMallFragment.class, "商城", R.drawable.common_tab_mall_normal,
                        R.drawable.common_tab_mall_current)
                .addTab(TabUserFragment.class, "我的", R.drawable.tab_me_nor,
                        R.drawable.tab_me_for)
                .build();

        // Each click sets LocationStore.isSellerTab, which is true only for index 2, and reports a
        // click event. Indexes 0 to 2 also rename pageInfo.pageName, while index 3 keeps the
        // previous name and opens login with loginRequestCode for a logged-out user.
        bottomTabBar.setOnTabClickListener(new BottomTabBar.OnTabClickListener() {
            @Override
            public void onClick(int pos) {
                switch (pos) {
                    case 0:
                        LocationStore.isSellerTab = false;
                        pageInfo.pageName = "homeMenghunli";
                        EventReporter.getInstance().addEvent("homeTabMenghunliClick").onClick();
                        break;
                    case 1:
                        LocationStore.isSellerTab = false;
                        pageInfo.pageName = "homeFind";
                        EventReporter.getInstance().addEvent("homeTabFindClick").onClick();
                        break;
                    case 2:
                        LocationStore.isSellerTab = true;
                        pageInfo.pageName = "homeSeller";
                        EventReporter.getInstance().addEvent("homeTabSellerClick").onClick();
                        break;
                    case 3:
                        LocationStore.isSellerTab = false;
                        EventReporter.getInstance().addEvent("homeTabMeClick").onClick();
                        if (!LoginState.isLogin()) {
                            LoginActivity.startLoginActivityForResult(MainActivity.this,
                                    loginRequestCode);
                        }
                        break;
                }
            }

            // Tapping the tab that is already selected does nothing.
            @Override
            public void onTabReselected(int pos) {
            }
        });

    }

    private void initEmptyHook() {
    }


    /**
     * onPreLoaded stores the cached raw string under app_version_info. Only a response with code 0
     * and a non-null resp reaches handleVersionInfo; errors and failures are ignored, so startup
     * goes on without any update prompt.
     */
    private void checkAppVersion() {
        WeddingApi.checkVersion(new ApiCallback<VersionUpdateResponse>(context) {
                    @Override
                    public void onPreLoaded(String cache, VersionUpdateResponse response) {
                        super.onPreLoaded(cache, response);
                        CacheManager.putString("app_version_info", cache);
                        CacheManager.commit();
                    }

                    @Override
                    public void onError(VersionUpdateResponse data, String error, int code) {

                    }

                    @Override
                    public void onResponse(VersionUpdateResponse response, String msg, int code) {
                        if (code == 0 && response != null && response.resp != null) {
                            handleVersionInfo(response.resp);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                    }
                }
        );
    }

    /**
     * Builds a dialog the user cannot cancel when AppUpdater reports an upgrade is needed.
     * upgradeType 1 gets a single update button, type 2 adds a decline button, and other types set
     * no buttons. The hotfix is checked only when no upgrade is needed and isNeedHotfix is 1, so
     * an upgrade always takes precedence over a patch.
     */
    private void handleVersionInfo(final VersionInfo info) {
        final AppointDialog dialog = new AppointDialog(this);
        dialog.setCancelable(false);

        if (AppUpdater.isUpgradeNeeded(info)) {
            if (info.upgradeType == 1) {
                dialog.setSingleButton(info.text, "立即更新", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The last argument is info.upgradeType == 1, so it is true here and false
                        // in the two-button branch.
                        AppUpdater.downloadApk(info.downloadURL, MainActivity.this, info.clientVersion, info.upgradeType == 1);
                        dialog.dismissDialog();
                    }
                });
            } else if (info.upgradeType == 2) {
                dialog.setDoubleButton(info.text, "暂不更新", "立即更新", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismissDialog();
                        // Here the dialog is dismissed before the download starts, the reverse of
                        // the single-button order.
                        AppUpdater.downloadApk(info.downloadURL, MainActivity.this, info.clientVersion, info.upgradeType == 1);
                    }
                });
            }
        } else if (info.isNeedHotfix == 1) {
            SophixManager.getInstance().queryAndLoadNewPatch();
        }

    }

    /**
     * Undoes onCreate: clears the active flag set there, unregisters from EventBus, has AppUpdater
     * cancel downloads for this activity, and destroys the location client so its listener no
     * longer fires.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApplication.getInstance().setAppActive(false);
        EventBus.getDefault().unregister(this);
        AppUpdater.cancelDownloads(this);
        releaseLocation();
        if (pageHelper != null) {
            pageHelper.release();
            pageHelper = null;
        }
    }

    /**
     * Back is always consumed. Example: presses at 5000 and 5800 ms give a gap of 800, which is at
     * most 1000, so restartForExit runs. A press at 6200 after one at 5000 only shows the toast
     * again and moves the stamp to 6200.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long now = System.currentTimeMillis();
            if ((now - lastBackPressTime) <= 1000L) {
                restartForExit();
            } else {
                ToastUtils.show("再按一次退出" + CommonUtils.getString(R.string.app_name));
                lastBackPressTime = now;
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Starts MainActivity again with EXIT_EXTRA. The exit itself happens in onNewIntent, so it
     * takes effect only when this intent is delivered to the existing instance.
     */
    private void restartForExit() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra(EXIT_EXTRA, true);
        startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // Without the exit extra, a new intent gets only the base class handling.
            if (intent.getBooleanExtra(EXIT_EXTRA, false)) {
                // 退出时安全结束进程
                SophixManager.getInstance().killProcessSafely();
            }
        }
    }

    /**
     * Only RESULT_OK results are routed. Code 188 opens the post editor with the data ResultParser
     * extracts plus the page context, and 1890 opens the video editor with pageInfo instead. Other
     * codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    PublishPostActivity.start(this, ResultParser.parse(data), null, getPageContext());
                    break;
                case 1890:
                    PublishVideoActivity.start(this, ResultParser.parse(data), null, pageInfo);
                    break;
            }
        } else {
            // 登录页返回
            if (requestCode == loginRequestCode) {
                // A login screen closed without RESULT_OK selects tab 3 again.
                bottomTabBar.selectTab(3);
            }
        }
    }

    /**
     * EventBus delivers events to public methods named onEvent, matched by parameter type. A
     * logout event opens GuideActivity and finishes this screen; a login event changes nothing
     * here.
     */
    public void onEvent(LoginEvent event) {
        if (event != null) {
            if (!event.isLogin) {
                GuideActivity.start(this);
                finish();
            }
        }
    }

    public void onEvent(HomeRedIconUpdateEvent event) {
        if (event != null) {
            if (event.needUpdate) {
                refreshMessageBadge();
            }
        }
    }

    /**
     * Sums five cached counters, each defaulting to 0, then sets tab 3's badge value to 0 when the
     * sum is positive and to -1 otherwise. Example: counters 2, 0, 1, 0, 0 give 3, so
     * setBadgeCount(3, 0) is called.
     */
    public void refreshMessageBadge() {
        int total = CacheManager.getInt("mhl_msg", 0)
                + CacheManager.getInt("mhl_comment", 0)
                + CacheManager.getInt("mhl_praise", 0)
                + CacheManager.getInt("mhl_fans", 0)
                + CacheManager.getInt("mhl_at", 0);
        if (total > 0) {
            bottomTabBar.setBadgeCount(3, 0);
        } else {
            bottomTabBar.setBadgeCount(3, -1);
        }
    }

    /**
     * 获得定位权限
     */

    private void initLocationSelection() {
        // With no saved selection the default is a LocationItem with locationId 1 named 中国, so
        // isChina starts true; otherwise the saved JSON is parsed. Both branches set
        // currentLocation, isChina and setCurrentLocation in the same way.
        String json = PrefsStore.getString("home_select_location");
        if (json == null) {
            LocationItem item = new LocationItem(1, 1, "中国", 1);
            LocationStore.currentLocation = item;
            LocationStore.isChina = item.locationId == 1;
            LocationStore.setCurrentLocation(item);
        } else {
            LocationItem item = JSON.parseObject(json, LocationItem.class);
            LocationStore.currentLocation = item;
            LocationStore.isChina = item.locationId == 1;
            LocationStore.setCurrentLocation(item);
        }

        // 申请定位权限
        permissionHelper = PermissionHelper.of(this);
        // The callback must be set before requesting, because the outcome comes back through
        // onRequestPermissionsResult into onPermissionGranted or onPermissionDenied. When the
        // permission is already held, location starts at once and no callback runs.
        permissionHelper.setCallback(this);
        if (permissionHelper.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            startLocation();
        } else {
            permissionHelper.requestPermission(Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }

    /**
     * Null until startLocation runs and again after releaseLocation; stopLocation and
     * releaseLocation check for null, so they do nothing before startLocation.
     */
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;

    /**
     * 开始定位
     */
    private void startLocation() {
        locationClient = new AMapLocationClient(this);

        locationOption = buildLocationOption();

        locationClient.setLocationOption(locationOption);

        // 设置定位监听
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // Only error code 0 leads on to the upload. Code 12 logs a failure report and
                // shows the GPS-off message. Other codes and a null location only show a generic
                // failure toast; none of these failure branches loads the ad popup.
                if (location != null) {
                    if (location.getErrorCode() == 0) {
                        // 定位成功
                        logLocationReport(location, true);

                        // Coordinates are stored before the upload, so they stay in LocationStore
                        // even if the server call fails.
                        LocationStore.longitude = location.getLongitude();
                        LocationStore.latitude = location.getLatitude();

                        // 获得位置信息后请求信息
                        requestLocationInfo(location.getLongitude(), location.getLatitude());
                    } else if (location.getErrorCode() == 12) {
                        logLocationReport(location, false);
                        ToastUtils.showError("您未开启GPS定位服务，请在设置中打开定位服务开关");
                    } else {
                        // 定位失败
                        ToastUtils.showError("定位失败");
                    }
                } else {
                    ToastUtils.showError("定位失败");
                }
            }
        });

        // The option from buildLocationOption asks for a single fix.
        locationClient.startLocation();
    }

    /**
     * 构建定位选项
     */
    private AMapLocationClientOption buildLocationOption() {
        // Asks for a high-accuracy single fix with address data and cache enabled.
        // setLocationProtocol is static, so it changes the protocol for every client option, not
        // only this one.
        AMapLocationClientOption option = new AMapLocationClientOption();
        /**
         * 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
         */
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        /**
         * 设置是否优先返回GPS定位结果
         */
        option.setGpsFirst(false);
        /**
         * 设置网络请求超时时间，单位毫秒
         */
        option.setHttpTimeOut(30000L);
        /**
         * 设置定位间隔,单位毫秒
         */
        option.setInterval(10000L);
        /**
         * 设置是否返回地址信息
         */
        option.setNeedAddress(true);
        /**
         * 设置是否只定位一次
         */
        option.setOnceLocation(true);
        option.setOnceLocationLatest(false);
        /**
         * 设置定位协议为HTTP
         */
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        /**
         * 设置是否使用传感器
         */
        option.setSensorEnable(false);
        /**
         * 设置是否开启wifi扫描
         */
        option.setWifiScan(true);

        /**
         * 设置是否使用缓存定位
         */
        option.setLocationCacheEnable(true);

        return option;
    }

    /**
     * Log 定位报告
     */
    private void logLocationReport(AMapLocation location, boolean result) {
        // Writes a multi-line report at error level under a fixed tag. On success it holds
        // position and address; on failure it holds the error code, info and detail. The quality
        // report is appended in both cases. The location must be non-null, since every branch
        // reads from it.
        StringBuilder sb = new StringBuilder();
        if (result) {
            sb.append("结果:定位成功" + "\n");
            sb.append("定位类型: " + location.getLocationType() + "\n");
            sb.append("经    度: " + location.getLongitude() + "\n");
            sb.append("纬    度: " + location.getLatitude() + "\n");
            sb.append("精    度: " + location.getAccuracy() + "米" + "\n");
            sb.append("国    家: " + location.getCountry() + "\n");
            sb.append("省      : " + location.getProvince() + "\n");
            sb.append("市      : " + location.getCity() + "\n");
            sb.append("城市编码: " + location.getCityCode() + "\n");
            sb.append("区      : " + location.getDistrict() + "\n");
            sb.append("区域 码 : " + location.getAdCode() + "\n");
            sb.append("地    址: " + location.getAddress() + "\n");
            sb.append("地址简称: " + location.getAoiName() + "\n");
            sb.append("地址描述: " + location.getDescription() + "\n");
        } else {
            sb.append("定位失败: " + "\n");
            sb.append("错 误 码: " + location.getErrorCode() + "\n");
            sb.append("错误信息: " + location.getErrorInfo() + "\n");
            sb.append("错误描述: " + location.getLocationDetail() + "\n");
        }

        // 定位质量报告
        sb.append("***定位质量报告***").append("\n");
        sb.append("* WIFI开关：").append(location.getLocationQualityReport().isWifiAble() ? "开启" : "关闭")
                .append("\n");
        // gpsStatusText turns the GPS status integer into readable text.
        sb.append("* GPS状态：").append(
                gpsStatusText(location.getLocationQualityReport().getGPSStatus())).append("\n");
        sb.append("* GPS星数：").append(location.getLocationQualityReport().getGPSSatellites())
                .append("\n");
        sb.append("****************").append("\n");

        Log.e("=高德地图定位信息=", sb.toString());
    }

    /**
     * 停止定位
     */
    private void stopLocation() {
        // Stops updates but keeps the client object; releaseLocation is what frees it.
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    /**
     * 停止定位并释放定位资源
     */
    private void releaseLocation() {
        // Destroys the client and clears both fields, so a later stopLocation or releaseLocation
        // does nothing.
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    /**
     * 根据定位请求接口获得位置信息
     *
     * @param longitude 经度
     * @param latitude  纬度
     */
    private void requestLocationInfo(double longitude, double latitude) {
        // Without network this shows an error, stops the client and returns without uploading or
        // loading the ad popup.
        if (!CommonUtils.isNetworkAvailable()) {
            ToastUtils.showError("网络异常");
            stopLocation();
            return;
        }
        // Upload errors and failures both fall back to loadAdPopup, and pick the toast text by
        // whether the network is up at that moment.
        WeddingApi.uploadLocation(longitude, latitude, new ApiCallback<LocationResponse>(context) {
            @Override
            public void onPreLoaded(String cache, LocationResponse response) {
                super.onPreLoaded(cache, response);
            }

            @Override
            public void onError(LocationResponse data, String error, int code) {
                if (CommonUtils.isNetworkAvailable()) {
                    ToastUtils.showError("定位失败");
                } else {
                    ToastUtils.showError("网络异常");
                }
                loadAdPopup();
            }

            @Override
            public void onResponse(LocationResponse data, String msg, int code) {
                // A null resp leaves location running and loads no popup; a non-null one stops
                // location and hands the region to applyLocationItem.
                if (data.resp != null) {
                    stopLocation();
                    applyLocationItem(data.resp);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (CommonUtils.isNetworkAvailable()) {
                    ToastUtils.showError("定位失败");
                } else {
                    ToastUtils.showError("网络异常");
                }
                loadAdPopup();

            }
        });
    }

    private void applyLocationItem(LocationItem item) {

        // currentLocation is always replaced. provinceId and cityId are taken from the first child
        // and the first grandchild of locationList, when those lists are non-empty. Example: item
        // with children [province 10 with children [city 101, ...]] sets provinceId 10 and cityId
        // 101.
        LocationStore.currentLocation = item;
        if (!CommonUtils.isEmpty(item.locationList)) {
            LocationStore.provinceId = item.locationList.get(0).locationId;
            if (!CommonUtils.isEmpty(item.locationList.get(0).locationList)) {
                LocationStore.cityId = item.locationList.get(0).locationList.get(0).locationId;
            }
        }

        // 首次定位需求
        if (PrefsStore.getString("home_select_location") == null) {
            // 首次进行定位选择
            PrefsStore.putString("home_select_location", JSON.toJSONString(item));
            LocationStore.isChina = item.locationId == 1;
            LocationStore.setCurrentLocation(item);

            // The event carries the new region's name and code to any subscriber; this path saves
            // and applies the region without a confirmation dialog.
            EventBus.getDefault().post(new HomeLocationEvent(
                    LocationStore.getLocationName(item),
                    LocationStore.getLocationCode(item)
            ));
            // 展示广告弹出层
            loadAdPopup();

        } else if (DeviceIdentifier.isFirstLoginToday()) {
            // 当天首次，进行定位切换询问
            confirmCitySwitch(item);
        } else {
            // When a selection is already saved and isFirstLoginToday is false, the saved region
            // stays and only the popup is loaded.
            loadAdPopup();
        }
    }

    /**
     * Compares display names, not ids. Equal names return at once, so on this path no dialog
     * appears and loadAdPopup is not called.
     */
    private void confirmCitySwitch(final LocationItem item) {
        final String newName = LocationStore.getLocationName(item);
        String current = LocationStore.getCurrentLocationName();
        if (current.equals(newName)) {
            return;
        }
        final AppointDialog dialog = new AppointDialog(this);
        // The dialog is reset before it is configured, then made non-cancelable so the user must
        // press a button; both buttons dismiss it and load the popup.
        dialog.reset();

        dialog.setCancelable(false);
        dialog.setTitleColor(getResources().getColor(R.color.color_333333));
        dialog.setButtons("定位到您在「" + newName + "」\n是否切换至该城市进行搜索？", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
                loadAdPopup();
            }
        }, "切换", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Switching applies the same state as a first fix: the store, the persisted JSON,
                // isChina and the event. The persisted JSON is what initLocationSelection reads on
                // the next launch.
                LocationStore.setCurrentLocation(item);
                LocationStore.currentLocation = item;
                PrefsStore.putString("home_select_location", JSON.toJSONString(item));
                LocationStore.isChina = item.locationId == 1;

                EventBus.getDefault().post(new HomeLocationEvent(
                        LocationStore.getLocationName(item),
                        LocationStore.getLocationCode(item)
                ));
                dialog.dismissDialog();
                loadAdPopup();
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // All permission results go to PermissionHelper, which calls back into onPermissionGranted
        // or onPermissionDenied; the request code is not checked here.
        this.permissionHelper.handleResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionGranted(String permission) {
        startLocation();
    }

    @Override
    public void onPermissionDenied(String permission) {
        ToastUtils.showError("不开启定位权限，无法获取您的当前位置");
        // On denial location is skipped entirely, but the ad popup still loads with whatever
        // region LocationStore holds.
        loadAdPopup();
    }

    private void loadAdPopup() {
        // The request uses the region id LocationStore resolves from regionType, cast to long. A
        // response without ads, or a failure, shows nothing.
        WeddingApi.getAdPopups((long) LocationStore.resolveLocation(LocationStore.regionType), new ApiCallback<AdPopupResponse>() {
            @Override
            public void onResponse(AdPopupResponse data, String msg, int code) {
                if (data != null && data.resp != null && !CommonUtils.isEmpty(data.resp.adList)) {
                    checkAdPopupCycle(data.resp);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }

    /**
     * Shows the popup at once when the publish time differs from the stored one, which defaults to
     * 0, or when isFirstLoginToday is true. Otherwise it waits adCycleTime hours after the last
     * showing. Example: a cycle of 2.5 gives 2.5 × 3600 × 1000 = 9,000,000 ms, so a popup shown at
     * time t appears again only once now − t ≥ 9,000,000.
     */
    private void checkAdPopupCycle(AdPopupResponse.AdPopupBean adPopup) {
        long publishTime = CacheManager.getLong("ad_popups_publish_time", 0L);
        if (publishTime != adPopup.adPublishTime || DeviceIdentifier.isFirstLoginToday()) {
            showAdPopup(adPopup);
        } else {
            // 未超过周期时间不弹出广告
            float cycle = adPopup.adCycleTime;
            long lastTime = CacheManager.getLong("ad_popups_show_time", 0L);
            if (System.currentTimeMillis() - lastTime >= cycle * 3600.0F * 1000.0F) {
                showAdPopup(adPopup);
            }
        }
    }

    /**
     * 显示弹出页广告
     */
    public void showAdPopup(AdPopupResponse.AdPopupBean adPopup) {
        // Both timestamps are saved before the window is built, so checkAdPopupCycle measures the
        // next cycle from this moment.
        CacheManager.putLong("ad_popups_publish_time", adPopup.adPublishTime);
        CacheManager.putLong("ad_popups_show_time", System.currentTimeMillis());
        CacheManager.commit();

        // Banner clicks are routed through BannerRouter with the page context. The background is
        // ARGB black at 0x99 alpha, which dims the screen behind the popup.
        BannerPopup bannerWindow = new BannerPopup(this, adPopup.adList);
        bannerWindow.setOnBannerClickListener(new BannerPopup.OnBannerClickListener() {
            @Override
            public void onBannerClick(View v, Banner data) {
                BannerRouter.route(data, MainActivity.this, getPageContext());
            }
        })
                .setAutoScroll(true)
                .setPageTransformer(new DepthPageTransformer())
                .setBackgroundColor(Color.parseColor("#99000000"))
                .setShowIndicator(true)
                .setBottomMargin(-12);
    }

    /**
     * Runs on every start, including returns from other screens. The home advert request sends
     * event params built from getEventParams(-1L) and the current location id, and both callbacks
     * discard the result.
     */
    @Override
    protected void onStart() {
        super.onStart();

        // 请求首页广告接口，结果不作处理
        HttpClient.execute(new ApiRequest("/app/api/ad/AdAction_homePageAdvert")
                .addParam("event", JSON.toJSONString(getEventParams(-1L)))
        ).addParam("locationId", Integer.valueOf(LocationStore.getLocationId())).enqueue(new ResponseCallback<HomeBannerAdvertResponse.HomeDataBean>() {
            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onResponse(HomeBannerAdvertResponse.HomeDataBean data) {
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * 根据状态返回状态标题
     */
    private String gpsStatusText(int status) {
        // Maps status codes 0 to 4 to their messages; any other value returns the empty string the
        // method starts with.
        String text = "";
        switch (status) {
            case 0:
                text = "GPS状态正常";
                break;
            case 1:
                text = "手机中没有GPS Provider，无法进行GPS定位";
                break;
            case 2:
                text = "GPS关闭，建议开启GPS，提高定位质量";
                break;
            case 3:
                text = "选择的定位模式中不包含GPS定位，建议选择包含GPS定位的模式，提高定位质量";
                break;
            case 4:
                text = "没有GPS定位权限，建议开启gps定位权限";
                break;
        }
        return text;
    }

}
