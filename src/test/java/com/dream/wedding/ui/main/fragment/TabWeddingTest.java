package com.dream.wedding.ui.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.testing.ServerTest;
import com.dream.wedding.ui.main.LocationSelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

/**
 * B7: the wedding web tab (hosted here in a plain screen: no screen of the app hosts it) hands
 * the signed-in user to its page; links elsewhere open outside.
 */
@RunWith(RobolectricTestRunner.class)
public class TabWeddingTest extends ServerTest {

    private WebView webView;

    private ShadowWebView openTab() throws Exception {
        LocationSelectActivity host = open(LocationSelectActivity.class, new Intent());
        TabWeddingFragment tab = new TabWeddingFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        settle();
        webView = (WebView) tab.getView().findViewById(R.id.webView);
        return shadowOf(webView);
    }

    @Test
    public void thePageGetsTheSignedInUser() throws Exception {
        signIn(1001, "token-1001");
        ShadowWebView web = openTab();
        assertTrue(web.getLastLoadedUrl().startsWith(server.baseUrl() + "/app_h5/hunbohui/index.html?time="));
        web.getWebViewClient().onPageFinished(webView, web.getLastLoadedUrl());
        // The user JSON the page is given (Robolectric's WebView has no current URL to store it on).
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("USER_NATIVE");
        String user = logs.get(logs.size() - 1).msg;
        assertTrue(user, user.contains("\"1001\"") && user.contains("小鹿新娘"));
    }

    @Test
    public void aLinkToAnotherSiteOpensOutsideTheApp() throws Exception {
        ShadowWebView web = openTab();
        String page = web.getLastLoadedUrl();
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(webView, "https://example.org/x"));
        Intent outside = shadowOf(BaseApplication.getInstance()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals(page, web.getLastLoadedUrl());
    }
}
