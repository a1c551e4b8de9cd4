/*
 * Builds a two-row filter header from one inflated layout: a tab strip, plus an indicator
 * ViewPager whose pages are CandyFixedTabIndicator views. Callers configure it through the chained
 * setters and then call setupIndicators. That call inflates two or three indicator pages depending
 * on viewType and gives titles and listeners to all but the last page. If a content ViewPager was
 * set, it also links the indicator pager to it and binds the tab strip to it. getIndicator and
 * notifyLocationData read the indicators that call creates, so they belong after it.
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
import unnamed.Logger;
import unnamed.OnFilterDoneListener;

/**
 * 筛选菜单栏：索引区域的 ViewPager 与内容区域的 ViewPager 联动
 */
public class CandyFilterTabStrip extends LinearLayout {


    private PagerSlidingTabStrip pagerStrip;
    private ViewPager indicatorPager;
    /**
     * Indicator pages in display order; null until setupIndicators runs, and each call replaces it
     * with a fresh list.
     */
    private List<View> indicators;

    private CandyFixedTabIndicator secondIndicator;
    private CandyFixedTabIndicator thirdIndicator;
    private CandyFixedTabIndicator firstIndicator;
    private ViewPager viewPager;
    private int viewType;
    private Context context;
    private OnFilterDoneListener onFilterDoneListener;
    private CandyFixedTabIndicator.OnItemClickListener onItemClickListener;

    public CandyFilterTabStrip(Context context) {
        this(context, null);
    }

    public CandyFilterTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public CandyFilterTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Inflating with a null parent drops the root's XML layout params, so explicit full-width,
        // wrap-height params are supplied when the view is added below.
        View view = LayoutInflater.from(context).inflate(R.layout.candy_filter_tab_strip, null);
        indicatorPager = (ViewPager) view.findViewById(R.id.indicator_pager);
        pagerStrip = (PagerSlidingTabStrip) view.findViewById(R.id.pager_strip);
        // Must come after both lookups, since setBgColor writes to both views; a later call to
        // setBgColor replaces this default.
        setBgColor(getResources().getColor(R.color.color_F7F3F3));
        addView(view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        initData();
    }

    public void setBgColor(@ColorInt int bgColor) {
        pagerStrip.setBackgroundColor(bgColor);
        indicatorPager.setBackgroundColor(bgColor);
    }

    private void initData() {
        AppConfigManager.init();
    }

    /**
     * Setters only store values and return this for chaining; the values take effect only when
     * setupIndicators runs afterwards.
     */
    public CandyFilterTabStrip setViewType(int viewType) {
        this.viewType = viewType;
        return this;
    }

    public CandyFilterTabStrip setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        return this;
    }

    public CandyFilterTabStrip setOnFilterDoneListener(OnFilterDoneListener onFilterDoneListener) {
        this.onFilterDoneListener = onFilterDoneListener;
        return this;
    }

    public CandyFilterTabStrip setOnItemClickListener(CandyFixedTabIndicator.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    /**
     * When viewType is 2 this builds two pages (filter mode plus a bare one) with offscreen limit
     * 2; otherwise it builds three (non-filter, filter, bare) with limit 3. Each limit is at least
     * the page count minus one, so every page stays attached while paging. The last page in each
     * branch skips setupIndicator, so it gets no titles, tabs or listeners.
     */
    public void setupIndicators() {
        indicators = new ArrayList<>();
        if (viewType == 2) {
            firstIndicator = (CandyFixedTabIndicator) LayoutInflater.from(context).inflate(R.layout.candy_indicator, null);
            setupIndicator(firstIndicator, true);
            indicators.add(firstIndicator);
            CandyFixedTabIndicator forthIndicator = (CandyFixedTabIndicator) LayoutInflater.from(context).inflate(R.layout.candy_indicator, null);
            indicators.add(forthIndicator);
            CandyFilterPagerAdapter pagerAdapter = new CandyFilterPagerAdapter(indicators);
            indicatorPager.setOffscreenPageLimit(2);
            indicatorPager.setAdapter(pagerAdapter);
        } else {
            secondIndicator = (CandyFixedTabIndicator) LayoutInflater.from(context).inflate(R.layout.candy_indicator, null);
            setupIndicator(secondIndicator, false);
            indicators.add(secondIndicator);
            thirdIndicator = (CandyFixedTabIndicator) LayoutInflater.from(context).inflate(R.layout.candy_indicator, null);
            setupIndicator(thirdIndicator, true);
            indicators.add(thirdIndicator);
            CandyFixedTabIndicator fourthIndicator = (CandyFixedTabIndicator) LayoutInflater.from(context).inflate(R.layout.candy_indicator, null);
            indicators.add(fourthIndicator);
            CandyFilterPagerAdapter pagerAdapter = new CandyFilterPagerAdapter(indicators);
            indicatorPager.setOffscreenPageLimit(3);
            indicatorPager.setAdapter(pagerAdapter);
        }
        // Without a content pager, neither the link listener nor the strip binding is installed,
        // so setViewPager must be called before this method.
        if (null != viewPager) {
            indicatorPager.addOnPageChangeListener(new LinkPageChangeListener(indicatorPager, viewPager));
            pagerStrip.setViewPager(viewPager);
        }
    }


    /**
     * Titles depend on both isFilter and viewType: for example, viewType 100 gets three titles in
     * filter mode and two otherwise. A non-filter viewType with no matching case, such as 2,
     * leaves items null, so setTitles is skipped before initTabs and initPanels run. Listeners are
     * copied at this moment, so they must be set beforehand.
     */
    public void setupIndicator(CandyFixedTabIndicator indicator, boolean isFilter) {
        String[] items = null;
        indicator.setViewType(viewType);
        indicator.setFilterMode(isFilter);
        if (isFilter) {
            switch (viewType) {
                case 2:
                    items = new String[]{"城市", "区域", "筛选", "综合排序"};
                    break;
                case 100:
                    items = new String[]{"城市", "商圈", "排序"};
                    break;
                default:
                    items = new String[]{"城市", "区域", "综合排序", "筛选"};
                    break;
            }
        } else {
            switch (viewType) {
                case 1:
                    items = new String[]{"城市", "价格", "综合排序"};
                    break;
                case 3:
                case 4:
                case 5:
                case 8:
                    items = new String[]{"城市", "价格", "综合排序"};
                    break;
                case 11:
                    items = new String[]{"城市", "综合排序", "筛选"};
                    break;
                case 12:
                    items = new String[]{"城市", "综合排序", "筛选"};
                    break;
                case 9:
                    items = new String[]{"城市", "全部分类", "筛选", "综合排序"};
                    break;
                case 10:
                    items = new String[]{"城市", "商品价格", "筛选", "综合排序"};
                    break;
                case 100:
                    items = new String[]{"城市", "排序"};
                    break;
            }
        }
        if (null != items) {
            indicator.setTitles(items);
        }
        indicator.initTabs();
        indicator.initPanels();
        indicator.setOnFilterDoneListener(onFilterDoneListener);
        indicator.setOnItemClickListener(onItemClickListener);
    }

    /**
     * Serves a fixed list of prebuilt views. instantiateItem attaches the view at a position and
     * returns it as the page key, isViewFromObject matches that key by identity, and destroyItem
     * detaches the same view so it can be reattached later.
     */
    class CandyFilterPagerAdapter extends PagerAdapter {

        private List<View> views;

        public CandyFilterPagerAdapter(List<View> views) {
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
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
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
     * Positions follow insertion order in setupIndicators; for example, 1 is the filter-mode page
     * when viewType is not 2.
     */
    public CandyFixedTabIndicator getIndicator(int pos) {
        return (CandyFixedTabIndicator) indicators.get(pos);
    }

    /**
     * type 2 refreshes the page built in the viewType-2 branch. Otherwise the viewType argument,
     * not the field, chooses the page: 1 refreshes the non-filter page and 2 the filter-mode page.
     * Any other combination does nothing.
     */
    public void notifyLocationData(int type, int viewType) {
        if (type == 2) {
            Logger.e("TabStrip", "notifyLocationData" + type + "|" + viewType);
            firstIndicator.refreshLocation();
        } else if (viewType == 1) {
            if (secondIndicator == null) {
                Logger.e("TabStrip", "notifyLocationData" + type + "|" + viewType);
            }
            secondIndicator.refreshLocation();
        } else if (viewType == 2) {
            Logger.e("TabStrip", "notifyLocationData" + type + "|" + viewType);
            thirdIndicator.refreshLocation();
        }
    }
}
