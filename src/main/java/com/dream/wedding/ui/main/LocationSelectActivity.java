package com.dream.wedding.ui.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.tablayout.TabLayout;
import com.dream.wedding.module.homepage.adapter.MHLFragmentPagerAdapter;
import com.dream.wedding.ui.main.fragment.LocationChinaFragment;
import com.dream.wedding.ui.main.fragment.LocationOverseasFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.LocationStore;
import unnamed.PageInfo;
import unnamed.StatusBarUtils;

/**
 * Picks the location of the home and mall tabs: 国内 (provinces and cities) and 海外 in two tabs.
 * The tab of the current choice opens first. A pick is saved to LocationStore and announced with
 * a HomeLocationEvent by the tab's fragment, which then closes this screen.
 */
public class LocationSelectActivity extends BaseFragmentActivity {
    private static final String[] TAB_TITLES = {"国内", "海外"};

    private TitleView titleView;
    private TabLayout locationTabs;
    private ViewPager viewPager;

    public static void start(BaseFragmentActivity activity, PageInfo pageInfo) {
        Intent intent = new Intent(activity, LocationSelectActivity.class);
        intent.putExtra("intent_page_jump", pageInfo);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_location_select;
    }

    @Override
    protected String getPageName() {
        return "LocationSelect";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView = (TitleView) findViewById(R.id.title_view);
        locationTabs = (TabLayout) findViewById(R.id.location_tabs);
        viewPager = (ViewPager) findViewById(R.id.location_view_pager);
        StatusBarUtils.setStatusBar(this, Color.WHITE, true, titleView);
        titleView.setTitle("选择城市");
        setupTabs();
    }

    private void setupTabs() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new LocationChinaFragment());
        fragments.add(new LocationOverseasFragment());
        viewPager.setAdapter(new MHLFragmentPagerAdapter(getSupportFragmentManager(), fragments, Arrays.asList(TAB_TITLES)));
        for (String title : TAB_TITLES) {
            locationTabs.addTab(locationTabs.newTab().setText(title));
        }
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(locationTabs));
        locationTabs.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
        // An overseas choice opens on the 海外 tab; no choice or one in China on 国内.
        int current = LocationStore.isChinaMode ? 0 : 1;
        viewPager.setCurrentItem(current, false);
        locationTabs.getTabAt(current).select();
    }
}
