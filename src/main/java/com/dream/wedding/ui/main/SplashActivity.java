/*
 * Launch screen that picks a layout by DATA_VERSION and starts background setup: a per-user
 * database, analytics, a silent token refresh, startup event reporting, and remote icon and app
 * config fetches. The setup requests are asynchronous and do not hold up navigation. Only the
 * permission outcome does, and a grant or a denial leads to the same delayed jump.
 * navigateToNextPage posts a 500 ms task on the application's shared handler. That task opens
 * MainActivity when logged in or GuideActivity otherwise, then finishes this screen, and onDestroy
 * then records today's date as the last login day.
 */
package com.dream.wedding.ui.main;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.bean.pojo.AppConfigResponse;
import com.dream.wedding.bean.pojo.IconValue;
import com.dream.wedding.bean.response.IconConfigResponse;
import com.dream.wedding.bean.response.LoginResponse;
import com.dream.wedding.ui.guide.GuideActivity;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import unnamed.AppBuildConfig;
import unnamed.AppConfigManager;
import unnamed.AnalyticsInitializer;
import unnamed.CacheManager;
import unnamed.CommonUtils;
import unnamed.DeviceIdentifier;
import unnamed.IconManager;
import unnamed.LocalStore;
import unnamed.LoginState;
import unnamed.Logger;
import unnamed.PermissionHelper;
import unnamed.StatisticsUtil;
import unnamed.StatusBarUtils;
import unnamed.UserManager;
import unnamed.WeddingApi;
import unnamed.WeddingApiCallback;

public class SplashActivity extends AppCompatActivity {

    private PermissionHelper permissionHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.e("SplashActivity", "=========" + getPackageName() + "______" + SplashActivity.class.getName());
        Logger.e("xlf","=当前设备DeviceId="+DeviceIdentifier.getInstance().getUniqueId());
        // A DATA_VERSION other than 1, 2 or 3 sets no content view, so the activity runs with an
        // empty window.
        switch (AppBuildConfig.DATA_VERSION) {
            case 1:
                setContentView(R.layout.activity_splash);
                break;
            case 2:
                setContentView(R.layout.activity_splash_bride);
                break;
            case 3:
                setContentView(R.layout.activity_splash_topspeed);
                break;
            default:
                break;
        }
        StatusBarUtils.setStatusBar(this, 0, true,null);
        initStartup();
    }

    /**
     * 初始化启动
     */
    private void  initStartup() {
        //初始化数据库
        initDatabase();
        initAnalytics();
        refreshUserToken();
        reportStartupEvents();
        loadAppConfigs();
        // The helper is kept in a field because onRequestPermissionsResult forwards the system
        // reply to it. The callback is set before requestPermissions so that the reply has a
        // listener.
        this.permissionHelper = PermissionHelper.create(this);
        permissionHelper.setCallback(new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted(String action) {
                navigateToNextPage();
            }

            @Override
            public void onDenied(String action) {
                // A denial is handled like a grant: the app goes on without the permissions
                // instead of blocking the user.
                navigateToNextPage();
            }
        });
        // When hasPermissions reports these permissions as held, no dialog is shown and navigation
        // is scheduled at once.
        if (permissionHelper.hasPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.ACCESS_FINE_LOCATION)) {
            navigateToNextPage();
        } else {
            permissionHelper.requestPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }

    private void initDatabase() {
        // The database name starts with the stored user id, so each user id gets its own database
        // file.
        UserManager.createDatabase(LoginState.getUserId() + "mhl_db");
    }

    /**
     * 初始化统计Sdk
     */
    private void initAnalytics() {
        AnalyticsInitializer.init(getApplicationContext(), "YOUR_ANALYTICS_APP_KEY", DeviceIdentifier.getInstance().getAppIdentifier());
    }

    /**
     * 后台获取token
     */
    private void refreshUserToken(){
        // Navigation does not wait for this request, and errors and failures are ignored.
        WeddingApi.bgLogin(new WeddingApiCallback<LoginResponse>() {
            @Override
            public void onPreLoaded(String url, LoginResponse t) {
                super.onPreLoaded(url, t);
            }

            @Override
            public void onError(LoginResponse t, String url, int code) {
                super.onError(t, url, code);
            }

            @Override
            public void onResponse(LoginResponse response, String url, int code) {
                // Each link of the response chain is null-checked and an empty token is skipped,
                // so a failed or partial reply leaves the stored token as it was.
                if(response!=null&&response.resp!=null&&response.resp.user!=null&&!CommonUtils.isEmpty(response.resp.user.token)){
                    LoginState.saveToken(response.resp.user.token);
                }
            }

            @Override
            public void onFailure(Throwable e) {
            }
        });
    }

    /**
     * 上报启动
     */
    private void reportStartupEvents() {
        HashMap<String, String> map = new HashMap<>();
        map.put("time", String.valueOf(System.currentTimeMillis()));
        StatisticsUtil.init();
        // Activation is reported once per marker value. A missing entry (-1) or a different stored
        // value sends the event and stores the fixed marker, so later launches skip it.
        if(CacheManager.getInt("appVercode", -1)!=20181220){
            StatisticsUtil.onEvent("activation", map);
            CacheManager.putInt("appVercode",20181220);
            CacheManager.commit();
        }
        // "active" is sent only when isFirstLoginToday is true, while "startup" goes out on every
        // launch. All three events share the same timestamp map.
        if(DeviceIdentifier.isFirstLoginToday()) {
            StatisticsUtil.onEvent("active", map);
        }
        StatisticsUtil.onEvent("startup", map);
    }

    /**
     * 加载app动态配置
     */
    private void loadAppConfigs(){
        /**
         * 更新Icon配置
         */
        WeddingApi.getPackageParamIcon(new WeddingApiCallback<IconConfigResponse>(){
            @Override
            public void onPreLoaded(String url, IconConfigResponse t) {
                super.onPreLoaded(url, t);
                if(!CommonUtils.isEmpty(url)){
                    // Unlike the app-config callback below, the URL is stored only when it is
                    // non-empty.
                    LocalStore.save("/app/api/config/AppConfigAction_getPackageParamIcon",url);
                }
            }

            @Override
            public void onResponse(IconConfigResponse response, String url, int code) {
                if(response!=null&&response.getResp()!=null){
                    // The response is serialized back to JSON and parsed as a map from integer
                    // keys to IconValue, which replaces the map held by IconManager.
                    IconManager.getInstance().setIconMap(JSON.parseObject(response.getResp().toJSONString()
                            , new TypeReference<HashMap<Integer, IconValue>>() {
                            }));
                }
            }

            @Override
            public void onFailure(Throwable e) {
            }
        });
        /**
         * 更新app配置
         */
        WeddingApi.getAppConfig(new WeddingApiCallback<AppConfigResponse>(){
            @Override
            public void onPreLoaded(String url, AppConfigResponse t) {
                super.onPreLoaded(url, t);
                LocalStore.save("/app/api/config/AppConfigAction_appconfig",url);
            }

            @Override
            public void onResponse(AppConfigResponse response, String url, int code) {
                if(response!=null&&response.resp!=null){
                    AppConfigManager.saveConfig(response.resp);
                    // A reportSize of zero or less leaves the previously cached eventReportSize
                    // unchanged.
                    if(response.resp.reportSize>0){
                        CacheManager.putInt("eventReportSize", response.resp.reportSize);
                        CacheManager.commit();
                    }
                }
            }

            @Override
            public void onFailure(Throwable e) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This runs after the finish() in navigateToNextPage, so the date is written when the
        // splash leaves.
        saveLastLoginTime();
    }

    private void saveLastLoginTime(){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // The key gets the user id appended when logged in and nothing otherwise, so each user and
        // the logged-out state keep separate last-login days. The value is the device-local date
        // in year-month-day form.
        CacheManager.putString("appLastLoginTime"+(LoginState.isLogin()?LoginState.getUserId():""), dateFormat.format(new Date()));
        CacheManager.commit();
    }

    /**
     * 延时跳转
     */
    public void navigateToNextPage() {
        // The 500 ms delay keeps the splash visible briefly. The posted Runnable refers to this
        // activity until it runs.
        BaseApplication.getInstance().handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (LoginState.isLogin()) {
                    MainActivity.start(SplashActivity.this);
                } else {
                    GuideActivity.start(SplashActivity.this);
                }
                // Finishing removes the splash from the back stack, so Back on the next screen
                // does not return here.
                finish();
            }
        }, 500);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
       // Every key press, Back included, is consumed, so the user cannot leave the splash before
       // the delayed jump.
       return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Without this forwarding the helper never calls onGranted or onDenied, and navigation
        // would not happen after a request.
        this.permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause below so the analytics SDK can track this screen's session.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
