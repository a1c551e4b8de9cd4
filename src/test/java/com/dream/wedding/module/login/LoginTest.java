/*
 * Drives the login screen's fragments against the stub server. A phone signs in with the code the
 * server stored, a short number and a wrong code are refused, and a WeChat login binds a phone,
 * then signs in directly the second time. shown returns the view of the newest fragment in the
 * manager, so it follows whichever page the activity added last. enter reads the issued code back
 * from the server's verificationCodes, so the code request must finish, through settle, before
 * that lookup. Sign-in results are checked through LoginState.
 */
package com.dream.wedding.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.dream.wedding.R;
import com.dream.wedding.module.login.fragment.BindPhoneFragment;
import com.dream.wedding.testing.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiServer;
import unnamed.LoginState;

/**
 * Phone login with the code the server issued, the refused wrong number and code, and the
 * third-party login that binds a phone.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends ServerTest {

    private View shown(LoginActivity login) {
        java.util.List<Fragment> fragments = login.getSupportFragmentManager().getFragments();
        // Takes the last fragment; with no fragments added, get(-1) would throw.
        return fragments.get(fragments.size() - 1).getView();
    }

    /** Types the phone, asks for a code and types the code the server issued (or the given one). */
    private void enter(View page, String phone, String code) throws Exception {
        ((EditText) page.findViewById(R.id.et_phone_num)).setText(phone);
        // Requests a code; settle lets the request finish so the server has stored one for this
        // phone.
        page.findViewById(R.id.get_vcode).performClick();
        settle();
        // If no code was issued, issued is null, and the following line throws when no code is
        // given.
        JSONObject issued = ApiServer.find(ApiServer.list(server.data(), "verificationCodes"), "phone", phone);
        ((EditText) page.findViewById(R.id.et_cert_code)).setText(code != null ? code : issued.getString("code"));
    }

    @Test
    public void aPhoneSignsInWithItsCode() throws Exception {
        LoginActivity login = open(LoginActivity.class, new Intent());
        enter(shown(login), "13800001002", null);
        shown(login).findViewById(R.id.btn_login).performClick();
        settle();
        // A successful login sets LoginState, takes the stored user's nickname and closes the
        // screen.
        assertTrue(LoginState.isLogin());
        assertEquals("阿树", LoginState.getNickName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void aWrongNumberOrCodeIsRefused() throws Exception {
        LoginActivity login = open(LoginActivity.class, new Intent());
        ((EditText) shown(login).findViewById(R.id.et_phone_num)).setText("1380000");
        // Short numbers are refused before any request, so no code is stored.
        shown(login).findViewById(R.id.get_vcode).performClick();
        settle();
        assertEquals("手机号码不正确.", ShadowToast.getTextOfLatestToast());
        assertTrue(ApiServer.list(server.data(), "verificationCodes").isEmpty());

        // A real code is issued, but the wrong code "0000x" is typed instead.
        enter(shown(login), "13800001002", "0000x");
        shown(login).findViewById(R.id.btn_login).performClick();
        settle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(LoginState.isLogin());
    }

    @Test
    public void aNewWechatAccountBindsAPhoneThenSignsInAtOnce() throws Exception {
        LoginActivity login = open(LoginActivity.class, new Intent());
        shown(login).findViewById(R.id.btn_login_wx).performClick();
        settle();
        // The bind page is the second fragment, added after the WeChat click.
        Fragment bind = login.getSupportFragmentManager().getFragments().get(1);
        assertTrue(bind instanceof BindPhoneFragment);
        enter(bind.getView(), "13900002000", null);
        bind.getView().findViewById(R.id.btn_bind_complete).performClick();
        settle();
        assertTrue(LoginState.isLogin());
        // The new account's guid links the signed-in user to the stored user whose phone was just
        // bound.
        long guid = LoginState.getUserId();
        assertEquals("13900002000", ApiServer.find(ApiServer.list(server.data(), "users"), "guid", guid).getString("phone"));

        // Clears local sign-in so the second WeChat login has to go through the server again.
        LoginState.clearLoginInfo();
        LoginActivity again = open(LoginActivity.class, new Intent());
        shown(again).findViewById(R.id.btn_login_wx).performClick();
        settle();
        // The same guid shows the bound account was found again without a second bind step.
        assertEquals(guid, LoginState.getUserId());
        assertTrue(again.isFinishing());
    }
}
