package com.dream.wedding.ui.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.ui.community.fragment.CommunityDiscoverFragment;
import com.dream.wedding.ui.community.fragment.CommunityFocusFragment;
import com.luck.picture.lib.PictureSelectorActivity;

/**
 * The community tab of the main screen: the discover feed and the feed of followed users, as two
 * pages under the tabs 发现 and 关注. Each page loads the first time it is shown. 发帖子 and 发视频
 * pick pictures or a video for the main screen's result (188 and 1890), which opens the publish
 * screen with them.
 */
public class TabCommunityFragment extends BaseFragment {
    private static final String[] TITLES = {"发现", "关注"};

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_community;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewPager pager = (ViewPager) view.findViewById(R.id.community_pager);
        TabLayout tabs = (TabLayout) view.findViewById(R.id.community_tabs);
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new CommunityDiscoverFragment() : new CommunityFocusFragment();
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        tabs.setupWithViewPager(pager);
        view.findViewById(R.id.community_post_tv).setOnClickListener(v ->
                PictureSelectorActivity.start(getActivity(), PictureSelectorActivity.TYPE_IMAGE, 9, 188));
        view.findViewById(R.id.community_video_tv).setOnClickListener(v ->
                PictureSelectorActivity.start(getActivity(), PictureSelectorActivity.TYPE_VIDEO, 1, 1890));
    }
}
