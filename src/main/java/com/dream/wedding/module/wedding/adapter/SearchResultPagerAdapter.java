/*
 * Serves a fixed list of fragments to a ViewPager by index, and the page count is the list size.
 * getItemPosition keeps the default answer, and destroyItem does nothing. Together these keep
 * pages that were already created in place.
 */
package com.dream.wedding.module.wedding.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * @desc : 搜索结果的viewpager的适配器
 */
public class SearchResultPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments;

    public SearchResultPagerAdapter(FragmentManager fm,ArrayList<Fragment> fragments) {
        super(fm);
        // The caller's list is kept by reference, not copied.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // The default FragmentPagerAdapter answer is POSITION_UNCHANGED, so existing pages are not
        // rebuilt on notifyDataSetChanged.
        return super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 不销毁页面，保留已创建的 Fragment
    }
}
