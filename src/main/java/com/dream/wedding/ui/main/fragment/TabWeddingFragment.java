/*
 * Shows a web page inside a tab. It loads an H5 page from the configured server into a WebView,
 * exposes a JsBridge object to scripts under the name "android", and keeps a JSON user-info record
 * in the page's localStorage. initWebView runs from onActivityCreated. After each page finishes
 * loading, the WebViewClient calls syncUserInfo, which writes the record only when isAppPage
 * matches the current URL's host to the configured server host. Links to other hosts go to an
 * external app, the back key walks the WebView history, and both teardown callbacks run
 * localStorage removal scripts before onDestroy destroys the WebView.
 */
package com.dream.wedding.ui.main.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.bean.pojo.SearchHot;
import com.dream.wedding.ui.search.SearchActivity;

import unnamed.ServerConfig;
import unnamed.DeviceIdentifier;
import unnamed.StatusBarUtils;
import unnamed.LoginState;
import unnamed.JsBridge;
import unnamed.HotSearchManager;

public class TabWeddingFragment extends BaseFragment {

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.search_layout)
    RelativeLayout searchLayout;
    @BindView(R.id.search_tv)
    FontSsTextView searchTv;
    private SearchHot searchHot;

    /**
     * Rebuilt by syncUserInfo on every finished page load and read again by the teardown scripts;
     * it stays null until the first load finishes.
     */
    private JsBridge.UserInfoParam userInfo = null;
    private String storageKey = "user_info";
    /**
     * Appended to the WebView's default user agent: the original string, then the dreamWedding
     * token followed by version name, app identifier and unique id from DeviceIdentifier,
     * separated by slashes.
     */
    private String userAgentFormat = "%s dreamWedding/%s/%s/%s";


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initWebView();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_wedding;
    }

    /**
     * Acts only on the change to visible; hiding the tab leaves the status bar unchanged.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            StatusBarUtils.setStatusBar(getActivity(), Color.WHITE, true, searchLayout);
        }
    }

    private void initWebView() {
        // The hint text is set only when hot keywords are returned; otherwise the layout's default
        // text stays.
        searchHot = new HotSearchManager().getHomeKeywords();
        if (searchHot != null)
            searchTv.setText("大家都在搜[" + searchHot.title + "]");
        // Pushes the WebView down by the status bar height. The cast assumes the parent is a
        // LinearLayout and throws ClassCastException otherwise.
        webView = (WebView) findView(R.id.webView);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) webView.getLayoutParams();
        layoutParams.setMargins(0, StatusBarUtils.getStatusBarHeight(), 0, 0);
        webView.setLayoutParams(layoutParams);

        // HTML 标准 支持 js 和 浏览器https协议 访问
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowContentAccess(true);
        settings.setSupportZoom(false);
        //打开js本地缓存
        settings.setDomStorageEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        String userAgent = webView.getSettings().getUserAgentString();
        webView.getSettings().setUserAgentString(String.format(userAgentFormat, userAgent,
                DeviceIdentifier.getInstance().getVersionName(),
                DeviceIdentifier.getInstance().getAppIdentifier(), DeviceIdentifier.getInstance().getUniqueId()));
        // 与 js 交互的接口， android 将映射为 js 调用的对象名
        webView.addJavascriptInterface(new JsBridge(activity, activity.getPageInfo()), "android");
        //混合模式兼容

        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // The time parameter carries a millisecond timestamp, so each load requests a distinct
        // URL.
        StringBuilder url = new StringBuilder(ServerConfig.getInstance().getWebUrl() + "/app_h5/hunbohui/index.html")
                .append("?time=")
                .append(System.currentTimeMillis());

        webView.loadUrl(url.toString());

        // 本地进程打开网页的原生 设置
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Same-host http(s) links stay in this WebView. Anything else, such as another
                // host or a non-web scheme, goes to an ACTION_VIEW intent, and if no app can
                // handle it the exception is only printed. Returning true in both branches tells
                // the WebView the load was handled here.
                if (isAppPage(url)) {
                    view.loadUrl(url);
                } else {
                    try {
                        view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every finished load, including navigations inside the WebView, so the
                // stored record follows the current login state.
                syncUserInfo();
            }


            // Cancelling rejects the load on any certificate error, with no prompt and no
            // fallback.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                //证书无效时不继续加载
                handler.cancel();
            }
        });

        webView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the press of back is consumed, and only when there is history; otherwise
                // returning false lets the host handle back.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                        webView.goBack();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @OnClick(R.id.search_tv)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_tv:
                SearchActivity.start(activity, activity.getPageSource(), 101, 3);
                break;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Script errors during view teardown are printed and swallowed, so they never break
        // destroying the view.
        try {
            if (Build.VERSION.SDK_INT >= 19) {
                if (webView != null) {
                    webView.evaluateJavascript("window.localStorage.removeItem('" + storageKey + "'," + JSON.toJSONString(JSON.toJSONString(userInfo)) + ");", null);
                }
            } else {
                if (webView != null) {
                    webView.loadUrl("javascript:localStorage.removeItem('" + storageKey + "'," + JSON.toJSONString(JSON.toJSONString(userInfo)) + ");");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 页面加载完成后更新 localStorage 中的用户信息
     */
    public void syncUserInfo() {
        // Does nothing once the activity is gone or finishing.
        if (getActivity() == null || getActivity().isFinishing()) return;
        // A logged-out user gets an empty id, nick name and avatar but the same device fields, so
        // the page always receives a record of the same shape.
        if (LoginState.isLoggedIn()) {
            userInfo = new JsBridge.UserInfoParam(String.valueOf(LoginState.getUserId()),
                    LoginState.getNickName(),
                    LoginState.getAvatar(),
                    DeviceIdentifier.getInstance().getVersionName(),
                    "1",
                    DeviceIdentifier.getInstance().getUniqueId(), DeviceIdentifier.getInstance().getAppIdentifier());
        } else {
            userInfo = new JsBridge.UserInfoParam("",
                    "",
                    "",
                    DeviceIdentifier.getInstance().getVersionName(),
                    "1",
                    DeviceIdentifier.getInstance().getUniqueId(), DeviceIdentifier.getInstance().getAppIdentifier());
        }
        // The record is serialized once here, then serialized again as a JSON string literal so it
        // can sit in the script as a quoted, escaped argument to setItem.
        String result = JSON.toJSONString(userInfo);
        Log.e("USER_NATIVE", result);
        if (webView != null && isAppPage(webView.getUrl())) {
            // API 19 and above use evaluateJavascript; older versions fall back to loading a
            // javascript: URL.
            if (Build.VERSION.SDK_INT >= 19) {
                webView.evaluateJavascript("window.localStorage.setItem('" + storageKey + "'," + JSON.toJSONString(result) + ");", null);
            } else {
                webView.loadUrl("javascript:localStorage.setItem('" + storageKey + "'," + JSON.toJSONString(result) + ");");
            }
        }
    }


    /**
     * Requires an http or https scheme and compares hosts without regard to case, so an upper-case
     * scheme and host on the configured host passes, while a different host, an ftp scheme or a
     * null url fails. Ports and paths are not compared.
     */
    private boolean isAppPage(String url) {
        if (url == null) return false;
        Uri page = Uri.parse(url);
        Uri base = Uri.parse(ServerConfig.getInstance().getWebUrl());
        String scheme = page.getScheme();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && page.getHost() != null
                && page.getHost().equalsIgnoreCase(base.getHost());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs the same removal script as onDestroyView again and then destroys the WebView;
        // webView is not set to null afterwards.
        if (Build.VERSION.SDK_INT >= 19) {
            if (webView != null) {
                webView.evaluateJavascript("window.localStorage.removeItem('" + storageKey + "'," + JSON.toJSONString(JSON.toJSONString(userInfo)) + ");", null);
            }
        } else {
            if (webView != null) {
                webView.loadUrl("javascript:localStorage.removeItem('" + storageKey + "'," + JSON.toJSONString(JSON.toJSONString(userInfo)) + ");");
            }
        }
        if (webView != null) {
            webView.destroy();
        }
    }
}
