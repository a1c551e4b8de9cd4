/*
 * Drives the profile editor, the settings screens and the per-account reminder switches, and
 * checks the results in the stub server's user records, in LoginState and in CacheManager. user()
 * reads a user record by guid from the server data, so saved fields can be compared after the
 * title bar's right view is tapped to save. Dialog pickers are worked through the latest shown
 * dialog, and the main looper is idled after a choice so its callbacks run before the next tap.
 * The head picture test plays the album and crop results back into the activity through
 * ShadowActivity and then measures the uploaded file.
 */
package com.dream.wedding.module.user;

import static com.dream.wedding.testing.Taps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.alibaba.fastjson.JSONObject;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.testing.ServerTest;
import com.dream.wedding.ui.main.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stubs.server.ApiServer;
import unnamed.CacheManager;
import unnamed.LoginState;

/**
 * Editing the profile with its pickers, and the settings (logout, about, server).
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileAndSettingsTest extends ServerTest {

    private JSONObject user(long guid) {
        return ApiServer.find(ApiServer.list(server.data(), "users"), "guid", guid);
    }

    private static Intent next() {
        return shadowOf(BaseApplication.getInstance()).getNextStartedActivity();
    }

    @Test
    public void theProfileSavesTheNicknameRoleBirthdayAndHometown() throws Exception {
        signIn(1001, "token-1001");
        // Removing the nested list of the first city under the first province of 中国 leaves that
        // branch with two levels; confirming the hometown picker's default must then store cityId
        // 2, as the last assertion expects.
        ApiServer.find(ApiServer.list(server.data(), "locations"), "locationName", "中国").getJSONArray("locationList")
                .getJSONObject(0).getJSONArray("locationList").getJSONObject(0).remove("locationList");
        // The splash runs first, so data saved at startup is in place before the profile screen
        // opens.
        open(SplashActivity.class, new Intent());
        PersonalInfoActivity info = open(PersonalInfoActivity.class, new Intent());
        ((EditText) info.findViewById(R.id.et_nickname)).setText("鹿鹿");
        info.findViewById(R.id.personal_id).performClick();
        // Item 0 of the role dialog must be stored as sex 1.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        info.findViewById(R.id.personal_birthday).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The year picker is the first child of the third child of the dialog's layout root; this
        // path breaks if the dialog's view tree changes.
        NumberPicker year = (NumberPicker) ((ViewGroup) root(picker).getChildAt(2)).getChildAt(0);
        year.setValue(1992);
        tap(picker.getWindow().getDecorView(), "确定");
        shadowOf(Looper.getMainLooper()).idle();
        info.findViewById(R.id.personal_town).performClick();
        // The hometown picker is confirmed with its default choice.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        ((TitleView) info.findViewById(R.id.title_view)).getRightView().performClick();
        settle();
        assertEquals("鹿鹿", user(1001).getString("nickName"));
        assertEquals(1, user(1001).getIntValue("sex"));
        // Date.getYear counts from 1900, so a stored 1992 birthday reads as 92 and adding 1900
        // gives 1992 again.
        assertEquals(1992, new java.util.Date(user(1001).getLongValue("birthDay")).getYear() + 1900);
        assertEquals("鹿鹿", LoginState.getNickName());
        assertEquals(2, user(1001).getIntValue("cityId"));
    }

    @Test
    public void aNewHeadPictureIsScaledUploadedAndShown() throws Exception {
        signIn(1001, "token-1001");
        PersonalInfoActivity info = open(PersonalInfoActivity.class, new Intent());
        ((EditText) info.findViewById(R.id.et_nickname)).setText("鹿鹿");
        info.findViewById(R.id.personal_icon).performClick();
        // Choosing the album starts an activity for result; the test reads that request and
        // answers it itself.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从手机相册中选择");
        ShadowActivity screen = shadowOf(info);
        Intent album = screen.getNextStartedActivityForResult().intent;
        File picked = new File(info.getCacheDir(), "picked.jpg");
        // The album request is answered with a file URI under the cache dir, which the screen
        // passes on to a crop request.
        screen.receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = screen.getNextStartedActivityForResult().intent;
        // The crop request names its output file under EXTRA_OUTPUT; the test writes a 1600 by
        // 1600 JPEG there as the crop's result.
        Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(cropped.getPath())) {
            Bitmap.createBitmap(1600, 1600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        screen.receiveResult(crop, Activity.RESULT_OK, new Intent().setData(cropped));
        // The upload completes asynchronously, so waitFor polls until the success toast appears.
        waitFor(() -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast()));
        String url = user(1001).getString("headImage");
        assertEquals(url, LoginState.getHeadImage());
        // The uploaded file is found under files/oss/wedding by the last path segment of the
        // stored URL.
        File uploaded = new File(info.getFilesDir(), "oss/wedding/" + url.substring(url.lastIndexOf('/') + 1));
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // inJustDecodeBounds reads only the image size without decoding the pixels.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(uploaded.getPath(), bounds);
        // The 1600-wide crop must be scaled down to 400, a quarter of its width.
        assertEquals(400, bounds.outWidth);
        // The nickname typed before picking must survive the round trip through the album and crop
        // screens.
        assertEquals("鹿鹿", ((EditText) info.findViewById(R.id.et_nickname)).getText().toString());
    }

    private static ViewGroup root(Dialog dialog) {
        // The first child of android.R.id.content is the dialog's own layout root.
        return (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void anEmptyOrLongNicknameIsRefused() throws Exception {
        signIn(1001, "token-1001");
        PersonalInfoActivity info = open(PersonalInfoActivity.class, new Intent());
        // A blank name and a seventeen-character name are each tried and saved; both must be
        // refused.
        for (String name : new String[]{" ", "一二三四五六七八九十一二三四五六七"}) {
            ((EditText) info.findViewById(R.id.et_nickname)).setText(name);
            ((TitleView) info.findViewById(R.id.title_view)).getRightView().performClick();
            settle();
        }
        assertEquals("昵称设置失败!", ShadowToast.getTextOfLatestToast());
        // The stored nickname stays 小鹿新娘, the one 1001 had before the test.
        assertEquals("小鹿新娘", user(1001).getString("nickName"));
    }

    @Test
    public void settingsLeadToAboutAndTheServerSettingsAndLogOut() throws Exception {
        signIn(1001, "token-1001");
        SettingActivity settings = open(SettingActivity.class, new Intent());
        settings.findViewById(R.id.rl_about).performClick();
        // The intent started by the about row is checked, and then AboutActivity is opened by
        // hand.
        assertEquals(AboutActivity.class.getName(), next().getComponent().getClassName());
        AboutActivity about = open(AboutActivity.class, new Intent());
        assertEquals("版本 3.3.0", ((android.widget.TextView) about.findViewById(R.id.tv_version)).getText().toString());
        // Five taps on the version text must start the server settings screen.
        for (int i = 0; i < 5; i++) {
            about.findViewById(R.id.tv_version).performClick();
        }
        assertEquals(ServerSetActivity.class.getName(), next().getComponent().getClassName());
        ServerSetActivity hosts = open(ServerSetActivity.class, new Intent());
        // The current host is saved so it can be put back; without that, later tests would run
        // against the online host just chosen.
        String ours = CacheManager.getString("severHost", "");
        hosts.findViewById(R.id.bt_line_on).performClick();
        assertEquals("线上环境", ((android.widget.TextView) hosts.findViewById(R.id.server_info)).getText().toString());
        assertEquals("https://www.app-server.example", CacheManager.getString("severHost", ""));
        CacheManager.putString("severHost", ours);
        // The restored host is committed and the looper idled, so it is written before logging
        // out.
        CacheManager.commit();
        shadowOf(Looper.getMainLooper()).idle();
        settings.findViewById(R.id.view_logout).performClick();
        settle();
        assertFalse(LoginState.isLogin());
        // Logout clears the login and finishes the settings screen.
        assertTrue(settings.isFinishing());
    }

    @Test
    public void eachAccountKeepsItsOwnReminderSwitches() throws Exception {
        signIn(1001, "token-1001");
        // Each account taps comment_switch once; the stored key ends with the user id, so each
        // account's value is kept apart.
        open(MessageSetttingActivity.class, new Intent()).findViewById(R.id.comment_switch).performClick();
        signIn(1002, "token-1002");
        open(MessageSetttingActivity.class, new Intent()).findViewById(R.id.comment_switch).performClick();
        // The second account's switch showed on, so the tap turned it off; the first's stays off.
        assertFalse(CacheManager.getBoolean("comment_remind_switch1002", true));
        assertFalse(CacheManager.getBoolean("comment_remind_switch1001", true));
    }
}
