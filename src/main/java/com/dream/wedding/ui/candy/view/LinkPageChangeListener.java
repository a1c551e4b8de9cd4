package com.dream.wedding.ui.candy.view;

import android.support.v4.view.ViewPager;

/**
 * Keeps a second ViewPager on the page of the first: when the source settles on a page, the
 * target moves to the same index (if it has one). Adding one in each direction links two pagers
 * both ways; a pager already on the page is left alone, so the two do not call each other back.
 */
public class LinkPageChangeListener implements ViewPager.OnPageChangeListener {

    private final ViewPager target;

    /**
     * @param source the pager this listener is added to
     */
    public LinkPageChangeListener(ViewPager source, ViewPager target) {
        this.target = target;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (target == null || target.getAdapter() == null) {
            return;
        }
        if (position < target.getAdapter().getCount() && target.getCurrentItem() != position) {
            target.setCurrentItem(position, false);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
