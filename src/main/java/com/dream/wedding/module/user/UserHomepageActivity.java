/*
 * Shows a user's profile page: a collapsing header with the user's info above two tabs, posts and
 * diary, backed by fragments in a ViewPager. onCreate reads the user id and starting tab from the
 * intent and starts the profile request, then builds the status bar, views, menu and pager. When
 * the response arrives it fills homePage and the header. Share, message and follow all return
 * early while homePage is null. Scrolling the app bar fades a compact title bar in and switches
 * swipe-to-refresh off, and a refresh is passed to the fragment on the current page.
 */
package com.dream.wedding.module.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.CircleImageView;
import com.dream.wedding.base.widget.XSwipeRefreshLayout;
import com.dream.wedding.base.widget.tablayout.TabLayout;
import com.dream.wedding.bean.eventbus.FocusEvent;
import com.dream.wedding.bean.response.UserHomePageResponse;
import com.dream.wedding.module.homepage.adapter.MHLFragmentPagerAdapter;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.module.user.childfragment.UserDiaryFragment;
import com.dream.wedding.module.user.fragment.UserHomeEssayListFragment;
import com.dream.wedding.module.user.view.UserHomePageHeaderViewHolder;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import unnamed.ApiCallback;
import unnamed.ChatHelper;
import unnamed.CommonUtils;
import unnamed.Analytics;
import unnamed.FocusManager;
import unnamed.LoginState;
import unnamed.Logger;
import unnamed.NumberParser;
import unnamed.PageInfo;
import unnamed.ShareContent;
import unnamed.ShareHelper;
import unnamed.StatusBarUtils;
import unnamed.ToastUtils;
import unnamed.UserPopupWindow;
import unnamed.WeddingApi;

/**
 * The tab-selection callbacks at the end of the class are empty; the actual sync between pager and
 * tabs comes from the listeners added in setupViewPager.
 */
public class UserHomepageActivity extends BaseFragmentActivity implements SwipeRefreshLayout.OnRefreshListener, TabLayout.OnTabSelectedListener {
    @BindView(R.id.bg)
    View loadingBG;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.user_toolbar)
    Toolbar userToolbar;
    @BindView(R.id.user_tab)
    TabLayout userTab;
    @BindView(R.id.user_viewPager)
    ViewPager userViewPager;
    @BindView(R.id.user_ll_content)
    LinearLayout userLlContent;
    @BindView(R.id.user_iv_more)
    ImageView userIvMore;
    @BindView(R.id.user_iv_back)
    ImageView userIvBack;
    @BindView(R.id.user_tv_title_name)
    TextView userTvTitleName;//标题
    @BindView(R.id.user_tv_title_focus)
    TextView userTvTitleFocus;//标题关注按钮
    @BindView(R.id.user_iv_share)
    ImageView userIvShare;
    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.swipeRefreshView)
    XSwipeRefreshLayout swipeRefreshView;
    @BindView(R.id.user_iv_legalize)
    ImageView userIvLegalize;
    @BindView(R.id.user_iv_title_icon)
    CircleImageView userIvTitleIcon;
    @BindView(R.id.user_ll_location)
    LinearLayout userLlLocation;
    @BindView(R.id.user_tv_constellation)
    TextView userTvConstellation;
    @BindView(R.id.user_tv_fans_num)
    TextView userTvFansNum;
    @BindView(R.id.user_tv_focus)
    TextView userTvFocus;
    @BindView(R.id.user_tv_focus_num)
    TextView userTvFocusNum;
    @BindView(R.id.user_tv_location)
    TextView userTvLocation;
    @BindView(R.id.user_tv_marry_time)
    TextView userTvMarryTime;
    @BindView(R.id.user_tv_seller_name)
    TextView userTvSellerName;
    @BindView(R.id.user_tv_send)
    TextView userTvSend;
    /**
     * Read in parseIntent. It is -1 when a non-VIEW intent lacks the extra, and it stays 0 when
     * there is no intent or a VIEW intent carries no data.
     */
    private long userId;
    private ArrayList<BaseFragment> fragments;
    /**
     * Order matters: index 0 is posts and index 1 is diary. This matches the fragment order in
     * setupViewPager and the tab index carried by jumpType.
     */
    String[] tabTitles = {"帖子", "日记"};
    /**
     * Null until a response with a non-null resp arrives.
     */
    private UserHomePageResponse.UserHomePage homePage;
    private UserHomePageHeaderViewHolder headerViewHolder;
    private ShareHelper shareHelper;
    public static int defaultTab = 1;
    public static int lastTab;
    /**
     * The last app bar offset seen. It starts at 0, so a first callback at offset 0 (fully
     * expanded) is skipped as unchanged.
     */
    private int appBarOffset;
    /**
     * Index of the tab to select on open; defaults to 0 when the extra is absent.
     */
    private int jumpType;
    private UserPopupWindow menuHelper;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // parseIntent must come first because loadData and setupViewPager both read userId.
        parseIntent();
        // The request starts before initMenu creates headerViewHolder, so handleResponse skips the
        // header when it is still null.
        loadData();
        setupStatusBar();
        initViews();
        setupAppBarListener();
        setupSwipeRefresh();
        initMenu();
        setupViewPager();
        // jumpType must be a valid index among the two tabs that setupViewPager has just added.
        userTab.getTabAt(jumpType).select();
    }

    @Override
    protected String getPageName() {
        return "homepage";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.new_user_homepager;
    }


    /**
     * Writes userId into the caller's PageInfo map under "sellerId" before passing that PageInfo
     * along as an extra, so the caller's object is changed.
     */
    public static void start(Context context, PageInfo info, long userId, int jumpType) {
        Intent intent = new Intent(context, UserHomepageActivity.class);
        info.infoMap.put("sellerId", userId);
        intent.putExtra("intent_page_jump", info);
        intent.putExtra("intent_user_id", userId);
        intent.putExtra("jump", jumpType);
        context.startActivity(intent);
    }

    private void setupAppBarListener() {
        // The cast picks the listener interface that the lambda implements.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            // Repeated callbacks with the same offset are ignored, so the fades and visibility
            // changes below run only on movement.
            if (appBarOffset == verticalOffset) {
                return;
            }
            appBarOffset = verticalOffset;
            updateHeaderAlpha(verticalOffset, appBarLayout);
        });
    }
    public AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    /**
     * verticalOffset runs from 0 (expanded) to -totalScrollRange (collapsed). For example, with a
     * range of 300 and an offset of -150, both alphas are 0.5; at -300, alphaGone is 1 and
     * alphaVisibility is 0. The compact title bar and its focus button use alphaGone, so they fade
     * in as the header collapses.
     */
    public void updateHeaderAlpha(int verticalOffset, AppBarLayout appBarLayout) {
        int totalScrollRange = appBarLayout.getTotalScrollRange();
        float alphaVisibility = 1f - Math.abs(verticalOffset * 1f) / totalScrollRange;
        float alphaGone = Math.abs(verticalOffset * 1f) / totalScrollRange;
        userLlContent.setAlpha(alphaGone);
        userTvTitleFocus.setAlpha(alphaGone);
        // Only the fully expanded header allows swipe-to-refresh, and the compact title bar is
        // hidden there.
        if (verticalOffset >= 0) {
            userIvShare.setVisibility(View.VISIBLE);
            swipeRefreshView.setEnabled(true);
            userLlContent.setVisibility(View.INVISIBLE);
            userIvMore.setVisibility(View.INVISIBLE);
            userTvTitleFocus.setVisibility(View.INVISIBLE);
        } else {
            // On another user's page the share icon gives way to the more button. On the user's
            // own page, share stays and more is removed, since follow and message do not apply.
            if (!LoginState.isCurrentUser(userId)){
                userTvTitleFocus.setVisibility(View.VISIBLE);
                userIvShare.setVisibility(View.INVISIBLE);
                userIvMore.setVisibility(View.VISIBLE);
                userIvMore.setAlpha(alphaGone);
                userIvShare.setAlpha(alphaVisibility);
            }else {
                userIvShare.setVisibility(View.VISIBLE);
                userIvMore.setVisibility(View.GONE);
            }
            userLlContent.setVisibility(View.VISIBLE);
            // Refresh is switched off as soon as the header moves, and any running spinner is
            // stopped.
            swipeRefreshView.setEnabled(false);
            swipeRefreshView.setRefreshing(false);
        }
    }

    private void loadData() {
        showLoading("正在加载", true, true);
        WeddingApi.getUserHomePageWithDiary(userId, 1, dataCallback);
    }

    /**
     * Each override delegates to a helper below, so the super behaviour and the page updates sit
     * side by side.
     */
    private ApiCallback<UserHomePageResponse> dataCallback = new ApiCallback<UserHomePageResponse>(pageInfo) {

        @Override
        public void onError(UserHomePageResponse data, String msg, int code) {
            handleError(data, msg, code);
        }

        @Override
        public void onPreLoaded(String key, UserHomePageResponse data) {
            cacheUser(key, data);
        }

        @Override
        public void onResponse(UserHomePageResponse data, String msg, int code) {
            handleResponse(data, msg, code);
        }


        public void cacheUser(String key, UserHomePageResponse data) {
            super.onPreLoaded(key, data);
            // Only the logged-in user's own profile is saved into LoginState, which keeps the
            // stored account in step with fresh data.
            if (data != null && data.resp != null && data.resp.user != null && LoginState.isCurrentUser(data.resp.user.guid)) {
                LoginState.saveUser(data.resp.user);
            }
        }

        @Override
        public void onFailure(Throwable e) {
            hideLoading();
        }

        public void handleError(UserHomePageResponse data, String msg, int code) {
            super.onError(data, msg, code);
            hideLoading();
        }

        public void handleResponse(UserHomePageResponse data, String msg, int code) {
            // The loading cover is removed before data is checked, so even an empty response
            // reveals the page.
            loadingBG.setVisibility(View.GONE);
            ivBack.setVisibility(View.GONE);
            hideLoading();
            if (data == null || data.resp == null) {
                return;
            }
            if (headerViewHolder != null) {
                headerViewHolder.bind(0, data.resp);
            }
            if (data.resp != null) {
                homePage = data.resp;
            }
            // data.resp.user is dereferenced here without a null check, unlike in cacheUser.
            updateFocusState(data.resp.user.isFocused);
            // The counts from the response are written into LoginState.
            LoginState.setFocusedCount(data.resp.focusedCount);
            LoginState.setFansCount(data.resp.fansCount);
        }
    };

    private void updateFocusState(int isFocused) {
        // 0 means not followed; any other value shows the followed style on both the header button
        // and the title bar button.
        if (isFocused == 0) {
            setFocusButton("+ 关注", R.drawable.bg_user_follow, getResources().getColor(R.color.white));
            setTitleFocusButton("+ 关注", R.drawable.bg_toppic_follow, getResources().getColor(R.color.color_ED3943));
        } else {
            setFocusButton("已关注", R.drawable.bg_user_send, getResources().getColor(R.color.color_CCCCCC));
            setTitleFocusButton("已关注", R.drawable.bg_user_send, getResources().getColor(R.color.color_CCCCCC));
        }
    }

    private void setTitleFocusButton(String title, int background, int textColor) {
        userTvTitleFocus.setText(title);
        userTvTitleFocus.setBackgroundResource(background);
        userTvTitleFocus.setTextColor(textColor);
    }

    private void setFocusButton(String title, int background, int textColor) {
        userTvFocus.setText(title);
        userTvFocus.setBackgroundResource(background);
        userTvFocus.setTextColor(textColor);
    }

    private void setupSwipeRefresh() {
        swipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefreshView.setColorSchemeResources(R.color.color_tabs_item_view_line, R.color.color_FFE1DE, R.color.color_F7F3F3);
        swipeRefreshView.setOnRefreshListener(this);
    }

    private void initMenu() {
        if (LoginState.isCurrentUser(userId)) {
            // On the user's own page the follow and message buttons are removed from the start.
            userTvTitleFocus.setVisibility(View.GONE);
            userTvFocus.setVisibility(View.GONE);
            userTvSend.setVisibility(View.GONE);
        }

        // Opening the popup hides the more icon in onViewClicked, and onDismissed shows it again.
        menuHelper = new UserPopupWindow();
        menuHelper.setListener(new UserPopupWindow.PopupActionListener() {
            @Override
            public void onDismissed() {
                userIvMore.setVisibility(View.VISIBLE);
            }

            @Override
            public void onShare() {
                share();
            }

            @Override
            public void onSend() {
                sendMessage();
            }
        });

        // Built on the app bar. handleResponse binds the profile into it once it exists.
        headerViewHolder = new UserHomePageHeaderViewHolder(appBarLayout);
    }

    private void share() {
        // The helper is created once and reused. It is made even before the early return, while
        // homePage is still null.
        if (shareHelper == null) {
            shareHelper = new ShareHelper(this);
        }
        if (homePage == null) return;
        ShareContent shareContent = ShareContent.forUser(userId, homePage.user.nickName, homePage.user.headImage);
        shareHelper.setShareContent(shareContent);
        shareHelper.show();
    }

    @OnClick({R.id.user_iv_more,R.id.user_iv_back, R.id.user_iv_share, R.id.user_tv_focus, R.id.user_tv_send, R.id.user_tv_title_focus, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.user_iv_back:
                finish();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.user_iv_share:
                share();
                break;
            case R.id.user_iv_more:
                userIvMore.setVisibility(View.INVISIBLE);
                menuHelper.show(view, this);
                break;
            // Both follow buttons share the same toggle.
            case R.id.user_tv_title_focus:
            case R.id.user_tv_focus:
                toggleFocus();
                break;
            case R.id.user_tv_send:
                sendMessage();
                break;
            default:
                break;
        }
    }

    private void sendMessage() {
        if (homePage == null) return;
        // Chatting needs a login. Otherwise the login screen opens, and the chat is not resumed
        // afterwards.
        if (LoginState.isLoggedIn()) {
            ChatHelper.getInstance().startChat(this, userId);
        } else {
            LoginActivity.startLoginActivity(this);
        }
    }

    private void toggleFocus() {
        if (homePage == null) return;
        // Passes the current isFocused so the manager can decide whether to follow or unfollow.
        FocusManager.getInstance().toggleFocus(this,homePage.user.guid, 1, homePage.user.isFocused, new FocusManager.Callback() {

            @Override
            public void onResult(boolean result, boolean islike) {
                // On success, the local flag and both buttons are updated and a FocusEvent is
                // posted; analytics is sent only when following someone else. On failure, only a
                // toast is shown.
                if (result) {
                    if (islike) {
                        ToastUtils.show("关注成功");
                        EventBus.getDefault().post(new FocusEvent(true, homePage.user.guid, true));
                        homePage.user.isFocused = 1;
                        updateFocusState(1);
                        if (!LoginState.isCurrentUser(userId)){
                            Analytics.sendEvent(String.valueOf(userId),"mhl_fans");
                            Logger.e("==========","=======通知"+userId+"被关注======");
                        }

                    } else {
                        EventBus.getDefault().post(new FocusEvent(false, homePage.user.guid, true));
                        ToastUtils.show("取消关注成功");
                        homePage.user.isFocused = 0;
                        updateFocusState(0);
                    }
                } else {
                    ToastUtils.show("网络不给力，待会再试试吧～");
                }
            }
        });
    }

    /**
     * A VIEW intent (a link) takes userId from the URI's "userId" query parameter via
     * NumberParser. Any other intent uses the "intent_user_id" extra. jumpType is read in both
     * cases.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            jumpType = intent.getIntExtra("jump", 0);
            if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                Uri uri = intent.getData();
                if (uri != null) {
                    String s = CommonUtils.getQueryParameter(uri, "userId");
                    userId = NumberParser.parse(s).longValue();
                }
            } else {
                userId = intent.getLongExtra("intent_user_id", -1);
            }
        }
    }

    /**
     * Handles FocusEvent posts. It ignores unsuccessful events, events for other users, and events
     * before the profile has loaded.
     */
    public void onEvent(FocusEvent event) {
        if (event != null && event.getResult() && homePage != null && homePage.user != null) {
            boolean isEquals = false;
            if (homePage.user.guid == event.getId()) {
                isEquals = true;
            }
            if (isEquals) {
                if (event.isFocus()) {
                    homePage.user.isFocused = 1;
                } else {
                    homePage.user.isFocused = 0;
                }
                // Only the selected state changes here; the text and background set by
                // updateFocusState stay as they are.
                userTvFocus.setSelected(homePage.user.isFocused == 1);
                userTvTitleFocus.setSelected(homePage.user.isFocused == 1);
            }
        }
    }

    private void setupStatusBar() {
        // With a navigation bar, the status bar becomes translucent. Without one, the layout
        // extends under the status bar. Both flags apply only from KitKat on, while the colour
        // call below always runs.
        if (CommonUtils.hasNavigationBar(getWindowManager())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//使内容不留出状态栏位置
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//布局向上扩张到status bar的位置
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }
        }
        StatusBarUtils.setColor(this, Color.BLACK, true, null);
    }

    private void setupViewPager() {
        // Fragment order must match tabTitles. The two listeners that follow keep pager swipes and
        // tab taps in step both ways.
        fragments = new ArrayList<>();
        fragments.add(UserHomeEssayListFragment.newInstance(userId));
        fragments.add(UserDiaryFragment.newInstance(userId));
        userViewPager.setAdapter(new MHLFragmentPagerAdapter(getSupportFragmentManager(), fragments, null));
        userViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(userTab));
        userTab.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(userViewPager));
        userTab.addOnTabSelectedListener(this);
        // Tabs are added after the listeners are registered, so the pager and tabs stay linked
        // from the first tab onward.
        setupTabs();
    }

    private void setupTabs() {
        for (int i = 0; i < tabTitles.length; i++) {
            addTab(userTab, tabTitles[i], R.layout.home_tab_item);
        }
    }

    private void addTab(TabLayout tabLayout, String tile, int layoutId) {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // Inflated with no parent, so the root's layout params in the XML are not applied.
        View view = layoutInflater.inflate(layoutId, null, false);
        TextView text = (TextView) view.findViewById(R.id.home_tab_name);
        text.setText(tile);
        tabLayout.addTab(tabLayout.newTab().setCustomView(view));
    }

    @Override
    public void onRefresh() {
        // The bounds check guards against a current item with no fragment; only the visible page
        // refreshes.
        if (fragments.size() > userViewPager.getCurrentItem()) {
            fragments.get(userViewPager.getCurrentItem()).refresh();
        }
    }

    /**
     * Null-checked so that a call arriving after the view has gone does nothing.
     */
    public void stopRefreshing() {
        if (swipeRefreshView != null) {
            swipeRefreshView.setRefreshing(false);
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

}
