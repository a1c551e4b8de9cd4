/*
 * Runs the home tab screen. When the activity is created, it registers with EventBus, loads hot
 * search keywords, sets up pull-to-refresh and the scroll listener, and then asks the presenter
 * for banner data and diary stages. Presenter results arrive through the HomeView callbacks:
 * showBanner fills the banner carousel, the three recommended ad slots and the candy strip, while
 * showDiaryStages and showMessage rebuild the tab pager. recItems, filterTags and fragments are
 * shared between these callbacks and the click and tab handlers. A location event refreshes the
 * screen at once, or sets pendingRefresh so onHiddenChanged refreshes it when the fragment is
 * shown again.
 */
package com.dream.wedding.ui.main.fragment;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.CandyAutoExpand;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.base.widget.MHLScrollView;
import com.dream.wedding.base.widget.XSwipeRefreshLayout;
import com.dream.wedding.base.widget.tablayout.TabLayout;
import com.dream.wedding.bean.eventbus.HomeLocationEvent;
import com.dream.wedding.bean.pojo.ADBase;
import com.dream.wedding.bean.pojo.Banner;
import com.dream.wedding.bean.pojo.DiaryTag;
import com.dream.wedding.bean.pojo.FilterTag;
import com.dream.wedding.bean.pojo.RecItem;
import com.dream.wedding.bean.pojo.SugarItem;
import com.dream.wedding.bean.response.HomeBannerAdvertResponse;
import com.dream.wedding.framework.BaseMvpFragment;
import com.dream.wedding.module.homepage.adapter.HomeFragmentAdapter;
import com.dream.wedding.ui.all.HomeAllDiaryActivity;
import com.dream.wedding.ui.candy.WeddingCandyActivity;
import com.dream.wedding.ui.candy.WeddingCandyTabActivity;
import com.dream.wedding.ui.home.fragment.HomeTabPublicFragment;
import com.dream.wedding.ui.main.LocationSelectActivity;
import com.dream.wedding.ui.search.SearchActivity;
import com.library.banner.BannerLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import unnamed.LocationStore;
import unnamed.ImageLoader;
import unnamed.EventReporter;
import unnamed.StatusBarUtils;
import unnamed.ToastUtils;
import unnamed.CommonUtils;
import unnamed.ImageUrlBuilder;
import unnamed.HomeTabFactory;
import unnamed.HomeTabBundle;
import unnamed.HotSearchManager;
import unnamed.HomePresenter;
import unnamed.HomeView;
import unnamed.MvpPresenter;
import unnamed.BaseView;
import unnamed.DensityUtil;
import unnamed.ScreenUtil;
import unnamed.BannerRouter;
import unnamed.RecItemRouter;

public class TabHomeFragment extends BaseMvpFragment implements SwipeRefreshLayout.OnRefreshListener, HomeView, TabLayout.OnTabSelectedListener {

    @BindView(R.id.home_rec_ad_layout)
    LinearLayout homeRecAdLayout;
    /**
     * Ad items from the first ADBase of the latest banner data. Indices 0, 1 and 2 feed the left,
     * right-top and right-bottom slots. The field stays null until ads arrive, so the click
     * handlers check it for emptiness and size before indexing.
     */
    private List<RecItem> recItems;

    /**
     * Set by onEvent when the fragment is not visible. onHiddenChanged clears it and refreshes
     * once the fragment is shown.
     */
    private boolean pendingRefresh;

    @BindView(R.id.home_viewPager)
    ViewPager mViewPager;
    @BindView(R.id.scroll)
    MHLScrollView mScroll;
    @BindView(R.id.home_tabs)
    TabLayout homeTabs;
    @BindView(R.id.iv_ad_left)
    ImageView ivAdLeft;
    @BindView(R.id.home_tabs_shade_view)
    View homeTabsShadeView;
    @BindView(R.id.iv_ad_right_top)
    ImageView ivAdRightTop;
    @BindView(R.id.iv_ad_right_bottom)
    ImageView ivAdRightBottom;
    @BindView(R.id.swipeRefreshView)
    XSwipeRefreshLayout swipeRefreshView;//下拉刷新控件
    @BindView(R.id.search_tv_home)
    FontSsTextView searchTvHome;//首页搜索栏
    @BindView(R.id.search_view_front)
    LinearLayout searchViewFront;
    @BindView(R.id.tv_location_name)
    TextView tvLocationName;
    @BindView(R.id.home_banner_view)
    BannerLayout homeBannerView;
    @BindView(R.id.candy_auto_expand)
    CandyAutoExpand candyAutoExpand;     //小糖果
    private BaseFragmentActivity activity;
    /**
     * One title per tab fragment, taken from the latest HomeTabBundle. addTabItems creates one tab
     * per entry.
     */
    private String[] tabTitles;
    private HotSearchManager headerDataHolder = new HotSearchManager();
    /**
     * Pager pages, where the list index equals the tab position. The field is null until setupTabs
     * runs, and both onTabSelected and refreshData cast its entries to HomeTabPublicFragment.
     */
    private List<BaseMvpFragment> fragments;
    private HomeTabFactory tabFactory;
    /**
     * Filled from the latest diary stages. When it is empty, setupTabs falls back to the default
     * tabs.
     */
    private ArrayList<FilterTag> filterTags = new ArrayList<>();
    /**
     * Records which TabLayout already has the pager and selection listeners, so setupTabs can be
     * called again without adding them twice.
     */
    private TabLayout listenedTabs;


    @Override
    public BaseView provideView() {
        return asHomeView();
    }

    public HomePresenter createPresenter() {
        return new HomePresenter();
    }

    /**
     * Each call builds a new HomePresenter. loadData and refreshData reach the presenter by
     * casting getPresenter().
     */
    @Override
    public MvpPresenter providePresenter() {
        return createPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_tab_home_fragment_layout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // activity must be assigned before the setup and loading steps below, since all of them
        // read it, including the request parameters in loadData. The EventBus registration is
        // paired with the unregister call in onDestroy.
        super.onActivityCreated(savedInstanceState);
        activity = (BaseFragmentActivity) getActivity();
        StatusBarUtils.setStatusBar(activity, getResources().getColor(R.color.white), true, searchViewFront);
        EventBus.getDefault().register(this);
        loadHeaderData();
        setupRefresh();
        setupViews();
        loadData();
    }

    @Override
    protected String getPageName() {
        return TabHomeFragment.class.getSimpleName();
    }

    private void loadHeaderData() {
        // The listener on the load result calls updateSearchHint, so the hint changes once
        // keywords are available. refreshData attaches the same listener again.
        headerDataHolder.loadHotKeywords().setListener(() -> updateSearchHint());
    }

    private void setupRefresh() {
        // The spinner is shown right away while the first data loads. stopRefresh, or the scroll
        // listener in setupViews, turns it off.
        swipeRefreshView.setRefreshing(true);
        swipeRefreshView.setOnRefreshListener(this);
    }

    private void setupViews() {
        updateSearchHint();
        tvLocationName.setText(LocationStore.getLocationName());
        // Pull-to-refresh is enabled only while the first value the listener reports is 0. Any
        // other value disables it and also stops a spinner that is already running.
        mScroll.setOnScrollListener((scrollX, scrollY) -> {
            if (scrollX == 0) {
                swipeRefreshView.setEnabled(true);
            } else {
                swipeRefreshView.setEnabled(false);
                swipeRefreshView.setRefreshing(false);
            }
        });
    }

    private void updateSearchHint() {
        // No hint is set until keywords are held. Each load of the keywords updates the hint
        // through its listener.
        if (headerDataHolder.getHomeKeywords() != null) {
            final String title = headerDataHolder.getHomeKeywords().title;
            // For example, a title of X shows as 大家都在搜[X].
            searchTvHome.setText(new StringBuilder().append("大家都在搜[").append(title).append("]").toString());
        }
    }

    /**
     * Sends two separate presenter requests: banner data using request parameters built from -1L,
     * and the diary stages.
     */
    private void loadData() {
        ((HomePresenter) getPresenter()).loadHomeBanner(activity.getRequestParams(-1L));
        ((HomePresenter) getPresenter()).loadDiaryStages();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the same white status bar with searchViewFront, as onActivityCreated and
        // onHiddenChanged also do.
        StatusBarUtils.setStatusBar(activity, getResources().getColor(R.color.white), true, searchViewFront);
    }

    @OnClick({R.id.search_tv_home, R.id.tab_more, R.id.tv_location_name, R.id.iv_ad_left, R.id.iv_ad_right_top, R.id.iv_ad_right_bottom})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_tv_home:
                SearchActivity.start(activity, activity.getPageSource(), 104, 0);
                break;
            case R.id.tab_more:
                HomeAllDiaryActivity.start(activity, activity.getPageSource(), 0L);
                break;
            case R.id.tv_location_name:
                LocationSelectActivity.start(activity, activity.getPageSource());
                break;
            case R.id.iv_ad_left:
                if (!CommonUtils.isEmpty(recItems) && recItems.get(0).activity != null) {
                    EventReporter.newEvent().addEvent("homeMenghunliHotweddingClick").addInfo("adPlace", 1).onClick();
                    RecItemRouter.route(activity, recItems.get(0), activity.getPageSource());
                }
                break;
            case R.id.iv_ad_right_top:
                if (!CommonUtils.isEmpty(recItems) && recItems.size() > 1 && recItems.get(1).activity != null) {
                    EventReporter.newEvent().addEvent("homeMenghunliHotweddingClick").addInfo("adPlace", 2).onClick();
                    RecItemRouter.route(activity, recItems.get(1), activity.getPageSource());

                }
                break;
            case R.id.iv_ad_right_bottom:
                if (!CommonUtils.isEmpty(recItems) && recItems.size() > 2 && recItems.get(2).activity != null) {
                    EventReporter.newEvent().addEvent("homeMenghunliHotweddingClick").addInfo("adPlace", 3).onClick();
                    RecItemRouter.route(activity, recItems.get(2), activity.getPageSource());
                }
                break;
        }

    }


    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The page at the tab's position becomes the scroll helper's current scrollable container,
        // so that page must be a HomeTabPublicFragment. The label is then made bold at 15sp, and a
        // tab without a custom view gets no styling.
        mScroll.getHelper().setCurrentScrollableContainer(((HomeTabPublicFragment) fragments.get(tab.getPosition())).getScrollableView());
        View view = tab.getCustomView();
        if (view != null) {
            TextView textView = (TextView) view.findViewById(R.id.home_tab_name);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textView.getPaint().setFakeBoldText(true);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Relies on every tab having a custom view, which addTabView sets. The text size matches
        // the selected state, so only boldness tells the two states apart.
        TextView textView = (TextView) tab.getCustomView().findViewById(R.id.home_tab_name);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.getPaint().setFakeBoldText(false);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    private void setupTabs() {
        if (tabFactory == null) {
            tabFactory = new HomeTabFactory();
        }
        HomeTabBundle bundle;
        // Uses tabs built from the stage tags when any exist; otherwise it uses the factory's
        // default tabs.
        if (filterTags.size() > 0) {
            bundle = tabFactory.createTabs(filterTags);
        } else {
            bundle = tabFactory.createDefaultTabs(activity);
        }
        fragments = bundle.fragments;
        tabTitles = bundle.titles;
        HomeFragmentAdapter fragmentPagerAdapter = new HomeFragmentAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(fragmentPagerAdapter);
        // Half the page count, using integer division: 7 pages keep 3 offscreen and 3 pages keep
        // 1. ViewPager raises a value below 1 to its default of 1.
        mViewPager.setOffscreenPageLimit(fragments.size() / 2);
        fragmentPagerAdapter.notifyDataSetChanged();
        // Both showDiaryStages and showMessage rebuild the tabs, so old tabs are cleared first to
        // avoid duplicates.
        homeTabs.removeAllTabs();
        // Without this check, each rebuild would add another page-change listener and more
        // selection listeners, and onTabSelected would then run several times per selection.
        if (listenedTabs != homeTabs) {
            mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(homeTabs));
            homeTabs.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));
            homeTabs.addOnTabSelectedListener(this);
            listenedTabs = homeTabs;
        }
        addTabItems();
    }


    private void addTabItems() {
        final int size = tabTitles.length;
        for (int i = 0; i < size; i++) {
            addTabView(homeTabs, tabTitles[i], R.layout.home_tab_item);
        }
    }

    private void addTabView(@NonNull final TabLayout tabLayout, final String title, @LayoutRes final int layoutId) {
        // Inflated with no parent, so the item root's layout parameters are not applied at
        // inflation; TabLayout sizes the view when the tab is added.
        final View tabView = LayoutInflater.from(activity).inflate(layoutId, null, false);
        final TextView textView = (TextView) tabView.findViewById(R.id.home_tab_name);
        textView.setText(title);
        final TabLayout.Tab tab = tabLayout.newTab().setCustomView(tabView);
        tabLayout.addTab(tab);
    }

    @Override
    public void showBanner(final HomeBannerAdvertResponse.HomeDataBean bean) {
        // A null bean leaves every section as it is. Otherwise each section is shown, or hidden
        // when its own list is empty.
        if (bean != null) {
            setupBanner(bean.bannerList);
            setupAds(bean.adList);
            setupCandy(bean.sugarList);
        }
    }

    //显示小糖果
    private void setupCandy(List<SugarItem> sugarItems) {
        // The full list goes into LocationStore.sugarItems, but at most the first 10 are
        // displayed; with 14 items, indices 0 to 9 are shown. A null or empty list hides the
        // strip.
        if (sugarItems != null && sugarItems.size() > 0) {
            LocationStore.sugarItems = sugarItems;
            candyAutoExpand.setVisibility(View.VISIBLE);
            if (sugarItems.size() > 10) {
                candyAutoExpand.setItems(sugarItems.subList(0, 10));
            } else {
                candyAutoExpand.setItems(sugarItems);
            }
            candyAutoExpand.setItemDelegate((position, eventActionId, sugarItem) -> {
                final int tagId = sugarItem.beanId;
                // beanId 3, 4, 5 and 8 open WeddingCandyTabActivity, 100 does nothing, and any
                // other id opens WeddingCandyActivity. The id is passed in both cases.
                switch (tagId) {
                    case 8:
                    case 3:
                    case 5:
                    case 4:
                        WeddingCandyTabActivity.start(activity, activity.getPageSource(), tagId);
                        break;
                    case 100:
                        break;
                    default:
                        WeddingCandyActivity.start(activity, activity.getPageSource(), tagId);
                        break;
                }
            });
        } else {
            candyAutoExpand.setVisibility(View.GONE);
        }
    }

    //显示banner数据
    public void setupBanner(final List<Banner> banners) {
        if (banners != null && banners.size() > 0) {
            homeBannerView.setVisibility(View.VISIBLE);
            homeBannerView.setItemSpace(CommonUtils.dp2px(8.0F));
            homeBannerView.setCenterScale(1.15f);
            // Worked example: on a 1080px screen at density 3, 50dp is 150px, so bannerW is 930.
            // cardWidth is 930 minus 139.5, which is 790.5 and truncates to 790. bannerH is 790 /
            // 2.5 = 316. The container height is the card height converted to dp, plus 30dp, then
            // converted back to px.
            float bannerW = CommonUtils.getScreenWidth(activity) - CommonUtils.dp2px(50.0F);
            int cardWidth = (int) (bannerW - 0.15 * bannerW);
            float bannerH = (float) (cardWidth / 2.5);
            homeBannerView.getLayoutParams().height = CommonUtils.dp2px((float) (CommonUtils.px2dp(activity, bannerH) + 30));
            homeBannerView.setCardIntHeight((int) bannerH);
            homeBannerView.setCardIntWidth(cardWidth);

            // The URLs keep the order of banners, so the clicked position indexes banners
            // directly.
            final ArrayList<String> picList = new ArrayList<>();
            for (int i = 0; i < banners.size(); i++) {
                picList.add(banners.get(i).picUrl);
            }
            homeBannerView.setImageUrls(picList, activity, new BannerLayout.OnBannerItemListener() {
                @Override
                public void onItemClick(int position) {
                    // adPlace is one-based, so the first banner reports 1.
                    EventReporter.newEvent().addEvent("homeMenghunliBanner").addInfo("adPlace", position + 1).onClick();
                    BannerRouter.route(banners.get(position), activity, activity.getPageSource());
                }

                @Override
                public void loadImage(ImageView imageView, String url) {
                    // The image view's layout width and height are passed to ImageUrlBuilder.build
                    // together with the URL.
                    final ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                    ImageLoader.getInstance().load(ImageUrlBuilder.build(url, layoutParams.width, layoutParams.height)).scaleType(ImageView.ScaleType.FIT_XY).into(imageView);
                }
            });
        } else {
            homeBannerView.setVisibility(View.GONE);
        }
    }

    private void setupAds(List<ADBase> list) {
        if (CommonUtils.isEmpty(list)) {
            homeRecAdLayout.setVisibility(View.GONE);
            return;
        }
        // Only the first ADBase is used, and its recItems replace the field.
        ADBase adBase = list.get(0);
        recItems = adBase.recItems;
        if (!CommonUtils.isEmpty(recItems)) {
            homeRecAdLayout.setVisibility(View.VISIBLE);

            if (recItems.size() > 0) {
                // Worked example: on a 1080px screen at density 3, 36dp is 108px, leaving 972. The
                // left slot gets 45% of that, 437.4, which truncates to 437px.
                float width = (float) (ScreenUtil.getScreenWidth() - DensityUtil.dp2px(36.0F));
                ivAdLeft.getLayoutParams().width = (int) (width * 0.45);
                ImageLoader.getInstance().load(recItems.get(0).image).scaleType(ImageView.ScaleType.FIT_XY).into(ivAdLeft);
            }
            if (recItems.size() > 1) {
                ImageLoader.getInstance().load(recItems.get(1).image).scaleType(ImageView.ScaleType.FIT_XY).into(ivAdRightTop);
            }
            if (recItems.size() > 2) {
                ImageLoader.getInstance().load(recItems.get(2).image).scaleType(ImageView.ScaleType.FIT_XY).into(ivAdRightBottom);
            }
        } else {
            homeRecAdLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showDiaryStages(final List<DiaryTag> list) {
        // The tags are cleared first, so a null list leaves filterTags empty and returns without
        // rebuilding the tabs. An empty list, by contrast, rebuilds with the default tabs.
        filterTags.clear();
        if (list == null) {
            return;
        }
        final int size = list.size();
        for (int i = 0; i < size; i++) {
            final FilterTag filterTag = new FilterTag();
            filterTag.tagId = list.get(i).tagId;
            filterTag.name = list.get(i).name;
            filterTags.add(filterTag);
        }
        setupTabs();
    }

    @Override
    public void showMessage(String message) {
        setupTabs();
    }


    @Override
    public void showError(String message) {
        // The presenter's message is not shown; the toast always uses this fixed text.
        showToast("网络请求失败！");
    }

    public void showToast(final String message) {
        // Posted to the UI thread so it can be called from any thread.
        activity.runOnUiThread(() -> ToastUtils.show(message));
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    public void stopRefresh() {
        // The null check covers the time after the binding's unbind has cleared this field.
        if (swipeRefreshView != null)
            swipeRefreshView.setRefreshing(false);
    }

    /**
     * EventBus delivers each HomeLocationEvent here. The scroll reset and the label update need a
     * non-null location name, but a refresh happens either way: at once if the fragment is
     * visible, or later through pendingRefresh.
     */
    public void onEvent(HomeLocationEvent event) {
        if (event != null && event.locationName != null) {
            mScroll.scrollTo(0, 0);
            tvLocationName.setText(event.locationName);
        }
        if (isVisible()) {
            refreshData();
        } else {
            pendingRefresh = true;
        }
    }

    public HomeView asHomeView() {
        return this;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On being shown, the status bar is reapplied and any deferred location refresh runs once.
        if (!hidden) {
            StatusBarUtils.setStatusBar(activity, getResources().getColor(R.color.white), true, searchViewFront);
            if (pendingRefresh) {
                pendingRefresh = false;
                refreshData();
            }
        }
    }

    public void refreshData() {
        headerDataHolder.loadHotKeywords().setListener(() -> updateSearchHint());
        ((HomePresenter) getPresenter()).loadHomeBanner(activity.getRequestParams(-1L));
        // Reloads the keywords and banner data, and refreshes the current page only if fragments
        // has an entry at the pager's index. Before the first setupTabs, only the header data
        // reloads. Diary stages and tabs are not reloaded here.
        if (fragments != null && fragments.size() > mViewPager.getCurrentItem()) {
            ((HomeTabPublicFragment) fragments.get(mViewPager.getCurrentItem())).refresh();

        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the EventBus subscription made in onActivityCreated.
        EventBus.getDefault().unregister(this);
    }

}
