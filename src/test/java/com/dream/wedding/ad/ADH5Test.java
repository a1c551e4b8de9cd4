/*
 * Drives the platform activity H5 screen under Robolectric against the test server. Two tests
 * build a PlatformActive from JSON whose activityUrl points at the server and open ADH5Activity
 * with it; the third reaches the screen by tapping the main screen's left ad. The checks cover the
 * URL the WebView loaded, the page body, the list it names, the appointment form that JsBridge
 * opens, the combo list and the share text from the title bar. Each appointment is checked in the
 * server's appointments data once the success toast shows.
 */
package com.dream.wedding.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.bean.pojo.PlatformActive;
import com.dream.wedding.module.discovery.view.OrderViewFragment;
import com.dream.wedding.module.sugarbeans.weddingphotos.adapter.ComboListAdapter;
import com.dream.wedding.testing.ServerTest;
import com.dream.wedding.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Scanner;

import stubs.server.ApiServer;
import unnamed.JsBridge;

/**
 * A platform activity's H5 page with the list it names, its share, and the page's
 * calls into the app.
 */
@RunWith(RobolectricTestRunner.class)
public class ADH5Test extends ServerTest {

    /**
     * Builds the extra the screen reads under "platform_active": a name, an activityUrl of the
     * server base plus path, and params with type 1 and a filter of pageSize 10. For "/h5/spring"
     * the activityUrl becomes base + "/h5/spring".
     */
    private ADH5Activity open(String path) throws Exception {
        PlatformActive active = JSON.parseObject("{\"name\":\"春季婚礼季\",\"activityUrl\":\"" + server.baseUrl() + path
                + "\",\"params\":{\"type\":1,\"filter\":{\"pageSize\":10}}}", PlatformActive.class);
        return open(ADH5Activity.class, new Intent(RuntimeEnvironment.getApplication(), ADH5Activity.class)
                .putExtra("platform_active", active));
    }

    @Test
    public void showsThePageAndTheSellersItNames() throws Exception {
        ADH5Activity activity = open("/h5/spring");
        // Robolectric's WebView shadow records the last URL handed to loadUrl, which is what the
        // screen asked for, not what a browser fetched.
        String url = shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl();
        // The screen appends a time query to activityUrl, so only the part up to "?time=" is fixed
        // between runs.
        assertTrue(url.startsWith(server.baseUrl() + "/h5/spring?time="));
        // Fetches the same URL from the test server to show that the page body names the bridge
        // call; the \A delimiter reads the whole stream as one token.
        try (Scanner page = new Scanner(new URL(url).openStream(), "UTF-8")) {
            assertTrue(page.useDelimiter("\\A").next().contains("jsAppointSeller"));
        }
        // The list the page names loads after the page, so the test waits until some list in the
        // window holds more than one item.
        waitFor(() -> listWithMoreThan(activity.getWindow().getDecorView(), 1) != null);
    }

    @Test
    public void joiningSignedOutAsksForAValidPhone() throws Exception {
        ADH5Activity activity = open("/active/season");
        // Calls the bridge method as the page would, with activity 1 and seller 2002, while no
        // user is signed in.
        new JsBridge(activity, activity.getPageInfo()).jsAppointSeller("{\"activity_id\":1,\"seller_id\":2002}");
        settle();
        // The form is a fragment tagged "order"; null here would mean the bridge call never
        // reached it.
        OrderViewFragment order = (OrderViewFragment) activity.getSupportFragmentManager().findFragmentByTag("order");
        assertNotNull(order);
        EditText phone = order.getView().findViewById(R.id.order_phone_et);
        // Five digits fail the phone check, so the submit only shows the error toast.
        phone.setText("12345");
        order.getView().findViewById(R.id.order_submit_tv).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // Eleven digits pass and the request goes to the server, hence the wait for the success
        // toast.
        phone.setText("13900001234");
        order.getView().findViewById(R.id.order_submit_tv).performClick();
        waitFor(() -> "预约成功".equals(ShadowToast.getTextOfLatestToast()));
        // Stored under the phone, with no account.
        JSONObject appointment = ApiServer.find(ApiServer.list(server.data(), "appointments"), "appointPhone", "13900001234");
        // sellerId and objectId carry the seller_id 2002 and activity_id 1 that were passed to the
        // bridge.
        assertEquals(2002, appointment.getIntValue("sellerId"));
        assertEquals(1, appointment.getIntValue("objectId"));
        assertNull(appointment.get("guid"));
    }

    @Test
    public void theHomeAdsActivityListsItsCombosAndShares() throws Exception {
        MainActivity main = open(MainActivity.class, new Intent());
        // Drains every intent that opening the main screen started, so the next intent read after
        // the tap is the ad's.
        while (shadowOf(BaseApplication.getInstance()).getNextStartedActivity() != null) {
            // What the main screen opened on its own.
        }
        main.findViewById(R.id.iv_ad_left).performClick();
        Intent intent = shadowOf(BaseApplication.getInstance()).getNextStartedActivity();
        assertEquals(ADH5Activity.class.getName(), intent.getComponent().getClassName());
        ADH5Activity activity = open(ADH5Activity.class, intent);
        // The wedding photo combos, cheapest first (the activity's orderType 2).
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerview);
        // The combos come from the server after the screen opens, so the test waits for the
        // adapter and both items before reading titles.
        waitFor(() -> list.getAdapter() != null && ((ComboListAdapter) list.getAdapter()).getData().size() == 2);
        assertEquals("城市街拍婚纱照一日", ((ComboListAdapter) list.getAdapter()).getData().get(0).title);
        assertEquals("三亚旅拍婚纱照三天两晚", ((ComboListAdapter) list.getAdapter()).getData().get(1).title);

        ((TitleView) activity.findViewById(R.id.title_view)).getRightView().performClick();
        // Sharing starts a chooser that wraps the share intent in EXTRA_INTENT; its EXTRA_TEXT
        // joins the activity name, a subtitle and the page URL with newlines.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertEquals("春季婚礼季\n婚纱照套餐限时特惠\n" + server.baseUrl() + "/h5/spring", text);
    }
}
