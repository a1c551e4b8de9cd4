/*
 * Builds a fragment pager adapter whose pages are the fragments given to its Builder, in that
 * order. The adapter has no page titles, since it passes null titles to MHLFragmentPagerAdapter.
 */
package com.dream.wedding.module.discovery.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.dream.wedding.module.homepage.adapter.MHLFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a pager, in the order they are added to its Builder.
 */
public class ContentFragmentAdapter extends MHLFragmentPagerAdapter {

    private ContentFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments, null);
    }

    public static class Builder {
        private final FragmentManager fragmentManager;
        private final List<Fragment> fragments = new ArrayList<>();

        public Builder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public Builder addFragment(Fragment fragment) {
            fragments.add(fragment);
            return this;
        }

        public ContentFragmentAdapter build() {
            // The Builder's own list is passed on, so fragments added after build also become
            // pages of that adapter.
            return new ContentFragmentAdapter(fragmentManager, fragments);
        }
    }
}
