/*
 * Shows a filterable list of wedding venues: a search bar with a schedule-date picker sits above a
 * four-tab drop-down menu whose panels (city, area, filter, sort) each edit one shared
 * PlaceSearchParam and then push it to the PlaceResultView that serves as the menu's content view.
 * onCreate registers with EventBus, reads the filter config and only then builds the menu, because
 * FilterView is handed that config during the build. After the menu exists,
 * LocationDataUtils.prepare(2, 2) is called, and onEvent reloads the city panel when a DataOkEvent
 * with beanId 2 and beanSecondId 2 arrives. The area tab is enabled only while the chosen location
 * has areas.
 */
package com.dream.wedding.ui.place;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.DropDownMenu;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.bean.eventbus.DataOkEvent;
import com.dream.wedding.bean.pojo.AppConfigResponse;
import com.dream.wedding.bean.pojo.CandyFilterItem;
import com.dream.wedding.bean.pojo.ItemBean;
import com.dream.wedding.bean.pojo.LocationItem;
import com.dream.wedding.bean.pojo.PlaceSearchParam;
import com.dream.wedding.bean.pojo.SearchHot;
import com.dream.wedding.ui.place.filtrate.AreaView;
import com.dream.wedding.ui.place.filtrate.FilterView;
import com.dream.wedding.ui.place.filtrate.LocationView;
import com.dream.wedding.ui.place.filtrate.PlaceResultView;
import com.dream.wedding.ui.place.filtrate.SortView;
import com.dream.wedding.ui.search.SearchActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import unnamed.AppConfigManager;
import unnamed.DateFormatUtils;
import unnamed.DatePicker;
import unnamed.DatePickerBase;
import unnamed.DateUtils;
import unnamed.DisplayUtils;
import unnamed.HotSearchManager;
import unnamed.LocationConfig;
import unnamed.LocationDataUtils;
import unnamed.ReferrerInfo;
import unnamed.StatusBarUtils;

public class AllPlaceActivity extends BaseFragmentActivity {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.tv_search_time)
    FontSsTextView tvSearchTime;
    @BindView(R.id.tv_search_icon)
    ImageView tvSearchIcon;
    @BindView(R.id.tv_search_content)
    FontSsTextView tvSearchContent;
    @BindView(R.id.search_layout)
    LinearLayout searchLayout;
    @BindView(R.id.drop_down_menu)
    DropDownMenu dropDownMenu;

    /**
     * Single search state read by every panel listener and by the date picker. FilterView's
     * onPicked replaces this reference outright, so code must read the field each time rather than
     * keep its own copy.
     */
    private PlaceSearchParam searchParam = new PlaceSearchParam();
    /**
     * Titles pair by index with the views added to dropDownViews, so both orders must stay
     * aligned; index 1 is the area tab, which is addressed by number in setTabTextAt and
     * setTabEnabled.
     */
    private String[] tabTitles = {"城市", "区域", "筛选", "预约优先"};
    private List<View> dropDownViews = new ArrayList<>();
    private PlaceResultView placeResultView;
    private LocationView locationView;
    private AreaView areaView;
    private List<LocationItem> locationItems;
    private CandyFilterItem allPlaceConfig;
    /**
     * minDate is fixed when the activity is created and bounds the picker from below. selectedDate
     * is changed element by element on selection, but a reset replaces the whole array.
     */
    int[] minDate = DateUtils.getCurrentDate();
    int[] selectedDate = DateUtils.getCurrentDate();
    private SearchHot searchHot;

    public static void launch(BaseFragmentActivity activity, ReferrerInfo referrerInfo) {
        Intent intent = new Intent(activity, AllPlaceActivity.class);
        intent.putExtra("intent_page_jump", referrerInfo);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onEvent is only delivered while the
        // activity is alive.
        EventBus.getDefault().register(this);
        StatusBarUtils.setStatusBarColor(this, Color.WHITE, true, searchLayout);
        // Must run before initDropDownMenu, since filterView.setParam reads allPlaceConfig.
        loadCandyFilterConfig();
        initDropDownMenu();
        LocationDataUtils.prepare(2, 2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_place;
    }

    /**
     * If any level of the config is missing, allPlaceConfig is left unchanged, which is null on
     * the first call, and FilterView receives null.
     */
    private void loadCandyFilterConfig() {
        AppConfigResponse.AppConfigBean appConfigBean = AppConfigManager.getAppConfig();
        if (appConfigBean != null && appConfigBean.candyPageFilter != null) {
            if (appConfigBean.candyPageFilter.placeType != null) {
                allPlaceConfig = appConfigBean.candyPageFilter.placeType.allPlaceConfig;
            }
        }
    }

    private void initDropDownMenu() {
        // With a saved location, its name is copied only when non-empty, and the id is derived
        // from the saved list. Otherwise the search falls back to the nationwide entry with id 1,
        // wrapped in a one-item list.
        if (LocationConfig.hasSavedLocation(2)) {
            LinkedList<LocationItem> locationItems = LocationConfig.savedSelectedList;
            String savedLocationName = LocationConfig.getSavedLocationName();
            if (!DisplayUtils.isEmpty(savedLocationName)) {
                searchParam.location.locationAllName = savedLocationName;
            }
            searchParam.location.locationId = LocationConfig.getLocationIdFrom(locationItems);
            searchParam.location.selectedList = LocationConfig.savedSelectedList;
        } else {
            searchParam.location.locationAllName = "全国";
            searchParam.location.locationId = 1;
            LinkedList<LocationItem> locationItems = new LinkedList<>();
            locationItems.add(new LocationItem(1, 1, "全国", 1));
            searchParam.location.selectedList = locationItems;
        }
        // Default sort 6 matches the fourth tab title and the third sort item below.
        searchParam.sort = 6;//6：预约优先
        placeResultView = new PlaceResultView(this);
        placeResultView.setSearchParam(searchParam);
        // This list is fetched again and handed to locationView when onEvent fires.
        locationItems = LocationDataUtils.getLocationList(searchParam.location.locationId, 2, 2, 2, true);
        locationView = new LocationView(this);
        locationView.setLocationData(searchParam.location, locationItems);
        // Choosing a city resets the area tab text to its placeholder, because any earlier area
        // belonged to the previous city, then reloads the area panel for the new city.
        locationView.setOnLocationClickListener(new LocationView.OnLocationClickListener() {
            @Override
            public void onLocationClick(LocationItem locationItem) {
                searchParam.location.locationId = locationItem.locationId;
                dropDownMenu.setTabText(locationItem.locationName);
                dropDownMenu.setTabTextAt("区域", 1);
                dropDownMenu.closeMenu();
                placeResultView.setSearchParam(searchParam);
                showAreasForLocation(locationItem);
            }
        });
        areaView = new AreaView(this);
        // An area pick overwrites locationId with the area's own id; locationAllName and
        // selectedList are left as they were.
        areaView.setOnAreaItemClickListener(new AreaView.OnAreaItemClickListener() {
            @Override
            public void onAreaItemClick(int id, int locationId, String name) {
                searchParam.location.locationId = locationId;
                dropDownMenu.setTabTextAt(name, 1);
                dropDownMenu.closeMenu();
                placeResultView.setSearchParam(searchParam);
            }
        });

        SortView sortView = new SortView(this);
        sortView.setOnSortItemClickListener(new SortView.OnSortItemClickListener() {
            @Override
            public void onSortItemClick(int sort, String itemValue) {
                searchParam.sort = sort;
                dropDownMenu.setTabText(itemValue);
                dropDownMenu.closeMenu();
                placeResultView.setSearchParam(searchParam);
            }
        });
        List<ItemBean> itemBeen = new ArrayList<>();
        itemBeen.add(new ItemBean(1, "综合排序"));
        itemBeen.add(new ItemBean(7, "好评优先"));
        itemBeen.add(new ItemBean(6, "预约优先"));
        itemBeen.add(new ItemBean(10, "日记最多"));
        itemBeen.add(new ItemBean(11, "离我最近"));
        sortView.setItems(itemBeen, 2);
        FilterView filterView = new FilterView(this);
        filterView.setParam(allPlaceConfig, searchParam);
        filterView.setOnPickedListener(new FilterView.OnPickedListener() {
            @Override
            public void onPicked(PlaceSearchParam param) {
                // Replaces the shared param with the object FilterView returns. Every listener
                // reads the field rather than a captured copy, so all of them see the new object.
                searchParam = param;
                dropDownMenu.closeMenu();
                placeResultView.setSearchParam(searchParam);
            }
        });
        dropDownViews.add(locationView);
        dropDownViews.add(areaView);
        dropDownViews.add(filterView);
        dropDownViews.add(sortView);
        dropDownMenu.setDropDownViews(Arrays.asList(tabTitles), dropDownViews, placeResultView);
        // Seeds the picker from a stored date: it formats as yyyy.MM.dd and splits on an escaped
        // dot, because split takes a regex. A date of 0 counts as no date, which is also what a
        // reset writes.
        if (searchParam != null && searchParam.date > 0) {
            String formatDate = DateFormatUtils.formatDate(searchParam.date, "yyyy.MM.dd");
            String[] split = formatDate.split("\\.");
            selectedDate[0] = Integer.parseInt(split[0]);
            selectedDate[1] = Integer.parseInt(split[1]);
            selectedDate[2] = Integer.parseInt(split[2]);
            tvSearchTime.setText(String.format("档期 %s", DateFormatUtils.formatDate(searchParam.date, "yyyy年MM月dd日")));
        }
        // The hot keyword's title becomes the search box hint; with no keyword, the layout's own
        // hint stays.
        searchHot = new HotSearchManager().getWeddingPlaceKeywords();
        if (searchHot != null) {
            tvSearchContent.setHint(searchHot.title);
        }
        // Tab 0 shows the joined names of the selected list when they are non-empty; otherwise it
        // keeps its default title.
        if (searchParam != null && searchParam.location != null && !DisplayUtils.isEmpty(LocationConfig.getLocationNames(searchParam.location.selectedList))) {
            dropDownMenu.setTabTextAt(LocationConfig.getLocationNames(searchParam.location.selectedList), 0);
        }
        // findLocationItem may find no match in the loaded list; showAreasForLocation then
        // disables the area tab.
        showAreasForLocation(LocationDataUtils.findLocationItem(searchParam.location.locationId, locationItems));
    }

    @Override
    protected String getPageName() {
        return "placeLookupSeller";
    }

    @OnClick({R.id.back_btn, R.id.tv_search_time, R.id.search_bg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.tv_search_time:
                showDatePicker();
                break;
            case R.id.search_bg:
                // The search box opens SearchActivity with the referrer kept by the base activity.
                SearchActivity.start(this, referrerInfo, 2, 4);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drop-down panel and only leaves the page when none is showing.
        if (dropDownMenu.isMenuShowing()) {
            dropDownMenu.closeMenu();
        } else {
            super.onBackPressed();
        }
    }

    private void showDatePicker() {
        // Closes any open panel so it is not left open behind the dialog.
        if (dropDownMenu.isMenuShowing()) {
            dropDownMenu.closeMenu();
        }
        final DatePicker picker = new DatePicker(this, 0);
        picker.setCanceledOnTouchOutside(true);
        picker.setShowLabel(true);
        picker.setTopLineHeight(2);
        picker.setTopLineColor(getResources().getColor(R.color.color_ED3943));
        picker.setDividerColor(getResources().getColor(R.color.color_ED3943));
        picker.setShowDivider(true);//设置是否显示分割线
        picker.setOffset(10, 0);
        picker.setTextSize(15);//设置文本大小
        picker.setMinDate(minDate[0], minDate[1], minDate[2]);//设置最小可选择的日期
        // The range ends five years after the start, on the same month and day.
        picker.setMaxDate(minDate[0] + 5, minDate[1], minDate[2]);//设置最大可选择的日期
        picker.setSelectedDate(selectedDate[0], selectedDate[1], selectedDate[2]);//设置默认的日期
        picker.setCancelable(false);//设置是否可以关闭
        picker.setTitleVisible(true);//设置Title是否可见
        // Reset restores the placeholder label, writes date 0 (the no-date value tested in
        // initDropDownMenu), refreshes results and moves the default selection back to today.
        picker.setOnResetListener(new DatePickerBase.OnResetListener() {
            @Override
            public void onReset() {
                tvSearchTime.setText("查询档期");
                searchParam.date = 0;
                placeResultView.setSearchParam(searchParam);
                selectedDate = DateUtils.getCurrentDate();
            }
        });
        picker.setWheelTextColor(getResources().getColor(R.color.b2));
        picker.setTextColor(getResources().getColor(R.color.color_ED3943));
        picker.setSelectedTextColor(getResources().getColor(R.color.b2));
        picker.setLineColor(getResources().getColor(R.color.color_ED3943));
        picker.setOnDateSelectedListener(new DatePicker.OnDateSelectedListener() {
            @Override
            public void onDateSelected(String year, String month, String day) {
                // The wheel delivers strings; Integer.parseInt throws if any of them is not a
                // plain number.
                selectedDate[0] = Integer.parseInt(year);
                selectedDate[1] = Integer.parseInt(month);
                selectedDate[2] = Integer.parseInt(day);
                tvSearchTime.setText(String.format("档期 %s年%s月%s日", year, month, day));
                // Rebuilds a yyyy.MM.dd string from the three parts and parses it into the param's
                // date with the same pattern that initDropDownMenu formats with.
                String date = String.format("%s.%s.%s", year, month, day);
                searchParam.date = DateFormatUtils.parseDate(date, "yyyy.MM.dd");
                placeResultView.setSearchParam(searchParam);
            }
        });
        // Each wheel change rewrites the header as year-month-day joined by hyphens, taking the
        // changed part from the callback and the other two from the picker's current values.
        picker.setOnDateChangedListener(new DatePicker.OnDateChangedListener() {
            @Override
            public void onYearChanged(int position, String date) {
                picker.setDateText(date + "-" + picker.getMonth() + "-" + picker.getDay());
            }

            @Override
            public void onMonthChanged(int position, String date) {
                picker.setDateText(picker.getYear() + "-" + date + "-" + picker.getDay());
            }

            @Override
            public void onDayChanged(int position, String date) {
                picker.setDateText(picker.getYear() + "-" + picker.getMonth() + "-" + date);
            }
        });
        picker.show();
    }

    /**
     * EventBus delivers events to methods named onEvent. Only the matching ids reload the city
     * list for the current locationId; the area panel is not refreshed here.
     */
    public void onEvent(DataOkEvent dataOkEvent) {
        if (dataOkEvent != null) {
            if (dataOkEvent.beanId == 2
                    && dataOkEvent.beanSecondId == 2) {
                locationItems = LocationDataUtils.getLocationList(searchParam.location.locationId, 2, 2, 2, true);
                locationView.setLocationData(searchParam.location, locationItems);
            }
        }
    }

    /**
     * A null location disables tab 1. Otherwise the tab is enabled and filled only when the
     * location has areas and both views exist; an empty or null area list disables it.
     */
    public void showAreasForLocation(LocationItem locationItem) {
        if (locationItem == null) {
            dropDownMenu.setTabEnabled(1, false);
        } else {
            List<LocationItem> areas = LocationDataUtils.getAreasOf(locationItem);
            if (!DisplayUtils.isEmptyList(areas) && dropDownMenu != null && areaView != null) {
                dropDownMenu.setTabEnabled(1, true);
                areaView.setData(areas);
            } else if (dropDownMenu != null) {
                dropDownMenu.setTabEnabled(1, false);
            }
        }
    }
}
