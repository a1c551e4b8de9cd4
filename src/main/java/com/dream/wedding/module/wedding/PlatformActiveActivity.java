/*
 * Hosts a web page in a `WebView`. The title bar's back button steps back through web history
 * before closing, and its right button shares the page. `start` and `startWithShareOption` put the
 * URL, title, description, share logo and the optional no-share flag into the intent. `onCreate`
 * reads them, enables JavaScript and DOM storage, sets an app-specific user agent, registers
 * `NativeBridge` as "android", and loads the URL with a time parameter. Links to other hosts are
 * handed to an external app. Every finished page on the starting host gets the login state written
 * to its localStorage by `syncUserToWeb`, and `onDestroy` sends a removal for the same key.
 */
package com.dream.wedding.module.wedding;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;

import unnamed.CommonUtils;
import unnamed.DeviceIdentifier;
import unnamed.LoginState;
import unnamed.NativeBridge;
import unnamed.PageInfo;
import unnamed.ShareContent;
import unnamed.ShareHelper;
import unnamed.StatusBarUtils;

public class PlatformActiveActivity extends BaseFragmentActivity {
    private static final String SHARE_LOGO_EXTRA = "share_logo";
    private static final String TITLE_EXTRA = "title";
    private static final String DESC_EXTRA = "desc";
    private static final String URL_EXTRA = "url";
    private static final String TYPE_EXTRA = "type";
    private static final String NO_SHARE_EXTRA = "noShare";
    /**
     * Holds the most recently created instance. `onDestroy` clears it only while it still points
     * to that instance, so an older page closing after a newer one opened leaves the newer one in
     * place.
     */
    private static BaseFragmentActivity activeInstance;

    public static void start(BaseFragmentActivity activity, String url, String title, String desc, String shareLogo, PageInfo pageInfo) {
        Intent intent = new Intent(activity, PlatformActiveActivity.class);
        // `pageInfo` must not be null, since its `infoMap` receives the URL under the same "url"
        // key before the intent is built.
        pageInfo.infoMap.put(URL_EXTRA, url);
        intent.putExtra("intent_page_jump", pageInfo);
        intent.putExtra(SHARE_LOGO_EXTRA, shareLogo);
        intent.putExtra(DESC_EXTRA, desc);
        intent.putExtra(URL_EXTRA, url);
        intent.putExtra(TITLE_EXTRA, title);
        activity.startActivity(intent);
    }

    /**
     * Same as `start` plus the `noShare` flag; true hides the share button. `start` omits the
     * extra, so `onCreate` reads false and shows it.
     */
    public static void startWithShareOption(BaseFragmentActivity activity, String url, String title, String desc, String shareLogo, PageInfo pageInfo, boolean noShare) {
        Intent intent = new Intent(activity, PlatformActiveActivity.class);
        pageInfo.infoMap.put(URL_EXTRA, url);
        intent.putExtra("intent_page_jump", pageInfo);
        intent.putExtra(SHARE_LOGO_EXTRA, shareLogo);
        intent.putExtra(NO_SHARE_EXTRA, noShare);
        intent.putExtra(DESC_EXTRA, desc);
        intent.putExtra(URL_EXTRA, url);
        intent.putExtra(TITLE_EXTRA, title);
        activity.startActivity(intent);
    }

    @BindView(R.id.title_view)
    TitleView titleView;

    @Override
    protected String getPageName() {
        return "H5Page";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.platfom_active_web;
    }

    WebView webView;
    private ShareHelper shareHelper;

    private String userInfoKey = "user_info";
    private NativeBridge.UserInfo userInfo = null;
    /**
     * Appended to the system user agent: `<system UA> dreamWedding/<version name>/<app
     * identifier>/<unique id>`.
     */
    private String userAgentFormat = "%s dreamWedding/%s/%s/%s";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, Color.TRANSPARENT, true, titleView);
        setupWindow();
        activeInstance = this;
        webView = (WebView) findViewById(R.id.webView);
        // The title falls back to "活动" when no title extra was passed. `onPageFinished` then
        // replaces it with the page's own title.
        titleView.setType(TitleView.TYPE_DEFAULT)
            .showRightView()
            .setTitle((CharSequence) (getIntent().getStringExtra(TITLE_EXTRA) == null ? "活动" : getIntent().getStringExtra(TITLE_EXTRA)))
            .setRightIcon(R.drawable.ico_share_nor)
            .setRightClickListener(new ShareClickListener())
            .setBackClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The title bar back arrow behaves like the hardware back key: it first steps
                    // back through web history and only then closes the activity.
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finish();
                    }
                }
            });
        boolean noShare = getIntent().getBooleanExtra(NO_SHARE_EXTRA, false);
        if (noShare) {
            titleView.getRightView().setVisibility(View.GONE);
        } else {
            titleView.getRightView().setVisibility(View.VISIBLE);
        }
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setSupportZoom(false);
        webSettings.setDomStorageEnabled(true);
        webView.getSettings().setUserAgentString(String.format(userAgentFormat, webView.getSettings().getUserAgentString(), DeviceIdentifier.getInstance().getVersionName(), DeviceIdentifier.getInstance().getAppIdentifier(), DeviceIdentifier.getInstance().getUniqueId()));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The second call replaces the first, so compatibility mode is the setting that stays
            // in effect.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Page JavaScript reaches the `NativeBridge` methods as `window.android`.
        webView.addJavascriptInterface(new NativeBridge(this), "android");
        // timestamp keeps the page from being served from cache
        StringBuilder sb = new StringBuilder(getIntent().getStringExtra(URL_EXTRA));
        sb.append(sb.indexOf("?") >= 0 ? "&time=" : "?time=").append(System.currentTimeMillis());
        webView.loadUrl(sb.toString());
        final String titleExtra = getIntent().getStringExtra(TITLE_EXTRA);
        // The host is taken once from the original URL; both link handling and the user sync
        // compare later URLs against it.
        final String startHost = Uri.parse(getIntent().getStringExtra(URL_EXTRA)).getHost();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A link to a different host goes to whatever app handles ACTION_VIEW. If none
                // exists, the exception is printed and the link is still consumed, so the
                // `WebView` stays on the current page.
                if (!TextUtils.equals(startHost, Uri.parse(url).getHost())) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                // Links on the same host load in this `WebView`. Returning true stops the default
                // handling from loading them a second time.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The page title is used only when no title extra was given, so a caller-supplied
                // title is never overwritten.
                if (CommonUtils.isEmpty(titleExtra)) {
                    String title = view.getTitle();
                    if (!CommonUtils.isEmpty(title) && titleView != null) {
                        titleView.setTitle(title);
                    }
                }
                // User info is written only for pages on the starting host, so other hosts' pages
                // loaded here never receive it.
                if (TextUtils.equals(startHost, Uri.parse(url).getHost())) {
                    syncUserToWeb();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of continuing.
                handler.cancel();
            }
        });

        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Handles back only on key-down. While the web history has entries, the key is
                // consumed; otherwise it falls through to the activity.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {//只处理down事件。不处理up事件
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (webView.canGoBack()) { //webView.goBack()的优先级高于自己复写的finish()
                            webView.goBack();
                            return true;
                        }
                    }
                }
                return false;
            }
        });
    }


    /**
     * Logged-out users get empty strings for id, nickname and avatar, while the device fields are
     * always filled. The object is serialized twice: once to JSON text, then to a JSON string,
     * e.g. `{"a":"b"}` becomes `"{\"a\":\"b\"}"`, which fits as the JavaScript value argument.
     */
    public void syncUserToWeb() {
        if (isFinishing()) return;
        if (LoginState.isLogin()) {
            userInfo = new NativeBridge.UserInfo(LoginState.getUserId(), LoginState.getNickName(), LoginState.getAvatar(),
                    DeviceIdentifier.getInstance().getVersionName(), "1", DeviceIdentifier.getInstance().getUniqueId(), DeviceIdentifier.getInstance().getAppIdentifier());
        } else {
            userInfo = new NativeBridge.UserInfo("", "", "", DeviceIdentifier.getInstance().getVersionName(), "1", DeviceIdentifier.getInstance().getUniqueId(), DeviceIdentifier.getInstance().getAppIdentifier());
        }
        String json = JSON.toJSONString(userInfo);
        Log.e("USER_NATIVE", json);
        // the JSON is passed as an escaped JavaScript string literal
        String quotedJson = JSON.toJSONString(json);
        if (webView != null) {
            // KitKat and later run the script with `evaluateJavascript`; older versions load it as
            // a `javascript:` URL.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.evaluateJavascript("window.localStorage.setItem('" + userInfoKey + "'," + quotedJson + ");", null);
            } else {
                webView.loadUrl("javascript:localStorage.setItem('" + userInfoKey + "'," + quotedJson + ");");
            }
        }
    }

    class ShareClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            share();
        }
    }

    /**
     * The `ShareHelper` is created on first use and reused. Content is read from the intent each
     * time, so the shared URL is the original one, without the time parameter.
     */
    private void share() {
        if (shareHelper == null) {
            shareHelper = new ShareHelper(this);
            shareHelper.setOnShareListener(new ShareHelper.OnShareListener() {
                @Override
                public void onShare(String via) {
                }
            });
        }
        Intent intent = getIntent();
        String desc = intent.getStringExtra(DESC_EXTRA);
        ShareContent content = ShareContent.create(intent.getStringExtra(TITLE_EXTRA), desc,
                intent.getStringExtra(URL_EXTRA), intent.getStringExtra(SHARE_LOGO_EXTRA));
        shareHelper.setContent(content);
        shareHelper.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (activeInstance == this) {
            activeInstance = null;
        }
        // Any failure while building or running the removal script is printed, so it never
        // propagates out of `onDestroy`.
        try {
            String quotedJson = JSON.toJSONString(JSON.toJSONString(userInfo));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (webView != null) {
                    webView.evaluateJavascript("window.localStorage.removeItem('" + userInfoKey + "'," + quotedJson + ");", null);
                }
            } else {
                if (webView != null) {
                    webView.loadUrl("javascript:localStorage.removeItem('" + userInfoKey + "'," + quotedJson + ");");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key goes back in web history first and closes the activity only when
        // no history is left.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
