/*
 * Shows a promotional web page for a PlatformActive in a WebView and, when the activity carries
 * list parameters, a paged native list beneath it. launch packs the PlatformActive and its share
 * fields into the Intent. onCreate reads them back, and initWebView sets up the page, the title
 * bar and the adapter chosen by params.type; loadData then switches on the same type to pick one
 * of four request builders. Each request's callback feeds a handle*List method that either
 * replaces or appends data, using the shared pageNum field to tell the first page from later ones.
 * After each same-host page load the user info is written into the page's localStorage, and
 * onDestroy runs a removal script for that key.
 */
package com.dream.wedding.ad;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.MHLScrollView;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.divider.DividerItemDecoration;
import com.dream.wedding.base.widget.divider.VerticalDividerItemDecoration;
import com.dream.wedding.bean.pojo.ActiveParamFilter;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.PlatformActive;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.bean.pojo.SellerListResponse;
import com.dream.wedding.bean.response.OldComboListResponse;
import com.dream.wedding.bean.response.SearchArticleListResponse;
import com.dream.wedding.feed.business.BusinessMainAdapter;
import com.dream.wedding.module.business.views.MyLayoutManager;
import com.dream.wedding.module.sugarbeans.weddingphotos.adapter.ComboListAdapter;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.List;

import unnamed.ShareContent;
import unnamed.ShareHelper;
import unnamed.PtrRefreshHelper;
import unnamed.ItemDecorationStyle;
import unnamed.WeddingApi;
import unnamed.ApiCallback;
import unnamed.PageInfo;
import unnamed.DeviceIdentifier;
import unnamed.CommonUtils;
import unnamed.LoginState;
import unnamed.RefreshHandler;
import unnamed.JsBridge;
import unnamed.LoadMoreFooterView;

/**
 * Also acts as the pull-to-refresh handler and as the RefreshHandler that exposes the list as the
 * scrollable view.
 */
public class ADH5Activity extends BaseFragmentActivity implements PtrRefreshHelper.PtrRefreshListener, RefreshHandler {
    /**
     * Intent extra keys written by launch and read back in shareArticle; both sides must use the
     * same strings.
     */
    private static final String URL_KEY = "url";
    private static final String TITLE_KEY = "title";
    private static final String DESC_KEY = "desc";
    private static final String SHARE_LOGO_KEY = "share_logo";

    /**
     * Needs non-null pageInfo and active. The activity URL is stored in pageInfo's map under "url"
     * and also sent as an extra. The whole PlatformActive is serialized under "platform_active",
     * which onCreate reads back; initWebView reads its activityUrl without a null check, so that
     * extra is required.
     */
    public static void launch(BaseFragmentActivity activity, PlatformActive active, PageInfo pageInfo) {
        Intent intent = new Intent(activity, ADH5Activity.class);
        pageInfo.infoMap.put("url", active.activityUrl);
        intent.putExtra("intent_page_jump", pageInfo);
        Bundle bundle = new Bundle();
        bundle.putSerializable("platform_active", active);
        // What shareArticle shares.
        bundle.putString(TITLE_KEY, active.name);
        bundle.putString(DESC_KEY, active.desc);
        bundle.putString(URL_KEY, active.activityUrl);
        bundle.putString(SHARE_LOGO_KEY, active.activityIcon);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ad_h5;
    }

    /**
     * Views bound from the layout returned by getLayoutId.
     */
    @BindView(R.id.pfl_root)
    PtrClassicFrameLayout pflRoot;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.scroll)
    MHLScrollView mScrollView;

    private ShareHelper shareHelper;
    /**
     * Request body shared by every request method and reused from page to page. It is never
     * cleared, so a key set on one call stays in later calls unless the same key is written again.
     */
    private HashMap<String, Object> params = new HashMap<>();
    /**
     * Only the adapter that matches params.type is created; the other two stay null.
     */
    private ArticleBaseAdapter articleAdapter;
    private BusinessMainAdapter businessAdapter;
    private ComboListAdapter comboAdapter;
    private PlatformActive platformActive;

    /**
     * One-based page of the list. loadData(true) resets it to 1, and LoadMoreListener increments
     * it before each request. Each failure callback decrements it when it is above 1, so the next
     * scroll retries the same page.
     */
    private int pageNum;

    private String userInfoKey = "user_info";
    /**
     * Built by syncUserInfo and serialized again in onDestroy; it stays null until a same-host
     * page has finished loading.
     */
    private JsBridge.UserInfo userInfo = null;
    /**
     * Appended to the WebView's own agent: "Mozilla/5.0 ..." becomes "Mozilla/5.0 ...
     * dreamWedding/<version name>/<app identifier>/<unique id>".
     */
    private String userAgentFormat = "%s dreamWedding/%s/%s/%s";

    @Override
    protected String getPageName() {
        return "H5Page";
    }

    /**
     * Static reference to the live instance; onDestroy clears it only while it still points at
     * this activity.
     */
    private static BaseFragmentActivity instance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must come first, and initWebView after platformActive is read, because
        // initWebView needs both the bound views and the PlatformActive.
        initViews();
        instance = this;
        platformActive = (PlatformActive) getIntent().getSerializableExtra("platform_active");
        initWebView();
        // The first page is requested only when the activity carries list params; without them
        // only the web page is shown.
        if (platformActive != null && platformActive.params != null) {
            loadData(true);
        }
    }

    private void initWebView() {
        // Stays empty when the activity has no name; onReceivedTitle later replaces it with the
        // page's own title.
        String title = "";

        if (platformActive != null && !CommonUtils.isEmpty(platformActive.name)) {
            title = platformActive.name;
        }
        titleView
                .setStyle(TitleView.STYLE_DEFAULT)
                .showBackButton()
                .setTitle(title)
                .setRightIcon(R.drawable.ico_share_nor)
                .setRightClickListener(new ShareClickListener())
                .setBackClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The title bar's back button steps back through the WebView history first
                        // and closes the activity only when no history is left.
                        if (webView.canGoBack()) {
                            webView.goBack();
                        } else {
                            finish();
                        }

                    }
                });

        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are needed for the JsBridge interface and for the
        // localStorage writes in syncUserInfo.
        settings.setJavaScriptEnabled(true);
        settings.setAllowContentAccess(true);
        settings.setSupportZoom(false);
        settings.setDomStorageEnabled(true);
        settings.setAppCachePath(getApplication().getCacheDir().getAbsolutePath());
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        // Exposes a JsBridge built from this activity and pageInfo to page scripts as
        // window.android.
        webView.addJavascriptInterface(new JsBridge(this, pageInfo), "android");
        StringBuilder builder = new StringBuilder(platformActive.activityUrl);
        builder.append(builder.indexOf("?") >= 0 ? "&time=" : "?time=").append(System.currentTimeMillis());
        String userAgentString = webView.getSettings().getUserAgentString();
        webView.getSettings().setUserAgentString(String.format(userAgentFormat, userAgentString, DeviceIdentifier.getInstance().getVersionName()
                , DeviceIdentifier.getInstance().getAppIdentifier(), DeviceIdentifier.getInstance().getUniqueId()));


        // Mixed-content settings exist only from Lollipop on, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.loadUrl(builder.toString());
        WebChromeClient chromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Appending "" turns a null title into the text "null" instead of passing null to
                // setTitle.
                titleView.setTitle(title + "");
            }
        };

        webView.setWebChromeClient(chromeClient);

        // Host of the first URL. Link clicks and finished page loads are judged same-site by
        // comparing their host against it.
        final String startHost = Uri.parse(platformActive.activityUrl).getHost();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links to another host go to whatever app handles ACTION_VIEW. If no such app
                // exists, the exception is only printed and the WebView stays on its page.
                // Same-host links load here. Both branches return true, since the load is handled
                // either way.
                if (!TextUtils.equals(startHost, Uri.parse(url).getHost())) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // User info is pushed into the page only when the finished page is on the starting
                // host.
                if (TextUtils.equals(startHost, Uri.parse(url).getHost())) {
                    syncUserInfo();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

                // Any certificate error cancels the load instead of going on with it.
                handler.cancel();
            }
        });
        // Handles back while the WebView has focus. Other keys, and back with no history, fall
        // through to the activity, where onKeyDown repeats the same check.
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                        webView.goBack();
                        return true;
                    }
                }
                return false;
            }
        });

        // Frame settings for pull-to-refresh. checkCanDoRefresh below always returns false, so in
        // practice the list is paged only by load more.
        pflRoot.setEnabledNextPtrAtOnce(true);
        pflRoot.setLastUpdateTimeRelateObject(this);
        pflRoot.setPtrHandler(this);
        pflRoot.setKeepHeaderWhenRefresh(true);
        pflRoot.setPullToRefresh(false);

        if (platformActive != null && platformActive.params != null) {
            // Picks the adapter: types 0 and 4 get the article list, 1 and 2 share the business
            // adapter, and 3 gets the two-column combo grid. Any other type attaches no adapter,
            // and loadData then issues no request.
            switch (platformActive.params.type) {
                case 0:
                case 4:
                    setupArticleList();
                    break;
                case 1:
                case 2:
                    setupBusinessList();
                    break;
                case 3:
                    setupComboList();
                    break;
                default:

                    break;
            }
            // Registers the RecyclerView as the scrollable view of the outer MHLScrollView.
            mScrollView.getHelper().setScrollableView(recyclerview);
        }
    }

    /**
     * Vertical article list. Clicking the error view reloads from page 1, and reaching the footer
     * triggers LoadMoreListener.
     */
    private void setupArticleList() {
        recyclerview.setLayoutManager(new MyLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        articleAdapter = new ArticleBaseAdapter.ArticleAdapterBuilder(pageInfo)
                .setErrorClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData(true);
                    }
                })
                .build();
        articleAdapter.setLoadMoreView(new LoadMoreFooterView());
        articleAdapter.setOnLoadMoreListener(new LoadMoreListener(), recyclerview);
        recyclerview.setAdapter(articleAdapter);
        recyclerview.addItemDecoration(new VerticalDividerItemDecoration
                .Builder(this)
                .build());
    }

    /**
     * Same layout as the article list, used for both seller types.
     */
    private void setupBusinessList() {
        recyclerview.setLayoutManager(new MyLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        businessAdapter = new BusinessMainAdapter.BusinessAdapterBuilder(pageInfo)
                .setErrorClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData(true);
                    }
                })
                .build();
        recyclerview.setAdapter(businessAdapter);
        businessAdapter.setLoadMoreView(new LoadMoreFooterView());
        businessAdapter.setOnLoadMoreListener(new LoadMoreListener(), recyclerview);
        recyclerview.addItemDecoration(new VerticalDividerItemDecoration
                .Builder(this)
                .build());
    }

    /**
     * Two-column grid of combos. Here the empty view, not an error view, reloads page 1 on click.
     */
    private void setupComboList() {
        recyclerview.setLayoutManager(new GridLayoutManager(this, 2));
        comboAdapter = new ComboListAdapter.ComboAdapterBuilder()
                .setEmptyClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData(true);
                    }
                })
                .build();
        recyclerview.setAdapter(comboAdapter);
        comboAdapter.setLoadMoreView(new LoadMoreFooterView());
        comboAdapter.setOnLoadMoreListener(new LoadMoreListener(), recyclerview);
        DividerItemDecoration itemDecoration = new DividerItemDecoration();
        // Spacing between grid items: the first style is 13dp and the regular style 10dp, both
        // white.
        itemDecoration.setStyleProvider(new DividerItemDecoration.StyleProvider() {
            @Override
            public ItemDecorationStyle getFirstStyle(int i) {
                return new ItemDecorationStyle.DecorationBuilder()
                        .setSize((float) CommonUtils.dpToPx(13.0F))
                        .setColor(Color.WHITE)
                        .build();
            }

            @Override
            public ItemDecorationStyle getRegularStyle(int i) {
                return new ItemDecorationStyle.DecorationBuilder()
                        .setSize((float) CommonUtils.dpToPx(10.0F))
                        .setColor(Color.WHITE)
                        .build();
            }
        });
        recyclerview.addItemDecoration(itemDecoration);
    }

    /**
     * Entry point for every request. isHead resets pageNum to 1 and shows the loading overlay,
     * then params.type picks the request method; types 1 and 2 split here but both end in
     * businessAdapter. With no params the overlay is hidden at once. Load more passes false, so
     * pageNum keeps the value LoadMoreListener set.
     */
    private void loadData(boolean isHead) {
        if (isHead) {
            pageNum = 1;
            showLoading("", false, true);
        }
        if (platformActive.params != null) {
            switch (platformActive.params.type) {
                case 0:
                case 4:
                    requestArticles();
                    break;
                case 1:
                    requestSellers();
                    break;
                case 2:
                    requestSellerGrid();
                    break;
                case 3:
                    requestCombos();
                    break;
                default:

                    break;
            }
        } else {
            hideLoading();
        }
    }

    /**
     * Builds the article search body from the filter. Strings are sent only when non-empty, sort
     * only when zero or more, pageSize only when positive, and province and city unless they equal
     * -999. Topic strings and the two price strings go into a nested "topics" map, which is sent
     * only if at least one entry was set. With no filter, not even pageNum is added, so the body
     * is whatever earlier calls left in params.
     */
    private void requestArticles() {
        if (platformActive.params.filter != null) {
            ActiveParamFilter paramFilter = platformActive.params.filter;
            if (!CommonUtils.isEmpty(paramFilter.category)) {
                params.put("category", paramFilter.category);
            }
            if (!CommonUtils.isEmpty(paramFilter.type)) {
                params.put("type", paramFilter.type);
            }
            if (paramFilter.sort >= 0) {
                params.put("sort", paramFilter.sort);
            }
            if (paramFilter.pageSize > 0) {
                params.put("pageSize", paramFilter.pageSize);
            }
            // In every request method here, -999 in province or city leaves that key out.
            if (paramFilter.province != -999) {
                params.put("province", paramFilter.province);
            }
            if (paramFilter.city != -999) {
                params.put("city", paramFilter.city);
            }
            if (paramFilter.topics != null) {
                HashMap<String, Object> topicsMap = new HashMap<>();
                if (!CommonUtils.isEmpty(paramFilter.topics.color)) {
                    topicsMap.put("color", paramFilter.topics.color);
                }
                if (!CommonUtils.isEmpty(paramFilter.topics.style)) {
                    topicsMap.put("style", paramFilter.topics.style);
                }
                if (!CommonUtils.isEmpty(paramFilter.topics.scene)) {
                    topicsMap.put("scene", paramFilter.topics.scene);
                }

                if (!CommonUtils.isEmpty(paramFilter.topics.price)) {
                    topicsMap.put("price", paramFilter.topics.price);
                }
                if (!CommonUtils.isEmpty(paramFilter.topics.first)) {
                    topicsMap.put("first", paramFilter.topics.first);
                }
                if (!CommonUtils.isEmpty(paramFilter.topics.second)) {
                    topicsMap.put("second", paramFilter.topics.second);
                }
                // leasePrice and comboPrice are read from the filter itself, not from topics, yet
                // they go into the topics map.
                if (!CommonUtils.isEmpty(paramFilter.leasePrice)) {
                    topicsMap.put("leasePrice", paramFilter.leasePrice);
                }
                if (!CommonUtils.isEmpty(paramFilter.comboPrice)) {
                    topicsMap.put("comboPrice", paramFilter.comboPrice);
                }

                if (topicsMap.size() > 0) {
                    params.put("topics", topicsMap);
                }
            }
            // pageNum is written on every call, so page 2 replaces page 1's value in the shared
            // map.
            params.put("pageNum", pageNum);
        }
        WeddingApi.searchArticleList(params, articleCallback);
    }

    /**
     * Seller search for type 1. It follows the article rules for sort, size and region, sends both
     * seller category fields as they are, and sends priceRanges only when non-empty.
     */
    private void requestSellers() {
        if (platformActive.params.filter != null) {
            ActiveParamFilter paramFilter = platformActive.params.filter;

            if (paramFilter.sort >= 0) {
                params.put("sort", paramFilter.sort);
            }
            if (paramFilter.pageSize > 0) {
                params.put("pageSize", paramFilter.pageSize);
            }
            if (paramFilter.province != -999) {
                params.put("province", paramFilter.province);
            }
            if (paramFilter.city != -999) {
                params.put("city", paramFilter.city);
            }

            params.put("seller_category_first", paramFilter.sellerCategoryFirst);
            params.put("seller_category_second", paramFilter.sellerCategorySecond);
            if (!CommonUtils.isEmpty(paramFilter.priceRanges)) {
                params.put("priceRanges", paramFilter.priceRanges);
            }

            params.put("pageNum", pageNum);
        }
        WeddingApi.searchSellerList(params, sellerCallback);
    }

    /**
     * Seller search for type 2. seller_category_first is fixed at 2. priceRanges, placeTypes and
     * tableRanges are sent only when the filter has a topics object, though the values come from
     * the filter's own fields.
     */
    private void requestSellerGrid() {
        if (platformActive.params.filter != null) {
            ActiveParamFilter paramFilter = platformActive.params.filter;
            if (paramFilter.sort >= 0) {
                params.put("sort", paramFilter.sort);
            }
            if (paramFilter.pageSize > 0) {
                params.put("pageSize", paramFilter.pageSize);
            }
            if (paramFilter.province != -999) {
                params.put("province", paramFilter.province);
            }
            if (paramFilter.city != -999) {
                params.put("city", paramFilter.city);
            }

            params.put("seller_category_first", 2);
            if (paramFilter.topics != null) {
                if (!CommonUtils.isEmpty(paramFilter.priceRanges)) {
                    params.put("priceRanges", paramFilter.priceRanges);
                }
                if (!CommonUtils.isEmpty(paramFilter.placeTypes)) {
                    params.put("placeTypes", paramFilter.placeTypes);
                }
                if (!CommonUtils.isEmpty(paramFilter.tableRanges)) {
                    params.put("tableRanges", paramFilter.tableRanges);
                }
            }

            params.put("pageNum", pageNum);
        }

        WeddingApi.getPlaceSellerList(params, sellerGridCallback);
    }

    /**
     * Combo search for type 3. orderType is always sent, sort is not used, and priceTagIds is sent
     * only when non-empty; size and region follow the shared rules.
     */
    private void requestCombos() {
        if (platformActive.params.filter != null) {
            ActiveParamFilter paramFilter = platformActive.params.filter;
            params.put("orderType", paramFilter.orderType);
            if (paramFilter.pageSize > 0) {
                params.put("pageSize", paramFilter.pageSize);
            }
            if (paramFilter.province != -999) {
                params.put("province", paramFilter.province);
            }
            if (paramFilter.city != -999) {
                params.put("city", paramFilter.city);
            }
            if (!CommonUtils.isEmpty(paramFilter.priceTagIds)) {
                params.put("priceTagIds", paramFilter.priceTagIds);
            }
            params.put("pageNum", pageNum);
        }
        WeddingApi.getWeddingPhotoComboList(params, comboCallback);
    }

    /**
     * On page 1 the list scrolls to the top and its data is replaced; an empty first page clears
     * the data and shows the empty view. On later pages new items are appended and the footer is
     * reset, while an empty page calls loadMoreEnd to mark the end of the list.
     */
    private void handleArticleList(SearchArticleListResponse response) {
        List<ArticleBase> articleList = response.resp;
        boolean isHead = pageNum == 1;
        if (isHead) {
            recyclerview.getLayoutManager().scrollToPosition(0);
            if (!CommonUtils.isEmpty(articleList)) {
                articleAdapter.setNewData(articleList);
                articleAdapter.setEnableLoadMore(true);
            } else {
                articleAdapter.setNewData(null);
                articleAdapter.showEmptyView();
                articleAdapter.setEnableLoadMore(true);
            }
        } else {
            if (!CommonUtils.isEmpty(articleList)) {
                articleAdapter.addData(articleList);
                articleAdapter.loadMoreComplete();
            } else {
                articleAdapter.loadMoreEnd();
            }
        }
    }

    /**
     * Same first-page and append rules as handleArticleList, used by both seller request types,
     * but without the scroll to the top.
     */
    private void handleSellerList(SellerListResponse response) {
        List<SellerBase> sellerList = response.resp;
        boolean isHead = pageNum == 1;
        if (isHead) {
            if (!CommonUtils.isEmpty(sellerList)) {
                businessAdapter.setNewData(sellerList);
                businessAdapter.setEnableLoadMore(true);
            } else {
                businessAdapter.setNewData(null);
                businessAdapter.showEmptyView();
                businessAdapter.setEnableLoadMore(true);
            }
        } else {
            if (!CommonUtils.isEmpty(sellerList)) {
                businessAdapter.addData(sellerList);
                businessAdapter.loadMoreComplete();
            } else {
                businessAdapter.loadMoreEnd();
            }
        }
    }

    /**
     * Same rules for the combo grid. It reads response.resp.comboList, which is why comboCallback
     * checks resp before calling it.
     */
    private void handleComboList(OldComboListResponse response) {
        List<ProductBase> comboList = response.resp.comboList;
        boolean isHead = pageNum == 1;
        if (isHead) {
            if (!CommonUtils.isEmpty(comboList)) {
                comboAdapter.setNewData(comboList);
                comboAdapter.setEnableLoadMore(true);
            } else {
                comboAdapter.setNewData(null);
                comboAdapter.showEmptyView();
                comboAdapter.setEnableLoadMore(true);
            }
        } else {
            if (!CommonUtils.isEmpty(comboList)) {
                comboAdapter.addData(comboList);
                comboAdapter.loadMoreComplete();
            } else {
                comboAdapter.loadMoreEnd();
            }
        }
    }

    /**
     * Fired by the adapter when the footer comes into view. It increments the page before
     * loadData(false), and a failure callback undoes the increment.
     */
    class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

        @Override
        public void onLoadMoreRequested() {
            pageNum++;
            loadData(false);
        }
    }

    /**
     * Called at the end of every callback path to hide the overlay and end the frame's refresh
     * state.
     */
    private void finishLoading() {
        hideLoading();
        if (pflRoot != null) {
            pflRoot.refreshComplete();
        }
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {

    }

    /**
     * Always false, so no pull gesture starts a refresh and onRefreshBegin has nothing to do.
     */
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {

        return false;
    }

    /**
     * Hands the list to the refresh logic as the view whose scroll position matters.
     */
    @Override
    public View getScrollableView() {
        return recyclerview;
    }


    class ShareClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            shareArticle();
        }
    }


    /**
     * 同步用户信息
     */
    public void syncUserInfo() {
        // Does nothing once the activity is finishing.
        if (isFinishing()) {
            return;
        }
        // A logged-in user's nickname, id and avatar are sent; otherwise those three are empty
        // strings. Version name, unique id and app identifier are sent in both cases.
        if (LoginState.isLoggedIn()) {
            userInfo = new JsBridge.UserInfo(LoginState.getNickname(), LoginState.getUserId(), LoginState.getAvatarUrl(), DeviceIdentifier.getInstance().getVersionName(), "1", DeviceIdentifier.getInstance().getUniqueId(), DeviceIdentifier.getInstance().getAppIdentifier());
        } else {
            userInfo = new JsBridge.UserInfo("", "", "", DeviceIdentifier.getInstance().getVersionName(), "1", DeviceIdentifier.getInstance().getUniqueId(), DeviceIdentifier.getInstance().getAppIdentifier());
        }

        String userJson = JSON.toJSONString(userInfo);
        Log.e("USER_NATIVE", userJson);
        // Quoted as a JSON string literal so quotes in the user data cannot break out of the script
        String quotedUserJson = JSON.toJSONString(userJson);
        if (webView != null) {
            // evaluateJavascript exists from KitKat on; older versions run the same statement
            // through a javascript: URL.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // For a user serialized as {"k":"v"}, this runs
                // window.localStorage.setItem('user_info',"{\"k\":\"v\"}"), so the stored value is
                // the JSON text.
                webView.evaluateJavascript("window.localStorage.setItem('" + userInfoKey + "'," + quotedUserJson + ");", null);
            } else {
                webView.loadUrl("javascript:localStorage.setItem('" + userInfoKey + "'," + quotedUserJson + ");");
            }
        }

    }

    /**
     * 分享广告活动
     */
    private void shareArticle() {
        // The helper is created on the first tap and reused after that; its listener does nothing
        // with the chosen medium.
        if (shareHelper == null) {
            shareHelper = new ShareHelper(this);

            shareHelper.setShareListener(new ShareHelper.ShareListener() {
                @Override
                public void onShare(String media) {
                }
            });
        }

        Intent intent = getIntent();
        // Reads the four extras that launch wrote; appending "" turns any absent extra into the
        // text "null".
        ShareContent content = ShareContent.create(intent.getStringExtra(TITLE_KEY) + "", intent.getStringExtra(DESC_KEY) + "", intent.getStringExtra(URL_KEY) + "", intent.getStringExtra(SHARE_LOGO_KEY) + "");
        shareHelper.setShareContent(content);
        shareHelper.show();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static field only if no newer instance has replaced it.
        if (instance == this) {
            instance = null;
        }
        // The script targets the same "user_info" key that syncUserInfo wrote, using the same
        // double encoding of userInfo.
        String quotedUserJson = JSON.toJSONString(JSON.toJSONString(userInfo));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (webView != null) {
                webView.evaluateJavascript("window.localStorage.removeItem('" + userInfoKey + "'," + quotedUserJson + ");", null);
            }
        } else {
            if (webView != null) {
                webView.loadUrl("javascript:localStorage.removeItem('" + userInfoKey + "'," + quotedUserJson + ");");
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same history check as the WebView key listener, for back presses the WebView does not
        // consume.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Article callbacks; every path returns early once the activity is finishing. A failure or
     * error on page 1 shows the error view. On a later page pageNum steps back, for example from 3
     * to 2, so the next load more asks for page 3 again. handleArticleError also runs the base
     * onError first.
     */
    private ApiCallback<SearchArticleListResponse> articleCallback = new ApiCallback<SearchArticleListResponse>() {
        @Override
        public void onError(SearchArticleListResponse response, String errorMsg, int errorCode) {
            handleArticleError(response, errorMsg, errorCode);
        }

        @Override
        public void onResponse(SearchArticleListResponse response, String Msg, int code) {
            handleArticleResponse(response, Msg, code);
        }

        @Override
        public void onFailure(Throwable e) {
            if (isFinishing()) return;

            if (pageNum != 1) {
                pageNum--;
                articleAdapter.loadMoreFail();
            } else {
                articleAdapter.showErrorView();
            }
            finishLoading();
        }

        public void handleArticleError(SearchArticleListResponse response, String errorMsg, int errorCode) {
            super.onError(response, errorMsg, errorCode);
            if (isFinishing()) return;

            if (pageNum != 1) {
                pageNum--;
                articleAdapter.loadMoreFail();
            } else {
                articleAdapter.showErrorView();
            }
            finishLoading();
        }

        // A null response leaves the list as it is but still ends the loading state.
        public void handleArticleResponse(SearchArticleListResponse response, String Msg, int code) {
            if (isFinishing()) return;

            if (response != null) {
                handleArticleList(response);
            }
            finishLoading();
        }
    };

    /**
     * Seller callbacks for type 1, built with context. They mirror the article callbacks on
     * businessAdapter, do not call the base onError, and show the empty view for a null response.
     */
    private ApiCallback<SellerListResponse> sellerCallback = new ApiCallback<SellerListResponse>(context) {
        @Override
        public void onError(SellerListResponse response, String errorMsg, int errorCode) {
            handleSellerError(response, errorMsg, errorCode);
        }

        @Override
        public void onResponse(SellerListResponse response, String Msg, int code) {
            handleSellerResponse(response, Msg, code);
        }

        @Override
        public void onFailure(Throwable e) {
            if (isFinishing()) return;

            if (pageNum != 1) {
                pageNum--;
                businessAdapter.loadMoreFail();
            } else {
                businessAdapter.showErrorView();
            }
            finishLoading();
        }

        public void handleSellerError(SellerListResponse response, String errorMsg, int errorCode) {
            if (isFinishing()) return;

            if (pageNum != 1) {
                pageNum--;
                businessAdapter.loadMoreFail();
            } else {
                businessAdapter.showErrorView();
            }
            finishLoading();
        }

        public void handleSellerResponse(SellerListResponse response, String Msg, int code) {
            if (isFinishing()) return;

            if (response != null) {
                handleSellerList(response);
            } else {
                businessAdapter.showEmptyView();
            }
            finishLoading();
        }
    };

    /**
     * Same handling as sellerCallback, used for type 2 requests; both write into businessAdapter
     * through handleSellerList.
     */
    private ApiCallback<SellerListResponse> sellerGridCallback = new ApiCallback<SellerListResponse>(context) {
        @Override
        public void onError(SellerListResponse response, String errorMsg, int errorCode) {
            handleSellerError(response, errorMsg, errorCode);
        }

        @Override
        public void onResponse(SellerListResponse response, String Msg, int code) {
            handleSellerResponse(response, Msg, code);
        }

        @Override
        public void onFailure(Throwable e) {
            if (isFinishing()) return;

            if (pageNum != 1) {
                pageNum--;
                businessAdapter.loadMoreFail();
            } else {
                businessAdapter.showErrorView();
            }
            finishLoading();
        }

        public void handleSellerError(SellerListResponse response, String errorMsg, int errorCode) {
            if (isFinishing()) return;

            if (pageNum != 1) {
                pageNum--;
                businessAdapter.loadMoreFail();
            } else {
                businessAdapter.showErrorView();
            }
            finishLoading();
        }

        public void handleSellerResponse(SellerListResponse response, String Msg, int code) {
            if (isFinishing()) return;

            if (response != null) {
                handleSellerList(response);
            } else {
                businessAdapter.showEmptyView();
            }
            finishLoading();
        }
    };

    /**
     * Combo callbacks on comboAdapter, with the same page rollback. A response is used only when
     * both it and its resp are present.
     */
    private ApiCallback<OldComboListResponse> comboCallback = new ApiCallback<OldComboListResponse>() {
        @Override
        public void onError(OldComboListResponse response, String errorMsg, int errorCode) {
            handleComboError(response, errorMsg, errorCode);
        }

        // Forwards the preloaded response to the base implementation.
        @Override
        public void onPreLoaded(String msg, OldComboListResponse response) {
            handleComboPreLoaded(msg, response);
        }

        @Override
        public void onResponse(OldComboListResponse response, String Msg, int code) {
            handleComboResponse(response, Msg, code);
        }

        public void handleComboPreLoaded(String msg, OldComboListResponse response) {
            super.onPreLoaded(msg, response);
            boolean isFirstPage = pageNum == 1;

        }

        @Override
        public void onFailure(Throwable e) {
            if (isFinishing()) return;

            if (pageNum != 1) {
                pageNum--;
                comboAdapter.loadMoreFail();
            } else {
                comboAdapter.showErrorView();
            }
            finishLoading();
        }

        public void handleComboError(OldComboListResponse response, String errorMsg, int errorCode) {
            if (isFinishing()) return;

            if (pageNum != 1) {
                pageNum--;
                comboAdapter.loadMoreFail();
            } else {
                comboAdapter.showErrorView();
            }
            finishLoading();
        }

        public void handleComboResponse(OldComboListResponse response, String Msg, int code) {
            if (isFinishing()) return;

            if (response != null && response.resp != null) {
                handleComboList(response);
            }
            finishLoading();
        }
    };
}
