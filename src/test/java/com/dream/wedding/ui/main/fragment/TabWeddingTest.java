package com.dream.wedding.ui.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.dream.wedding.R;
import com.dream.wedding.StartApp;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.testing.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

/**
 * The wedding web tab (shown by the start's plain screen, as ./start shows it: no screen of
 * the app hosts it) loads the server's page and hands it the signed-in user; links elsewhere open
 * outside.
 */
@RunWith(RobolectricTestRunner.class)
public class TabWeddingTest extends ServerTest {

    private WebView webView;

    private ShadowWebView openTab() throws Exception {
        StartApp.FragmentScreen host = open(StartApp.FragmentScreen.class,
                new Intent().putExtra(StartApp.FragmentScreen.FRAGMENT, TabWeddingFragment.class.getName()));
        TabWeddingFragment tab = (TabWeddingFragment) host.getSupportFragmentManager().findFragmentById(android.R.id.content);
        webView = (WebView) tab.getView().findViewById(R.id.webView);
        return shadowOf(webView);
    }

    @Test
    public void thePageGetsTheSignedInUser() throws Exception {
        signIn(1001, "token-1001");
        ShadowWebView web = openTab();
        assertTrue(web.getLastLoadedUrl().startsWith(server.baseUrl() + "/app_h5/hunbohui/index.html?time="));
        assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL(web.getLastLoadedUrl()).openConnection()).getResponseCode());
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
