/*
 * Shows the user's collections as five tabs, each backed by a list fragment, paged by a ViewPager
 * under a sliding tab strip. initViewPager builds the tab titles and the fragments as two lists in
 * the same order, and TabPagerAdapter pairs them by index. onCreate sets the status bar, then
 * calls initPage, builds the title bar and sets up the pager, in that order.
 */
package com.dream.wedding.module.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.pagerslidingtabstrip.PagerSlidingTabStrip;
import com.dream.wedding.module.user.fragment.CaseListFragment;
import com.dream.wedding.module.user.fragment.CollectDiaryListFragment;
import com.dream.wedding.module.user.fragment.ComboListFragment;
import com.dream.wedding.module.user.fragment.EssayListFragment;
import com.dream.wedding.ui.user.collect.CollectDiaryBookFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.PageInfo;
import unnamed.StatusBarUtils;
import unnamed.CommonUtils;

/**
 * 我的收藏
 */
public class MyCollectListActivity extends BaseFragmentActivity {


    @BindView(R.id.title_view)
    TitleView mTitleView;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    @BindView(R.id.pagerStrip)
    PagerSlidingTabStrip mPagerStrip;
    private ArrayList<BaseFragment> fragments = new ArrayList<>();
    private String[] tabTitles;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, Color.WHITE, true, mTitleView);
        initPage();
        initTitleBar();
        initViewPager();
    }

    private void initViewPager() {
        // Titles and fragments are matched by position: the tab at index i shows titles[i] over
        // fragments[i], so a new tab must be added to both lists at the same index.
        tabTitles = new String[]{getResources().getString(R.string.shangpin),
                getResources().getString(R.string.riji),
                getResources().getString(R.string.rijiben),
                getResources().getString(R.string.post),
                getResources().getString(R.string.anli)};
        fragments.add(ComboListFragment.newInstance());
        fragments.add(CollectDiaryListFragment.newInstance());
        fragments.add(CollectDiaryBookFragment.newInstance());
        fragments.add(EssayListFragment.newInstance());
        fragments.add(CaseListFragment.newInstance());
        mViewpager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments, Arrays.asList(tabTitles)));
        // Two pages on each side of the current one stay alive, so moving to a nearby tab does not
        // recreate its fragment.
        mViewpager.setOffscreenPageLimit(2);
        // The strip reads its tabs from the pager's adapter, so it is attached only after
        // setAdapter.
        mPagerStrip.setViewPager(mViewpager);
        mViewpager.setCurrentItem(0);
    }

    private void initTitleBar() {
        mTitleView.setStyle(TitleView.STYLE_DEFAULT)
                .setTitle("我的收藏")
                .showBackButton()
                .setBackClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).setBackgroundColor(getResources().getColor(R.color.white));

    }

    @Override
    protected String getPageName() {
        return "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collect_list_view;
    }

    public static void start(BaseFragmentActivity activity, PageInfo via) {
        Intent intent = new Intent(activity, MyCollectListActivity.class);
        intent.putExtra("intent_page_jump", via);
        activity.startActivity(intent);
    }


    class TabPagerAdapter extends FragmentStatePagerAdapter {

        private List<? extends BaseFragment> fragments;
        private List<String> titles;

        public TabPagerAdapter(FragmentManager fm, List<? extends BaseFragment> fragments, List<String> titles) {
            super(fm);
            // A list that CommonUtils.isEmpty rejects is replaced by a new empty list, so getCount
            // returns 0 for it.
            if (CommonUtils.isEmpty(fragments)) {
                this.fragments = new ArrayList<>();
            } else {
                this.fragments = fragments;
            }
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance built in initViewPager rather than creating a new one.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // An empty titles list gives blank tab labels. Otherwise titles must be at least as
            // long as fragments, or a position past its end throws IndexOutOfBoundsException.
            if (titles.isEmpty()) {
                return "";
            }
            return titles.get(position);
        }
    }

}
