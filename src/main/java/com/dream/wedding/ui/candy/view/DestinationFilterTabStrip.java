/*
 * Builds the same two-row header as the candy variant, but its pages are
 * DestinationFixedTabIndicator views. initViews inflates the shared layout, and the chained
 * setters store viewType, the content pager and the listeners. setupIndicators then always creates
 * three pages, configures the first two, and links the indicator pager to the content pager when
 * one was set. Construction applies no background colour; one appears only after setBgColor is
 * called.
 */
package com.dream.wedding.ui.candy.view;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.pagerslidingtabstrip.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfigManager;
import unnamed.OnFilterDoneListener;

/**
 *  筛选菜单栏：索引区域的 ViewPager 与内容区域的 ViewPager 联动
 */
public class DestinationFilterTabStrip extends LinearLayout {

    private int viewType;
    private PagerSlidingTabStrip pagerStrip;
    private ViewPager indicatorPager;
    /**
     * Null until setupIndicators runs; getIndicator reads it by insertion position.
     */
    private List<View> indicators;

    private Context context;
    private OnFilterDoneListener onFilterDoneListener;
    private DestinationFixedTabIndicator.OnItemClickListener onItemClickListener;
    private ViewPager viewPager;

    public DestinationFilterTabStrip(Context context) {
        this(context, null);
    }

    public DestinationFilterTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public DestinationFilterTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // With a null parent, the root's XML layout params are dropped, so explicit params are
        // given to addView.
        View view = LayoutInflater.from(context).inflate(R.layout.candy_filter_tab_strip,null);
        indicatorPager = (ViewPager) view.findViewById(R.id.indicator_pager);
        pagerStrip = (PagerSlidingTabStrip) view.findViewById(R.id.pager_strip);
        addView(view ,new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        initData();
    }

    public void setBgColor(@ColorInt int bgColor){
        pagerStrip.setBackgroundColor(bgColor);
        indicatorPager.setBackgroundColor(bgColor);
    }


    private void initData() {
        AppConfigManager.init();
    }

    /**
     * Like the other setters, this only stores a value; it must precede setupIndicators to take
     * effect.
     */
    public DestinationFilterTabStrip setViewType(int viewType) {
        this.viewType = viewType;
        return this;
    }

    public DestinationFilterTabStrip setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        return this;
    }

    public DestinationFilterTabStrip setOnFilterDoneListener(OnFilterDoneListener onFilterDoneListener){
        this.onFilterDoneListener = onFilterDoneListener;
        return this;
    }

    public DestinationFilterTabStrip setOnItemClickListener(DestinationFixedTabIndicator.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    /**
     * Creates three pages: a non-filter indicator, a filter-mode indicator, and a bare one with no
     * titles or listeners. An offscreen limit of 3 covers the at most two neighbours any page has,
     * so all three stay attached.
     */
    public void setupIndicators() {
        indicators = new ArrayList<>();
        DestinationFixedTabIndicator firstIndicator = (DestinationFixedTabIndicator)LayoutInflater.from(context).inflate(R.layout.destination_indicator, null);
        setupIndicator(firstIndicator,false);
        indicators.add(firstIndicator);
        DestinationFixedTabIndicator secondIndicator = (DestinationFixedTabIndicator)LayoutInflater.from(context).inflate(R.layout.destination_indicator, null);
        setupIndicator(secondIndicator,true);
        indicators.add(secondIndicator);
        DestinationFixedTabIndicator thirdIndicator = (DestinationFixedTabIndicator)LayoutInflater.from(context).inflate(R.layout.destination_indicator, null);
        indicators.add(thirdIndicator);
        DestinationFilterPagerAdapter pagerAdapter = new DestinationFilterPagerAdapter(indicators);
        indicatorPager.setOffscreenPageLimit(3);
        indicatorPager.setAdapter(pagerAdapter);
        // Pager linking and strip binding happen only if setViewPager was called first.
        if (null != viewPager) {
            indicatorPager.addOnPageChangeListener(new LinkPageChangeListener(indicatorPager, viewPager));
            pagerStrip.setViewPager(viewPager);
        }
    }


    /**
     * Every configured indicator gets the same two titles whatever viewType or isFilter are. Both
     * values are passed to the indicator before initTabs and initPanels build from the titles.
     * Listeners are copied now, so later setter calls do not reach existing pages.
     */
    public void setupIndicator(DestinationFixedTabIndicator indicator ,boolean isFilter ){
        indicator.setViewType(viewType);
        indicator.setFilterMode(isFilter);
        String[] items = new String[]{"排序","筛选"};
        indicator.setTitles(items);
        indicator.initTabs();
        indicator.initPanels();
        indicator.setOnFilterDoneListener(onFilterDoneListener);
        indicator.setOnItemClickListener(onItemClickListener);
    }

    /**
     * Keeps the prebuilt views in a fixed list; pages are keyed by the view itself, and
     * destroyItem detaches the view so the same instance can be added again.
     */
    class DestinationFilterPagerAdapter extends PagerAdapter {

        private List<View> views;

        public DestinationFilterPagerAdapter(List<View> views)
        {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View v = views.get(position);
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object){
            container.removeView(views.get(position));
        }

    }

    public PagerSlidingTabStrip getPagerSlidingTabStrip() {
        return pagerStrip;
    }

    public ViewPager getIndicatorViewPager() {
        return indicatorPager;
    }

    /**
     * 0 is the non-filter page, 1 the filter-mode page and 2 the bare page; valid only after
     * setupIndicators.
     */
    public DestinationFixedTabIndicator getIndicator(int pos) {
        return (DestinationFixedTabIndicator)indicators.get(pos);
    }

}
