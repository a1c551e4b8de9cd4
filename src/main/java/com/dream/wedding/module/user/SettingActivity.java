/*
 * Runs the settings screen. It shows entries that depend on login state, copies contact handles to
 * the clipboard, offers a call to the service line, shows and clears the cache size, opens
 * feedback and other screens, and logs out. Cache clearing runs on BackgroundExecutor and returns
 * to the UI through the application handler, which updateCacheSize also uses. Calling needs
 * CALL_PHONE: showCallDialog asks PermissionHelper, and this activity is its callback, so a grant
 * leads to callServicePhone. Each onResume reloads the user's home page data and saves the
 * returned user into LoginState.
 */
package com.dream.wedding.module.user;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.bean.eventbus.HomeRedIconUpdateEvent;
import com.dream.wedding.bean.eventbus.LoginEvent;
import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.response.UserHomePageResponse;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

import de.greenrobot.event.EventBus;

import unnamed.WeddingApi;
import unnamed.CacheCleaner;
import unnamed.LocalDataCleaner;
import unnamed.ApiCallback;
import unnamed.PageInfo;
import unnamed.AppUpdater;
import unnamed.CacheUtils;
import unnamed.PermissionHelper;
import unnamed.CacheManager;
import unnamed.StatusBarUtils;
import unnamed.ToastUtils;
import unnamed.CommonUtils;
import unnamed.LoginState;
import unnamed.UserManager;
import unnamed.CallConfirmDialog;
import unnamed.LoadingHelper;
import unnamed.BackgroundExecutor;
import unnamed.StringUtils;

public class SettingActivity extends BaseFragmentActivity  implements PermissionHelper.PermissionCallback {

    @BindView(R.id.title_view)
    TitleView titleView;

    @BindView(R.id.view_modify_infos)
    TextView viewModifyInfos;
    @BindView(R.id.view_logout)
    View viewLogout;
    @BindView(R.id.tv_clear)
    TextView tvCacheSize;

    @BindView(R.id.rl_msg_setting)
    TextView rlMsgSetting;

    @BindView(R.id.ll)
    LinearLayout ll;

    @BindView(R.id.ll2)
    LinearLayout ll2;

    @BindView(R.id.ll3)
    LinearLayout ll3;

    private PermissionHelper permissionHelper;
    /**
     * The number callServicePhone actually dials. The string given to showCallDialog is only
     * passed to the dialog.
     */
    private String servicePhone = "400-000-0000,00001";
    CallConfirmDialog callDialog;

    /**
     * Passes pageInfo to the new screen as an extra under the key intent_page_jump.
     */
    public static void start(BaseFragmentActivity activity, PageInfo pageInfo) {
        Intent intent = new Intent(activity, SettingActivity.class);
        intent.putExtra("intent_page_jump", pageInfo);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, Color.WHITE, true,titleView);

        // The helper is created only when absent, and this activity is then set as its callback so
        // the permission results reach onPermissionGranted and onPermissionDenied.
        if (permissionHelper == null) {
            permissionHelper = PermissionHelper.create((Activity) this);
        }
        permissionHelper.setCallback(this);

        titleView.setLeftStyle(TitleView.BACK)
                .setTitle("设置").useDefaultBack();

        // Logout and message settings are shown only when logged in. Profile editing additionally
        // requires a user type other than 4.
        if (!LoginState.isLogin()) {
            viewLogout.setVisibility(View.GONE);
        } else {
            viewLogout.setVisibility(View.VISIBLE);
        }

        if (!LoginState.isLogin()) {
            viewModifyInfos.setVisibility(View.GONE);
        } else if (LoginState.getUserType() != 4) {
            viewModifyInfos.setVisibility(View.VISIBLE);
        } else {
            viewModifyInfos.setVisibility(View.GONE);
        }

        if (LoginState.isLogin()) {
            rlMsgSetting.setVisibility(View.VISIBLE);
        } else {
            rlMsgSetting.setVisibility(View.GONE);
        }

        // Runs on the main thread here, but the label is still set through a runnable posted to
        // the application handler.
        updateCacheSize();

        adjustLayoutWidths();

    }

    private void adjustLayoutWidths() {
        // Splits the screen width into three columns after taking off three 14dp gaps. For a
        // 1080px screen where dp2px(42) gives 126, each column is (1080 - 126) / 3 = 318px, and
        // integer division drops any remainder.
        int itemWidth = (CommonUtils.getScreenWidth() - CommonUtils.dp2px(14 * 3.0F)) / 3;
        ll.getLayoutParams().width = itemWidth;
        ll2.getLayoutParams().width = itemWidth;
        ll3.getLayoutParams().width = itemWidth;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected String getTitleText() {
        return "";
    }


    /**
     * Each copy case shows the success toast even when the clipboard service is unavailable, and
     * the QQ case uses the long toast.
     */
    @OnClick({R.id.rl_about, R.id.rl_clear, R.id.rl_qq, R.id.rl_msg_setting, R.id.tv_contact, R.id.view_logout, R.id.view_modify_infos, R.id.feedback, R.id.copy_weChat, R.id.copy_public})
    void onClick(View view) {
        switch (view.getId()) {

            case R.id.copy_weChat:
                ClipboardManager cmbWX = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                if (cmbWX != null) {
                    cmbWX.setPrimaryClip(ClipData.newPlainText("text", getResources().getString(R.string.mhl_weChat_num)));
                }
                ToastUtils.show("复制成功");
                break;
            case R.id.copy_public:
                ClipboardManager cmb_public = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                if (cmb_public != null) {
                    cmb_public.setPrimaryClip(ClipData.newPlainText("text", getResources().getString(R.string.mhl_public_num)));
                }
                ToastUtils.show("复制成功");
                break;
            case R.id.rl_qq:
                ClipboardManager cmbQQ = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                if (cmbQQ != null) {
                    cmbQQ.setPrimaryClip(ClipData.newPlainText("text", getResources().getString(R.string.mhl_qq_num)));
                }
                ToastUtils.showLong("复制成功");
                break;
            case R.id.rl_msg_setting:
                MessageSetttingActivity.start(this);
                break;
            case R.id.tv_contact:
                showCallDialog("400-000-0000,,00001");
                break;
            case R.id.rl_about:
                AboutActivity.start(this, sourcePage);
                break;
            case R.id.rl_clear:
                // The check compares text: only the exact string 0M counts as already clean, and
                // anything else starts clearCache.
                if ("0M".equals(tvCacheSize.getText().toString())) {
                    ToastUtils.show("已经很干净了");
                } else {
                    clearCache();
                }
                break;
            case R.id.view_logout:
                logout3();
                break;

            case R.id.view_modify_infos:
                PersonalInfoActivity.start(this, getCurrentPage());
                break;
            case R.id.feedback:
                FeedbackAPI.openFeedbackActivity();
                break;
        }
    }
    //退出登录
    private void logout3() {
        // Every callback dismisses the loading view, and only a non-null response clears state.
        // The phone is written to the cache before clearLoginInfo, while LoginState can still
        // return it, and an empty phone skips the write. The login and red-icon events are posted
        // only after local data and the IM session are cleared.
        LoadingHelper.show(this, "退出登录", false);
        WeddingApi.logout(new ApiCallback<RootPojo>(currentPage) {
            @Override
            public void onError(RootPojo rootPojo, String s, int i) {
                super.onError(rootPojo, s, i);
                LoadingHelper.dismiss(SettingActivity.this);
            }

            @Override
            public void onFailure(Throwable throwable) {
                LoadingHelper.dismiss(SettingActivity.this);
            }

            @Override
            public void onResponse(RootPojo data, String message, int status) {
                LoadingHelper.dismiss(SettingActivity.this);
                if (data == null) {
                   return;
                }
                if (!StringUtils.isEmpty(LoginState.getPhone())) {
                    CacheManager.putString("phone", LoginState.getPhone());
                }
                LoginState.clearLoginInfo();
                UserManager.getInstance().reset();
                CacheCleaner.clearAccountCache();
                CacheCleaner.clearSessionCache();
                LocalDataCleaner.clear();
                //退出云信账号
                NIMClient.getService(AuthService.class).logout();
                EventBus.getDefault().post(new LoginEvent(false));
                EventBus.getDefault().post(new HomeRedIconUpdateEvent(true));
                ToastUtils.show("退出成功.");
                finish();
            }
        });

    }

    /**
     * The clear and the new size read run on BackgroundExecutor, and both UI updates go to the
     * same application handler. updateCacheSize posts first and makes the label visible; the later
     * runnable dismisses loading and hides the label, so it ends up invisible.
     */
    private void clearCache() {
        LoadingHelper.show(this, "正在清理缓存", true);
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                CacheUtils.clearCache(SettingActivity.this);
                updateCacheSize();
                BaseApplication.getInstance().handler.post(new Runnable() {
                    @Override
                    public void run() {
                        LoadingHelper.dismiss(SettingActivity.this);
                        ToastUtils.show("缓存已全部清除!");
                        tvCacheSize.setVisibility(View.INVISIBLE);
                    }
                });
            }
        });
    }

    /**
     * Any exception while measuring is printed and leaves the label unchanged. Otherwise the text
     * is set through the application handler, which lets clearCache call this from its background
     * thread.
     */
    private void updateCacheSize() {
        try {
            final String cacheSizeText = CacheUtils.getCacheSizeText(this);
            BaseApplication.getInstance().handler.post(new Runnable() {
                @Override
                public void run() {
                    tvCacheSize.setVisibility(View.VISIBLE);
                    tvCacheSize.setText(cacheSizeText);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showCallDialog(String number) {
        // An empty number returns without showing anything.
        if (CommonUtils.isEmpty(number)) {
            return;
        }

        // The dialog and its listener are built only on the first call, so later calls reuse the
        // number given then.
        if (callDialog == null) {
            callDialog = new CallConfirmDialog(this, number);
            callDialog.setOnCallListener(new CallConfirmDialog.OnCallListener() {
                @Override
                @TargetApi(Build.VERSION_CODES.KITKAT)
                public void onDialogClick(int which, Dialog dialog) {
                    // Choice 0 dials, asking for CALL_PHONE first if it is missing. Every choice
                    // then dismisses the dialog, and exceptions from dismiss are ignored.
                    if (which == 0) {
                        if (permissionHelper.hasPermission(Manifest.permission.CALL_PHONE)) {
                            callServicePhone();
                        } else {
                            permissionHelper.requestPermission(Manifest.permission.CALL_PHONE);
                        }
                    }
                    try {
                        callDialog.dismiss();
                    } catch (Exception e) {

                    }
                }
            });
        }

        try {
            // Exceptions from show are swallowed, so a failed show gives no feedback.
            callDialog.show();
        } catch (Exception e) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppUpdater.cancelDownloads(this);
    }


    @Override
    public void onPermissionGranted(String permission) {
        callServicePhone();
    }

    //获取权限失败
    @Override
    public void onPermissionDenied(String permission) {
        ToastUtils.show("请开启打电话权限");
    }


    private void callServicePhone() {
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        // Uri.fromParts builds a tel URI from servicePhone and encodes the scheme-specific part as
        // needed.
        Uri data = Uri.fromParts("tel", servicePhone, null);
        callIntent.setData(data);
        callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Permission is checked again just before startActivity, because ACTION_CALL needs
        // CALL_PHONE. Without the permission the method returns and no call is made.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        startActivity(callIntent);

    }



    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the system's result to PermissionHelper so it can settle the request it made
        // from the call dialog.
        permissionHelper.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }


    @OnClick({R.id.checkBox_database, R.id.checkBox_database1, R.id.checkBox_database2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            default:
                return;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the user on every resume, including the return from profile editing, so
        // LoginState receives the latest user.
        WeddingApi.getUserHomePage(LoginState.getUserId(), userInfoCallback);
    }
    /*用户信息的回调*/
    private ApiCallback<UserHomePageResponse> userInfoCallback  = new ApiCallback<UserHomePageResponse>() {

    @Override
    public void onPreLoaded(String s, UserHomePageResponse userHomePageResponse) {
        super.onPreLoaded(s, userHomePageResponse);
    }

    // Errors and failures are ignored, and the user already held in LoginState stays as it was.
    @Override
    public void onError(UserHomePageResponse userHomePageResponse, String s, int i) {
    }

    @Override
    public void onFailure(Throwable throwable) {
    }

    @Override
    public void onResponse(UserHomePageResponse data, String message, int status) {
        // Results that arrive while the activity is finishing are dropped, as is any response
        // missing data, resp or user.
        if (isFinishing()) {
            return;
        }

        if (null == data || null == data.resp || null == data.resp.user) {
            return;
        }
        LoginState.saveUser(data.resp.user);
    }
};
}
