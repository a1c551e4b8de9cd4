package com.dream.wedding.module.homepage.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dream.wedding.framework.BaseMvpFragment;

import java.util.List;

/**
 * Pages of the home tab's diary strip, one fragment per tab. The home tab builds a new adapter
 * with new fragments each time its tabs are rebuilt; this adapter removes the pages it destroys,
 * so the fragments of an earlier set are not shown again in place of the new ones.
 */
public class HomeFragmentAdapter extends FragmentStatePagerAdapter {
    private final List<BaseMvpFragment> fragments;

    public HomeFragmentAdapter(FragmentManager fm, List<BaseMvpFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
