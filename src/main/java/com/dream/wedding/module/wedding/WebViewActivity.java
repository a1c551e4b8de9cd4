/*
 * Shows a web page inside the app under a title bar. start() puts the URL and an optional title
 * into the intent, and onCreate reads both back. onCreate then builds a WebView in code, adds it
 * to the empty container and loads the URL. Links clicked in the page load in the same view.
 * onDestroy tears the view down after the activity's own teardown.
 */
package com.dream.wedding.module.wedding;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;

import unnamed.StatusBarUtils;

/**
 * @desc : 本地浏览器
 */

public class WebViewActivity extends BaseFragmentActivity {

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.empty_container)
    FrameLayout mEmptyContainer;

    private WebView mWebView;

    /**
     * The extra keys "intentUrl" and "intent_title" must match the keys read in onCreate, or the
     * page and title come through as null.
     */
    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("intentUrl", url);
        intent.putExtra("intent_title", title);
        context.startActivity(intent);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate. The bound views titleView and mEmptyContainer
        // are used only after it.
        String url = getIntent().getStringExtra("intentUrl");
        String title = getIntent().getStringExtra("intent_title"); //非必需
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, 0, true, titleView);
        // With no title extra, the bar falls back to the fixed app name string.
        titleView.setStyle(TitleView.DEFAULT_STYLE).setTitle(title == null ? "梦婚礼" : title).apply();

        // The WebView is built with the application context rather than the activity, and it is
        // not in the layout. That is why it has to be added to mEmptyContainer by hand before
        // loading.
        mWebView = new WebView(getApplicationContext());
        WebSettings wv_intro = mWebView.getSettings();
        wv_intro.setJavaScriptEnabled(true);
        wv_intro.setSupportZoom(false);
        //设置此属性，可禁止跳转到外部浏览器。
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigated URL is loaded into this same view. Returning true marks the
                // navigation as handled.
                view.loadUrl(url);
                return true;
            }
        });
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); // 优先使用缓存
        mEmptyContainer.addView(mWebView);
        mWebView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are cleared before destroy() releases the WebView.
        mWebView.removeAllViews();
        mWebView.destroy();
    }

    @Override
    protected String getToolbarTitle() {
        // The toolbar title is left empty because the title is shown in titleView instead.
        return "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.webview_layout;
    }


}
