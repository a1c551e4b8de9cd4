/*
 * Shows the message-reminder settings screen: a master switch that mirrors whether the system lets
 * this app post notifications, plus private-message, comment and praise switches whose states are
 * kept as CacheManager flags. initViews reads the system state when the screen is created and
 * stores it as the master flag. It then either loads the three sub-flags (defaulting to true) or
 * forces them off and locks them. onRestart runs when the screen returns to the foreground; it
 * compares the system state with the stored master flag and resets every flag and the NIM
 * notification toggle only when the two differ. Tapping the master switch asks for confirmation,
 * then opens the system notification page for this app.
 */
package com.dream.wedding.module.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.ShSwitchView;
import com.dream.wedding.base.widget.TitleView;
import com.netease.nimlib.sdk.NIMClient;

import java.util.HashMap;

import unnamed.AppConstants;
import unnamed.CacheManager;
import unnamed.StatusBarUtils;
import unnamed.LoginState;
import unnamed.AppointDialog;

/**
 * 消息设置
 */
public class MessageSetttingActivity extends BaseFragmentActivity implements View.OnClickListener,
        ShSwitchView.OnSwitchStateChangeListener {

    //all msg container
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.rl_about)
    RelativeLayout rlAbout;
    @BindView(R.id.all_msg_switch)
    ShSwitchView allMsgSwitch;
    //all msg container..end

    //private msg container
    @BindView(R.id.personal_msg_switch)
    ShSwitchView personalMsgSwitch;
    @BindView(R.id.private_msg_layout)
    RelativeLayout privateMsgLayout;
    //private msg container..end

    //comment&like msg container
    @BindView(R.id.comment_layout)
    RelativeLayout commentLayout;
    @BindView(R.id.comment_switch)
    ShSwitchView commentSwitch;
    @BindView(R.id.praise_layout)
    RelativeLayout praiseLayout;
    @BindView(R.id.praise_switch)
    ShSwitchView praiseSwitch;
    //comment&like msg container..end
    private AppointDialog confirmDialog;
    private HashMap<String, String> extras = new HashMap<>();

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MessageSetttingActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, Color.WHITE, true, titleView);
        initViews();
    }

    private void initViews() {
        titleView.setStyle(TitleView.STYLE_DEFAULT).setTitle("消息设置").showBackButton();
        // 注销后群组相关的隐藏起来
        if (!LoginState.isLoggedIn()) {
            privateMsgLayout.setVisibility(View.GONE);
            commentLayout.setVisibility(View.GONE);
            praiseLayout.setVisibility(View.GONE);
        }
        // The master switch gets both a state listener and a click listener, but
        // onSwitchStateChanged has no case for its id, so only the click path (the settings
        // dialog) does anything for it.
        allMsgSwitch.setOnSwitchStateChangeListener(this);
        allMsgSwitch.setOnClickListener(this);
        personalMsgSwitch.setOnSwitchStateChangeListener(this);
        commentSwitch.setOnSwitchStateChangeListener(this);
        praiseSwitch.setOnSwitchStateChangeListener(this);
        NotificationManagerCompat manager = NotificationManagerCompat.from(this);
        // The master switch holds no choice of its own: it always shows the system's current
        // permission. That value overwrites the stored master flag, so onRestart can later tell
        // whether the permission changed.
        allMsgSwitch.setOn(manager.areNotificationsEnabled());
        CacheManager.putBoolean(((AppConstants.PrefKeys) null).allRemindSwitch(), manager.areNotificationsEnabled());
        CacheManager.commit();

        if (manager.areNotificationsEnabled()) {
            // With notifications allowed, each sub-switch shows its stored flag; a key that was
            // never written reads as true, so a first visit shows all three on.
            personalMsgSwitch.setOn(CacheManager.getBoolean(((AppConstants.PrefKeys) null).privateMsgRemindSwitch(), true));
            commentSwitch.setOn(CacheManager.getBoolean(((AppConstants.PrefKeys) null).commentRemindSwitch(), true));
            praiseSwitch.setOn(CacheManager.getBoolean(((AppConstants.PrefKeys) null).praiseRemindSwitch(), true));
        } else {
            // With notifications blocked, the three flags are written false, not just shown off.
            // The sub-switches are disabled so they can't be turned on until the permission
            // returns, and one commit follows the puts.
            CacheManager.putBoolean(((AppConstants.PrefKeys) null).privateMsgRemindSwitch(), false);
            CacheManager.putBoolean(((AppConstants.PrefKeys) null).commentRemindSwitch(), false);
            CacheManager.putBoolean(((AppConstants.PrefKeys) null).praiseRemindSwitch(), false);
            personalMsgSwitch.setOn(false);
            personalMsgSwitch.setEnabled(false);
            commentSwitch.setOn(false);
            commentSwitch.setEnabled(false);
            praiseSwitch.setOn(false);
            praiseSwitch.setEnabled(false);
            CacheManager.commit();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The permission is checked again each time the activity restarts, for example after the
        // user comes back from the settings page opened by the dialog.
        NotificationManagerCompat manager = NotificationManagerCompat.from(this);
        allMsgSwitch.setOn(manager.areNotificationsEnabled());
        if (manager.areNotificationsEnabled()) {
            // The default of true means a missing master flag counts as already on, so nothing
            // resets. The block runs only when the stored flag says off but the system now allows
            // notifications. Every sub-flag is then set back to true rather than to its earlier
            // value, and NIM notifications are switched on.
            if (!CacheManager.getBoolean(((AppConstants.PrefKeys) null).allRemindSwitch(), true)) {
                CacheManager.putBoolean(((AppConstants.PrefKeys) null).allRemindSwitch(), true);
                CacheManager.putBoolean(((AppConstants.PrefKeys) null).privateMsgRemindSwitch(), true);
                NIMClient.toggleNotification(true);
                CacheManager.putBoolean(((AppConstants.PrefKeys) null).commentRemindSwitch(), true);
                CacheManager.putBoolean(((AppConstants.PrefKeys) null).praiseRemindSwitch(), true);
                CacheManager.commit();
                personalMsgSwitch.setOn(true);
                personalMsgSwitch.setEnabled(true);
                commentSwitch.setOn(true);
                commentSwitch.setEnabled(true);
                praiseSwitch.setOn(true);
                praiseSwitch.setEnabled(true);
            }
        } else {
            // In the mirror case, the default of false treats a missing flag as already off. A
            // change from allowed to blocked clears all flags, turns NIM notifications off and
            // locks the sub-switches, the same end state initViews sets up on a blocked start.
            if (CacheManager.getBoolean(((AppConstants.PrefKeys) null).allRemindSwitch(), false)) {
                CacheManager.putBoolean(((AppConstants.PrefKeys) null).allRemindSwitch(), false);
                CacheManager.putBoolean(((AppConstants.PrefKeys) null).privateMsgRemindSwitch(), false);
                NIMClient.toggleNotification(false);
                CacheManager.putBoolean(((AppConstants.PrefKeys) null).commentRemindSwitch(), false);
                CacheManager.putBoolean(((AppConstants.PrefKeys) null).praiseRemindSwitch(), false);
                CacheManager.commit();
                personalMsgSwitch.setOn(false);
                personalMsgSwitch.setEnabled(false);
                commentSwitch.setOn(false);
                commentSwitch.setEnabled(false);
                praiseSwitch.setOn(false);
                praiseSwitch.setEnabled(false);
            }
        }
    }

    @Override
    public void onSwitchStateChanged(View view, boolean state) {
        // Each sub-switch commits its own flag as soon as it changes; the master switch's id has
        // no case here and is ignored.
        switch (view.getId()) {
            case R.id.personal_msg_switch: // private msg switch
                CacheManager.putBoolean(((AppConstants.PrefKeys) null).privateMsgRemindSwitch(), state);
                CacheManager.commit();
                // Only the private-message flag drives the NIM SDK's notification toggle; the
                // comment and praise flags are only stored.
                NIMClient.toggleNotification(state);
                break;
            case R.id.comment_switch: // comment msg switch
                CacheManager.putBoolean(((AppConstants.PrefKeys) null).commentRemindSwitch(), state);
                CacheManager.commit();
                break;
            case R.id.praise_switch: //point praise msg switch
                CacheManager.putBoolean(((AppConstants.PrefKeys) null).praiseRemindSwitch(), state);
                CacheManager.commit();
                break;
        }

    }

    private void showNotificationSettingsDialog() {
        // The dialog is built once and reused; its title and outside-touch setting are applied
        // only on that first build.
        if (confirmDialog == null) {
            confirmDialog = new AppointDialog(this);
            confirmDialog.setCanceledOnTouchOutside(true);
            confirmDialog.setTitleText("通知设置");
        }
        confirmDialog.showConfirm("是否进入系统通知设置页面", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismissDialog();
                    }
                }, "确定", new View.OnClickListener() {
                    // 进入设置系统应用权限界面
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismissDialog();
                        // The screen opened depends on the API level. Level 26 and up passes the
                        // package in EXTRA_APP_PACKAGE, and levels 21 to 25 pass the package name
                        // and uid under the "app_package" and "app_uid" keys. Exactly 19 opens the
                        // app's details page through a package: URI. Level 20 and levels below 19
                        // match no branch, so confirming only closes the dialog.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {  // 26
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                            startActivity(intent);
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {  //21
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                            intent.putExtra("app_package", getPackageName());
                            intent.putExtra("app_uid", getApplicationInfo().uid);
                            startActivity(intent);
                        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {   // 19
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            intent.setData(Uri.parse("package:" + getPackageName()));
                            startActivity(intent);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // The check compares references, so only taps on the master switch open the dialog; it is
        // the only view given this click listener.
        if (v == allMsgSwitch) {
            showNotificationSettingsDialog();
        }
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_setting;
    }
}
