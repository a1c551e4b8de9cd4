/*
 * Feeds a ViewPager's tabs from two parallel lists supplied by the caller: getItem and getCount
 * read the fragment list, getPageTitle the title list at the same index.
 */
package com.dream.wedding.module.combo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The tabs of a product or combo detail page: fragment i is shown under title i.
 */
public class ProductPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;
    private final List<String> titles;

    public ProductPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A missing or short title list gives an empty title rather than an index error; e.g.
        // three fragments with two titles leave the third tab untitled.
        return titles != null && position < titles.size() ? titles.get(position) : "";
    }
}
