/*
 * Shows one destination. The intent supplies its id, title and view type, and the id is written
 * into the CandyFilterParams and CandyCacheParams singletons as "locationId". The tabs are not
 * built until a diary search returns. Every error, failure or empty result gives two tabs (goods
 * and sellers); any diaries add a third diary tab. A filter strip sits above the tab pager and
 * calls onFilterDone, which refreshes the fragment on the current tab. onDestroy clears both
 * singletons.
 */
package com.dream.wedding.ui.candy;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.BaseTabScrollFragment;
import com.dream.wedding.base.widget.MHLScrollView;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.bean.response.ArticleBaseListResponse;
import com.dream.wedding.module.homepage.adapter.MHLFragmentPagerAdapter;
import com.dream.wedding.ui.candy.fragment.MallCandyTabComboFragment;
import com.dream.wedding.ui.candy.fragment.MallCandyTabDiaryFragment;
import com.dream.wedding.ui.candy.fragment.MallCandyTabSellerFragment;
import com.dream.wedding.ui.candy.view.DestinationFilterTabStrip;
import com.dream.wedding.ui.candy.view.DestinationFixedTabIndicator;
import com.dream.wedding.ui.candy.view.LinkPageChangeListener;
import com.dream.wedding.ui.search.SearchActivity;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import unnamed.DebouncedClickListener;
import unnamed.OnFilterDoneListener;
import unnamed.WeddingApi;
import unnamed.ApiCallback;
import unnamed.PageInfo;
import unnamed.CacheUtils;
import unnamed.StatusBarUtils;
import unnamed.CommonUtils;
import unnamed.CandyFilterParams;
import unnamed.CandyCacheParams;

public class DestinationActivity extends BaseFragmentActivity implements OnFilterDoneListener, PtrHandler {
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.candy_strip)
    DestinationFilterTabStrip candyStrip;
    @BindView(R.id.fragment_viewpager)
    ViewPager fragmentViewpager;
    @BindView(R.id.scroll_view)
    MHLScrollView scrollView;
    @BindView(R.id.pfl_root)
    PtrClassicFrameLayout pflRoot;
    @BindView(R.id.loading_bg)
    View loadingBg;
    private long spaceId ; //目的地id
    /**
     * Only a default; readIntent overwrites it with the intent's title extra.
     */
    private String title = "热门目的地";
    /**
     * Number of diaries requested in loadArticles to decide whether the diary tab appears.
     */
    private int pageSize = 3;
    private int viewType;
    private List<BaseTabScrollFragment> fragments;

    /**
     * Also writes the location id into the caller's PageInfo map under "siteID" before passing
     * that PageInfo in the intent.
     */
    public static void start(BaseFragmentActivity activity,PageInfo pageInfo, long locationId, String name,int viewType) {
        pageInfo.infoMap.put("siteID",String.valueOf(locationId));
        Intent intent = new Intent(activity, DestinationActivity.class);
        intent.putExtra("intent_page_jump",pageInfo);
        intent.putExtra("intent_space_id", locationId);
        intent.putExtra("intent_title", name);
        intent.putExtra("view_type", viewType);
        activity.startActivity(intent);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.destination_activity;
    }

    @Override
    protected String getPageName() {
        return "Destination";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The intent is read before super.onCreate, so spaceId, title, viewType and the singleton
        // params are already set during the base class's setup.
        readIntent();
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, Color.WHITE, true,titleView);
        initBaseViews();
        initTitleBar();
        loadArticles();
    }

    private void readIntent() {
        Intent intent = getIntent();
        title = intent.getStringExtra("intent_title");
        spaceId = intent.getLongExtra("intent_space_id",0);
        viewType = intent.getIntExtra("view_type",0);
        CandyFilterParams.getInstance().getParams().put("locationId",spaceId);
        CandyCacheParams.getInstance().getParams().put("locationId",spaceId);
    }

    private void initTitleBar() {
        titleView.setStyle(TitleView.STYLE_NORMAL)
                .setRightIcon(R.drawable.serach_black_icon)
                .setTitle((CharSequence) title)
                .setRightClickListener(new DebouncedClickListener(this,2000) {
                    @Override
                    public void onSingleClick(View v) {
                        SearchActivity.start(DestinationActivity.this, DestinationActivity.this.pageInfo, viewType, 0);
                    }
                });

        initPullRefresh();
    }

    /**
     * titles and fragments are filled in the same order, so index 2 is the diary tab and exists
     * only when has3Article is true.
     */
    private void loadTabs(boolean has3Article) {
        List<String> titles = new ArrayList<>();
        titles.add("商品");
        titles.add("商家");
        if (has3Article) titles.add("精选日记");
        fragments = new ArrayList<>();

        fragments.add(MallCandyTabComboFragment.newInstance(viewType));
        fragments.add(MallCandyTabSellerFragment.newInstance(viewType));
        if (has3Article) fragments.add(MallCandyTabDiaryFragment.newInstance(viewType));
        // A limit of 3 keeps every tab's fragment alive while switching pages.
        fragmentViewpager.setOffscreenPageLimit(3);
        final MHLFragmentPagerAdapter adapter = new MHLFragmentPagerAdapter(getSupportFragmentManager(), fragments,
                titles);
        fragmentViewpager.setAdapter(adapter);
        // 选中第一个
        fragmentViewpager.setCurrentItem(selectedTab);
        // The scroll view's helper must point at the visible fragment; onPageSelected updates it
        // on each page change.
        scrollView.getHelper().setCurrentContainer(fragments.get(selectedTab));
        candyStrip.setViewType(viewType)
                .setViewPager(fragmentViewpager)
                .setOnItemClickListener(new TabClickListener())
                .setOnFilterDoneListener(this)
                .setupIndicators();
        candyStrip.getPagerSlidingTabStrip().setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                scrollView.getHelper().setCurrentContainer(fragments.get(position));
                // 精选日记页面没有过滤
                if (!CommonUtils.isEmpty(fragments) && position == 2) {
                    candyStrip.getIndicatorViewPager().setVisibility(View.GONE);
                } else {
                    candyStrip.getIndicatorViewPager().setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Keeps the strip's indicator pager in step with the fragment pager as pages change.
        fragmentViewpager.addOnPageChangeListener(new LinkPageChangeListener(fragmentViewpager,
                candyStrip.getIndicatorViewPager()));

        // The loading cover is removed only once tabs exist, so it stays up until loadArticles
        // gets an answer.
        loadingBg.setVisibility(View.GONE);
    }

    /**
     * Computed on the first scroll event as status bar height plus 55 dp, and reused after that.
     */
    private int headerOffset;
    private void initPullRefresh() {
        // The frame is configured here, but checkCanDoRefresh always returns false, so pulling
        // never starts a refresh.
        pflRoot.setEnabledNextPtrAtOnce(true);
        pflRoot.setLastUpdateTimeRelateObject(this);
        pflRoot.setPtrHandler(this);
        pflRoot.setKeepHeaderWhenRefresh(true);
        pflRoot.setPullToRefresh(false);
        scrollView.setOnScrollListener(new MHLScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY, int lastY) {
                if (headerOffset == 0) {
                    headerOffset = StatusBarUtils.getStatusBarHeight() + CommonUtils.dp2px(55.0F);
                }

                candyStrip.getLocationOnScreen(stripLocation);

                // scrollY against lastY gives the scroll direction, and the strip background is
                // picked from that.
                if (scrollY >= lastY) { // 下滑
                    candyStrip.setBgColor(getResources().getColor(R.color.white));
                } else { // 上滑
                    candyStrip.setBgColor(getResources().getColor(R.color.color_F7F3F3));
                }

            }
        });
    }

    private int selectedTab = 0;
    private int[] stripLocation = new int[2];

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return false;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {

    }

    /**
     * The strip calls this after a filter change; only the current tab's fragment is refreshed,
     * and the filter values themselves live in the shared params singletons.
     */
    @Override
    public void onFilterDone() {
        // 过滤完毕后，刷新tab
        fragments.get(fragmentViewpager.getCurrentItem()).refresh();
    }

    private void scrollToStrip() {
        int[] xy = new int[2];
        candyStrip.getLocationOnScreen(xy);
        // Scrolls to the strip's on-screen y plus a fixed 5000 px.
        scrollView.scrollTo(0, xy[1] + 5000);
    }

    class TabClickListener implements DestinationFixedTabIndicator.OnItemClickListener {

        private TabClickListener() {
        }

        @Override
        public void onItemClick(View v, int pos, boolean isDouble) {
            scrollToStrip();
            candyStrip.getIndicator(fragmentViewpager.getCurrentItem()).selectTab(pos);
        }
    }

    private void loadArticles() {
        // Requests pageSize diaries for viewType; the result decides between two and three tabs.
        WeddingApi.searchDiaryList(pageSize, viewType, true, 1, new ApiCallback<ArticleBaseListResponse>() {

            @Override
            public void onError(ArticleBaseListResponse response, String msg, int id) {
                super.onError(response, msg, id);
                loadTabs(false);
            }

            @Override
            public void onFailure(Throwable throwable) {
                loadTabs(false);
            }

            @Override
            public void onResponse(ArticleBaseListResponse response, String msg, int id) {
                if (response == null || CommonUtils.isEmpty(response.resp)) {
                    loadTabs(false);
                } else {
                    loadTabs(true);
                    // The response is cached as JSON under the request path followed by viewType,
                    // so each view type keeps its own entry.
                    CacheUtils.putCache("/app/api/article/searchDiaryList" + viewType, JSON.toJSONString(response));
                }
            }

            @Override
            public void onPreLoaded(String msg, ArticleBaseListResponse response) {
                super.onPreLoaded(msg, response);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The singletons outlive the activity, so the locationId set in readIntent is cleared
        // here.
        CandyFilterParams.getInstance().clear();
        CandyCacheParams.getInstance().clear();
    }
}
