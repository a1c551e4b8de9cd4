/*
 * Connects TabHomeFragment's view fields to views found by id under a root view, and routes clicks
 * from six of those views to onViewClicked. The constructor does all lookups and listener setup in
 * one pass. ButterKnife's Utils throws an IllegalStateException that quotes the given description
 * if a required id is missing. unbind clears the fragment's fields and detaches the listeners, and
 * a second call throws.
 */
package com.dream.wedding.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.CandyAutoExpand;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.base.widget.MHLScrollView;
import com.dream.wedding.base.widget.XSwipeRefreshLayout;
import com.dream.wedding.base.widget.tablayout.TabLayout;
import com.library.banner.BannerLayout;

public class TabHomeFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already released.
     */
    private TabHomeFragment target;

    /**
     * The views that have click listeners are kept here so unbind can detach them.
     */
    private View viewTabMore;
    private View viewTvLocationName;
    private View viewSearchTvHome;
    private View viewIvAdLeft;
    private View viewIvAdRightTop;
    private View viewIvAdRightBottom;

    @UiThread
    public TabHomeFragment_ViewBinding(final TabHomeFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_location_name, "field 'tvLocationName' and method 'onViewClicked'");
        target.tvLocationName = Utils.castView(view, R.id.tv_location_name, "field 'tvLocationName'", TextView.class);
        viewTvLocationName = view;
        // DebouncingOnClickListener ignores further clicks until its posted re-enable runs, so a
        // rapid double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.search_tv_home, "field 'searchTvHome' and method 'onViewClicked'");
        target.searchTvHome = Utils.castView(view, R.id.search_tv_home, "field 'searchTvHome'", FontSsTextView.class);
        viewSearchTvHome = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.searchViewFront = Utils.findRequiredViewAsType(source, R.id.search_view_front, "field 'searchViewFront'", LinearLayout.class);
        target.homeBannerView = Utils.findRequiredViewAsType(source, R.id.home_banner_view, "field 'homeBannerView'", BannerLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_ad_left, "field 'ivAdLeft' and method 'onViewClicked'");
        target.ivAdLeft = Utils.castView(view, R.id.iv_ad_left, "field 'ivAdLeft'", ImageView.class);
        viewIvAdLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_ad_right_top, "field 'ivAdRightTop' and method 'onViewClicked'");
        target.ivAdRightTop = Utils.castView(view, R.id.iv_ad_right_top, "field 'ivAdRightTop'", ImageView.class);
        viewIvAdRightTop = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_ad_right_bottom, "field 'ivAdRightBottom' and method 'onViewClicked'");
        target.ivAdRightBottom = Utils.castView(view, R.id.iv_ad_right_bottom, "field 'ivAdRightBottom'", ImageView.class);
        viewIvAdRightBottom = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.homeRecAdLayout = Utils.findRequiredViewAsType(source, R.id.home_rec_ad_layout, "field 'homeRecAdLayout'", LinearLayout.class);
        target.homeTabs = Utils.findRequiredViewAsType(source, R.id.home_tabs, "field 'homeTabs'", TabLayout.class);
        target.homeTabsShadeView = Utils.findRequiredView(source, R.id.home_tabs_shade_view, "field 'homeTabsShadeView'");
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.home_viewPager, "field 'mViewPager'", ViewPager.class);
        target.mScroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'mScroll'", MHLScrollView.class);
        target.swipeRefreshView = Utils.findRequiredViewAsType(source, R.id.swipeRefreshView, "field 'swipeRefreshView'", XSwipeRefreshLayout.class);
        target.candyAutoExpand = Utils.findRequiredViewAsType(source, R.id.candy_auto_expand, "field 'candyAutoExpand'", CandyAutoExpand.class);
        // tab_more has no field and is bound only for its click.
        view = Utils.findRequiredView(source, R.id.tab_more, "method 'onViewClicked'");
        viewTabMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is cleared before anything else, so a second unbind hits the exception instead of
        // clearing the fields again.
        TabHomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are set to null so the fragment no longer holds views from the released
        // layout.
        target.tvLocationName = null;
        target.searchTvHome = null;
        target.searchViewFront = null;
        target.homeBannerView = null;
        target.ivAdLeft = null;
        target.ivAdRightTop = null;
        target.ivAdRightBottom = null;
        target.homeRecAdLayout = null;
        target.homeTabs = null;
        target.homeTabsShadeView = null;
        target.mViewPager = null;
        target.mScroll = null;
        target.swipeRefreshView = null;
        target.candyAutoExpand = null;

        // Detaching the listeners drops each view's reference to target, which the anonymous
        // listeners held.
        viewTvLocationName.setOnClickListener(null);
        viewTvLocationName = null;
        viewSearchTvHome.setOnClickListener(null);
        viewSearchTvHome = null;
        viewIvAdLeft.setOnClickListener(null);
        viewIvAdLeft = null;
        viewIvAdRightTop.setOnClickListener(null);
        viewIvAdRightTop = null;
        viewIvAdRightBottom.setOnClickListener(null);
        viewIvAdRightBottom = null;
        viewTabMore.setOnClickListener(null);
        viewTabMore = null;
    }
}
