/*
 * Hosts a two-tab pager of the user's own published content, with one MinePublishedFragment per
 * tab: diary first, posts second. The start helper packs a jump type into the "intent_type" extra.
 * onCreate reads that extra before building the pages, and setupPages uses it to choose the
 * opening tab. The inner adapter hands the fixed fragment list and tab titles to a
 * FragmentStatePagerAdapter, and the tab strip follows the ViewPager once it is attached.
 */
package com.dream.wedding.ui.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.pagerslidingtabstrip.PagerSlidingTabStrip;
import com.dream.wedding.ui.mine.fragment.MinePublishedFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.PageInfo;
import unnamed.StatusBarUtils;

/**
 * 我的发布页面，分新娘日记和帖子两个标签
 */
public class MinePublishedActivity extends BaseFragmentActivity {

    @BindView(R.id.title_view)
    TitleView mTitleView;
    @BindView(R.id.pagerStrip)
    PagerSlidingTabStrip mPagerStrip;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;

    /**
     * Tab labels, filled in setupPages; entry i labels fragments.get(i).
     */
    private String[] titles;
    private ArrayList<BaseFragment> fragments = new ArrayList<BaseFragment>();

    /**
     * Jump types read from "intent_type" are 1 and 2, unlike the fragment's own list types 0 and
     * 1, so the two sets of constants are not interchangeable.
     */
    public static int TYPE_DIARY = 1;
    public static int TYPE_POST = 2;
    /**
     * Stays 0 when there is no intent or no extra, and 0 opens the posts tab.
     */
    private int pageType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(MinePublishedActivity.this, Color.WHITE, true, mTitleView);
        initCommon();
        // Must run before setupPages, which picks the starting tab from pageType.
        readIntentType();
        setupTitle();
        setupPages();
    }

    private void readIntentType() {
        Intent intent = getIntent();
        if (intent != null) {
            pageType = intent.getIntExtra("intent_type", 0);
        }
    }

    private void setupTitle() {
        mTitleView.setStyle(TitleView.STYLE_DEFAULT).setTitle("我的发布").setOnBackClickListener(view -> finish()).setBackgroundColor(getResources().getColor(R.color.white));
    }

    private void setupPages() {
        titles = new String[]{"新娘日记", getResources().getString(R.string.post)};
        fragments.add(MinePublishedFragment.newInstance(MinePublishedFragment.TYPE_DIARY));
        fragments.add(MinePublishedFragment.newInstance(MinePublishedFragment.TYPE_POST));
        mViewpager.setAdapter(new PublishedPagerAdapter(getSupportFragmentManager(), fragments, Arrays.asList(titles)));
        // With only two pages, a limit of 1 keeps the other tab's fragment alive while either is
        // shown.
        mViewpager.setOffscreenPageLimit(1);
        mPagerStrip.setViewPager(mViewpager);
        // Only TYPE_DIARY (1) opens the diary tab at index 0; TYPE_POST (2), a missing extra (0)
        // or any other value opens the posts tab at index 1.
        if (pageType == TYPE_DIARY) {
            mViewpager.setCurrentItem(0);
        } else {
            mViewpager.setCurrentItem(1);
        }
    }

    @Override
    protected String getPageName() {
        return "";
    }

    class PublishedPagerAdapter extends FragmentStatePagerAdapter {

        private List<? extends BaseFragment> fragments;
        private List<String> titles;

        public PublishedPagerAdapter(FragmentManager fm, List<? extends BaseFragment> fragments, List<String> titles) {
            super(fm);
            // When CommonUtils.isEmpty reports the list empty, an empty list is used instead, so
            // getCount returns 0.
            if (CommonUtils.isEmpty(fragments)) {
                this.fragments = new ArrayList<BaseFragment>();
            } else {
                this.fragments = fragments;
            }
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A non-empty titles list needs one entry per fragment, since position indexes it
            // directly.
            if (titles.isEmpty()) {
                return "";
            } else {
                return titles.get(position);
            }
        }
    }

    /**
     * The PageInfo is stored under "intent_page_jump"; this class reads back only "intent_type".
     */
    public static void start(BaseFragmentActivity activity, int jumpType, PageInfo pageInfo) {
        Intent intent = new Intent(activity, MinePublishedActivity.class);
        intent.putExtra("intent_page_jump", pageInfo);
        intent.putExtra("intent_type", jumpType);
        activity.startActivity(intent);
    }

}
