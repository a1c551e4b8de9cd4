/*
 * Books place viewings from the place page and checks the 我的预约 screen against what the stub server
 * stored. appoint() opens a place by seller id, checks the shown name and taps the appoint button.
 * Only when signed in does it confirm in the latest dialog; when signed out, the tap is expected
 * to start the login screen instead. Paging is driven by calling the activity's pull-up handler
 * directly and then waiting on the adapter's count or on the pull mode. One test swaps a route in
 * the shared ApiServer.ROUTES map and restores it afterwards.
 */
package com.dream.wedding.module.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dream.wedding.R;
import com.dream.wedding.bean.pojo.User;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.widget.listview.PullToRefreshRecyclerView;
import com.dream.wedding.module.business.PlaceDetailActivity;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.module.user.adapter.SellerAppointAdapter;
import com.dream.wedding.testing.ServerTest;
import com.dream.wedding.testing.Taps;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.ApiServer;
import unnamed.LoginState;

/**
 * Appointing places from their page; 我的预约 lists what was stored.
 */
@RunWith(RobolectricTestRunner.class)
public class MyAppointsTest extends ServerTest {

    /** Opens the place, taps 预约看场地 and confirms. */
    private void appoint(long sellerId, String name) throws Exception {
        PlaceDetailActivity place = open(PlaceDetailActivity.class, new Intent().putExtra("seller_id", sellerId));
        assertEquals(name, ((TextView) place.findViewById(R.id.tv_place_name)).getText().toString());
        place.findViewById(R.id.btn_place_appoint).performClick();
        // When signed out no confirm dialog appears, so looking one up would find a stale dialog
        // or none.
        if (LoginState.isLogin()) {
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right).performClick();
        }
        // settle lets the appointment request reach the stub server before the caller reads the
        // screen or the data.
        settle();
    }

    private RecyclerView sellersOfFirstGroup() throws Exception {
        MyAppointsActivity appoints = open(MyAppointsActivity.class, new Intent());
        // The list is looked up by id inside the pull_to_refresh_view container.
        RecyclerView groups = (RecyclerView) appoints.findViewById(R.id.pull_to_refresh_view).findViewById(R.id.seller_list_rv);
        return groups;
    }

    @Test
    public void appointedPlacesAreListed() throws Exception {
        signIn(1001, "token-1001");
        appoint(2005, "浦江壹号宴会中心");
        appoint(2006, "静安花园草坪婚礼");
        RecyclerView sellers = sellersOfFirstGroup();
        // Two places were appointed, so there are two rows.
        assertEquals(2, sellers.getAdapter().getItemCount());
        assertNotNull(Taps.text(sellers, "静安花园草坪婚礼"));
        assertNotNull(Taps.text(sellers, "浦江壹号宴会中心"));
    }

    @Test
    public void aPullUpAppendsTheNextPageAndAnEmptyPageEndsPaging() throws Exception {
        signIn(1001, "token-1001");
        appoint(2005, "浦江壹号宴会中心");
        // The same appointment on twelve days, oldest first.
        JSONObject first = ApiServer.list(server.data(), "appointments").get(0);
        first.put("appointTime", "2019-06-11");
        // Days 12 to 22 give eleven clones, which with the original makes twelve appointments, one
        // per day.
        for (int day = 12; day <= 22; day++) {
            JSONObject again = (JSONObject) first.clone();
            again.put("appointTime", "2019-06-" + day);
            server.data().getJSONArray("appointments").add(again);
        }
        MyAppointsActivity appoints = open(MyAppointsActivity.class, new Intent());
        PullToRefreshRecyclerView pull = appoints.findViewById(R.id.pull_to_refresh_view);
        RecyclerView days = (RecyclerView) pull.getRefreshableView();
        // Only ten of the twelve arrive on the first page; the two oldest are left for the next
        // page.
        assertEquals(10, days.getAdapter().getItemCount());
        appoints.onPullUpToRefresh(pull);
        waitFor(() -> days.getAdapter().getItemCount() == 12);
        // Index 11 is the last of twelve rows, so the oldest day must come last.
        assertEquals("the oldest day", "2019-06-11", ((SellerAppointAdapter) days.getAdapter()).getData().get(11).appointTime);
        appoints.onPullUpToRefresh(pull);
        // The second pull-up finds an empty page; the mode falling back to PULL_FROM_START is what
        // ends pull-up paging, and the count stays at twelve.
        waitFor(() -> pull.getMode() == PullToRefreshBase.Mode.PULL_FROM_START);
        assertEquals(12, days.getAdapter().getItemCount());
    }

    @Test
    public void anAnswerWithoutAListEndsThePull() throws Exception {
        signIn(1001, "token-1001");
        MyAppointsActivity appoints = open(MyAppointsActivity.class, new Intent());
        PullToRefreshRecyclerView pull = appoints.findViewById(R.id.pull_to_refresh_view);
        String path = "/app/api/user/AppointSellerAction_userAppointSellerInfo";
        // put returns the handler it replaces, which is kept for the finally block; the new
        // handler answers null, so the response carries no list.
        ApiServer.Api appointed = ApiServer.ROUTES.put(path, (p, d) -> null);
        try {
            pull.setRefreshing();
            settle();
            // Even without a list in the answer, the refresh must stop spinning.
            assertFalse(pull.isRefreshing());
        } finally {
            // Restoring in finally leaves the shared ROUTES map as it was for later tests, even
            // when the assertion fails.
            ApiServer.ROUTES.put(path, appointed);
        }
    }

    @Test
    public void signedOutGoesToLoginAndABadPhoneIsRefused() throws Exception {
        // Not signed in yet, so appoint() skips the dialog and the tap must start LoginActivity.
        appoint(2005, "浦江壹号宴会中心");
        Intent next = shadowOf(BaseApplication.getInstance()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        signIn(1001, "token-1001");
        User user = LoginState.getUser();
        // A three-digit phone number is saved for the signed-in user before the same place is
        // appointed again.
        user.phone = "123";
        LoginState.saveUser(user);
        appoint(2005, "浦江壹号宴会中心");
        assertEquals(null, sellersOfFirstGroup());
    }
}
