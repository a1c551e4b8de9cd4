/*
 * Adapts a list of fragments to a ViewPager, one page per fragment in list order; the list is held
 * as given, not copied.
 */
package com.dream.wedding.module.space.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One page per space list fragment, in list order.
 */
public class SpacePagerAdapter extends FragmentPagerAdapter {

    private final List<? extends Fragment> fragments;

    public SpacePagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as no pages, so the pager asks getItem for nothing.
        return fragments == null ? 0 : fragments.size();
    }
}
