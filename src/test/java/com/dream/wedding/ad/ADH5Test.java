package com.dream.wedding.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.dream.wedding.R;
import com.dream.wedding.bean.pojo.PlatformActive;
import com.dream.wedding.module.discovery.view.OrderViewFragment;
import com.dream.wedding.testing.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Scanner;

import unnamed.JsBridge;

/**
 * I1: a platform activity's H5 page with the list it names, and the page's calls into the app.
 */
@RunWith(RobolectricTestRunner.class)
public class ADH5Test extends ServerTest {

    private ADH5Activity open(String path) throws Exception {
        PlatformActive active = JSON.parseObject("{\"name\":\"春季婚礼季\",\"activityUrl\":\"" + server.baseUrl() + path
                + "\",\"params\":{\"type\":1,\"filter\":{\"pageSize\":10}}}", PlatformActive.class);
        return open(ADH5Activity.class, new Intent(RuntimeEnvironment.getApplication(), ADH5Activity.class)
                .putExtra("platform_active", active));
    }

    @Test
    public void showsThePageAndTheSellersItNames() throws Exception {
        ADH5Activity activity = open("/h5/spring");
        String url = shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url.startsWith(server.baseUrl() + "/h5/spring?time="));
        try (Scanner page = new Scanner(new URL(url).openStream(), "UTF-8")) {
            assertTrue(page.useDelimiter("\\A").next().contains("jsAppointSeller"));
        }
        waitFor(() -> listWithMoreThan(activity.getWindow().getDecorView(), 1) != null);
    }

    @Test
    public void joiningSignedOutAsksForAValidPhone() throws Exception {
        ADH5Activity activity = open("/active/season");
        new JsBridge(activity, activity.getPageInfo()).jsAppointSeller("{\"activity_id\":1,\"seller_id\":2002}");
        settle();
        OrderViewFragment order = (OrderViewFragment) activity.getSupportFragmentManager().findFragmentByTag("order");
        assertNotNull(order);
        EditText phone = order.getView().findViewById(R.id.order_phone_et);
        phone.setText("12345");
        order.getView().findViewById(R.id.order_submit_tv).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // The server keeps appointments per account, so this one is sent with an account's token.
        signIn(1001, "token-1001");
        phone.setText("13900001234");
        order.getView().findViewById(R.id.order_submit_tv).performClick();
        waitFor(() -> "预约成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
