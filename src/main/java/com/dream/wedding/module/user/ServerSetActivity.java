/*
 * Lets a tester choose which backend hosts the app talks to, toggle a downloaded skin and open a
 * detail screen. The API host and IM host are kept as strings in CacheManager under severHost and
 * imSeverHost. updateServerInfo reads them on create to label the current choice, and
 * onViewClicked saves a new API host at once. The IM choice is held in imServerOn until the
 * confirmation dialog saves it. After that, logout2 logs the user out of the app server and the IM
 * service and closes the screen.
 */
package com.dream.wedding.module.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.bean.eventbus.LoginEvent;
import com.dream.wedding.bean.pojo.RootPojo;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

import de.greenrobot.event.EventBus;

import unnamed.WeddingApi;
import unnamed.CacheCleaner;
import unnamed.LocalDataCleaner;
import unnamed.ApiCallback;
import unnamed.AppUpdater;
import unnamed.AppConstants;
import unnamed.CacheManager;
import unnamed.StatusBarUtils;
import unnamed.ToastUtils;
import unnamed.LoginState;
import unnamed.UserManager;
import unnamed.AppointDialog;
import unnamed.LoadingHelper;
import unnamed.SkinManager;
import unnamed.DetailIntentHelper;

public class ServerSetActivity extends BaseFragmentActivity {
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.server_info)
    TextView serverInfo;
    @BindView(R.id.im_server_info)
    TextView imServerInfo;

    /**
     * Mirrors the IM toggle shown on screen. The initial true is replaced in onCreate by
     * updateServerInfo, and the value is only written to the cache when the IM dialog is
     * confirmed.
     */
    private boolean imServerOn=true;
    /**
     * Opens this screen from any Context with a plain explicit intent that carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ServerSetActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_server_set;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this,Color.WHITE,true,titleView);
        initTitleView();
        updateServerInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks AppUpdater to cancel downloads tied to this activity when it is destroyed.
        AppUpdater.cancelDownloads(this);
    }

    private void initTitleView() {
        titleView.setLeftStyle(TitleView.BACK)
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setTitle("服务器环境设置");
    }


    private void updateServerInfo() {
        // With nothing stored, the default is the development host, so a fresh install is labelled
        // as development. Labels are chosen by exact string match, so any other stored host, such
        // as the one written by bt_line_off_new, falls to the last branch.
        final String severHost = CacheManager.getString("severHost", "http://test.app-server.example:8090");
        if (severHost .equals("https://www.app-server.example")){
            serverInfo.setText("线上环境");
        }else if (severHost .equals("http://pre.app-server.example")){
            serverInfo.setText("预线上环境");
        }else if(severHost .equals("http://test.app-server.example:8090")){
            serverInfo.setText("开发环境");
        }else {
            serverInfo.setText("测试环境");
        }

        // The IM host has only two states here. An exact match on the production host sets the
        // online label and imServerOn true; any other value, including the default, sets the
        // offline label and false.
        final String severHost1 = CacheManager.getString("imSeverHost", "http://203.0.113.10:8088");
        if (severHost1 .equals("https://www.app-server.example")){
            imServerInfo.setText("线上环境");
            imServerOn=true;
        }else {
            imServerInfo.setText("线下环境");
            imServerOn=false;
        }

    }

    /**
     * All nine bound views route here and are told apart by id. The API host buttons set the label
     * directly, without re-reading the cache, and commit the new host immediately.
     */
    @OnClick({R.id.bt_line_off,  R.id.bt_line_on, R.id.bt_line_off_new, R.id.bt_pre_line_on, R.id.check_skin,R.id.im_bt_line_off,R.id.im_bt_line_on,R.id.im_conform_btn,R.id.check_detail_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_line_off:
                serverInfo.setText("开发环境");
                CacheManager.putString("severHost", "http://test.app-server.example:8090");
                CacheManager.commit();
                break;
            case R.id.bt_line_off_new:
                serverInfo.setText("测试环境");
                CacheManager.putString("severHost", "http://www.testenv.app-server.example");
                CacheManager.commit();
                break;
            case R.id.bt_line_on:
                serverInfo.setText("线上环境");
                CacheManager.putString("severHost", "https://www.app-server.example");
                CacheManager.commit();
                break;
            case R.id.bt_pre_line_on:
                serverInfo.setText("预上线环境");
                CacheManager.putString("severHost", "http://pre.app-server.example");
                CacheManager.commit();
                break;
            case R.id.check_skin:

                // isSkin defaults to true, so the first tap loads the downloaded skin and stores
                // false. The next tap restores the default skin and stores true again, so the
                // button toggles.
                if (CacheManager.getBoolean("isSkin", true)){
                    CacheManager.putBoolean("isSkin", false);
                    ToastUtils.show("已经是新的皮肤");
                    SkinManager.loadSkin(AppConstants.skinStoragePath,"http://assets.app-server.example/apk_skin/wedding.skin");
                }else {
                    ToastUtils.show("皮肤已经重置");
                    CacheManager.putBoolean("isSkin", true);
                    SkinManager.restoreDefault();
                }
                CacheManager.commit();
                break;
            //IM用的环境
            case R.id.im_bt_line_off:
                // Only the flag and label change here; nothing is saved until the user confirms in
                // showImEnvDialog.
                imServerInfo.setText("线下环境");
                imServerOn=false;
                break;
            case R.id.im_bt_line_on:
                imServerInfo.setText("线上环境");
                imServerOn=true;
                break;
            case R.id.im_conform_btn:
                 showImEnvDialog();
                 break;
            case R.id.check_detail_btn:
                  startActivity(DetailIntentHelper.createIntent(this));
                  break;
            default:
                break;
        }
    }

    private void showImEnvDialog() {
        // A new dialog is built on every call. The listener passed to show saves the IM host that
        // matches imServerOn, closes the dialog and then starts logout2.
        final  AppointDialog dialog = new AppointDialog(this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.hideTitle();
        dialog.setMessageColor(Color.RED);
        dialog.show("更改IM环境后需退出当前账号并手动从手机后台杀死应用，现在是否先退出当前账号",  "取消", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (imServerOn){
                    CacheManager.putString("imSeverHost", "https://www.app-server.example");
                    CacheManager.commit();
                }else {
                    CacheManager.putString("imSeverHost", "http://203.0.113.10:8088");
                    CacheManager.commit();
                }
                dialog.close();

                logout2(); //执行退出
            }
        });
    }
    /**
     * Calls the logout API behind a loading view that every callback path dismisses. On error or
     * failure the user stays logged in and the screen stays open.
     */
    private void logout2() {
        LoadingHelper.show(this, "退出登录", false);
        WeddingApi.logout(new ApiCallback<RootPojo>(currentPage) {
            @Override
            public void onError(RootPojo rootPojo, String s, int i) {
                super.onError(rootPojo, s, i);
                LoadingHelper.dismiss(ServerSetActivity.this);
            }

            @Override
            public void onFailure(Throwable throwable) {
                LoadingHelper.dismiss(ServerSetActivity.this);
            }

            @Override
            public void onResponse(RootPojo data, String message, int status) {
                LoadingHelper.dismiss(ServerSetActivity.this);
                // A null body clears nothing. Only a real response posts LoginEvent(false), wipes
                // login info, the user manager, caches and local data, logs out of the IM service
                // and finishes.
                if (data == null) {
                    return;
                }
                EventBus.getDefault().post(new LoginEvent(false));
                LoginState.clearLoginInfo();
                UserManager.getInstance().reset();
                CacheCleaner.clearAccountCache();
                CacheCleaner.clearSessionCache();
                LocalDataCleaner.clear();
                //退出云信账号
                NIMClient.getService(AuthService.class).logout();
                finish();
                ToastUtils.showLong("请从手机后台手动杀死应用");
            }
        });

    }


}
