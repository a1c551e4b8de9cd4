/*
 * Shows a filterable list of wedding service packages for one category, picked by an integer page
 * type. The type arrives either as the "intent_type" extra from launch or as the "type" query
 * parameter of an ACTION_VIEW link. parseIntent turns that type into a title, a page name, price
 * ranges or an overseas filter config from the app config, plus a starting location inside the
 * shared ComboFilter. initMenus then builds the drop-down tabs over a ComboResultView and loads
 * the first page; each tab listener writes its choice into that same ComboFilter and reloads with
 * it. A DataOkEvent for this page type refreshes the location panel from the filter.
 */
package com.dream.wedding.ui.all;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.DropDownMenu;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.bean.eventbus.DataOkEvent;
import com.dream.wedding.bean.pojo.AppConfigResponse;
import com.dream.wedding.bean.pojo.CandyFilterItem;
import com.dream.wedding.bean.pojo.ItemBean;
import com.dream.wedding.bean.pojo.LocationItem;
import com.dream.wedding.bean.pojo.RangeItem;
import com.dream.wedding.ui.all.view.ComboResultView;
import com.dream.wedding.ui.all.view.SortPriceView;
import com.dream.wedding.ui.candy.view.DressPhotoComboFilterView;
import com.dream.wedding.ui.candy.view.OverseasFilterView;
import com.dream.wedding.ui.place.filtrate.ComboLocationView;
import com.dream.wedding.ui.place.filtrate.SortView;
import com.dream.wedding.ui.search.SearchActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import unnamed.DebouncedClickListener;
import unnamed.LocationDataLoader;
import unnamed.LocationStore;
import unnamed.PageInfo;
import unnamed.AppConfigManager;
import unnamed.NumberParser;
import unnamed.StatusBarUtils;
import unnamed.CommonUtils;
import unnamed.ComboFilter;

/**
 * Known page types are 1, 3, 4, 5, 8, 9, 10, 11 and 12. Types 11 and 12 use an OverseasFilterView
 * tab instead of a price tab, and type 10 adds a DressPhotoComboFilterView tab.
 */
public class AllComboActivity extends BaseFragmentActivity {

    /**
     * Category code set in parseIntent. It selects the API name, title, filter config and tab
     * layout, and is matched against the beanId of incoming DataOkEvents.
     */
    int pageType;
    /**
     * Returned by getPageName; it stays null when pageType matches no case in parseIntent.
     */
    private String apiName;
    private AppConfigResponse.AppConfigBean appConfig;
    /**
     * Appended to pageTitle for the title bar, so type 9 shows "婚纱礼服商品".
     */
    private String defaultTitle = "商品";
    private String pageTitle;

    @BindView(R.id.drop_down_menu)
    DropDownMenu dropDownMenu;
    @BindView(R.id.title_view)
    TitleView titleView;
    /**
     * The whole query state. Every tab listener changes a field here and passes the same object to
     * resultView.loadData.
     */
    private ComboFilter filterParams = new ComboFilter();
    /**
     * Starts as an empty list in parseIntent and is replaced by the category's configured
     * priceList only when the full config path exists.
     */
    private List<RangeItem> priceRanges; // 价格区域
    /**
     * Drop-down panels, which must be added in the same order as the tab names in initMenus so
     * that each name lines up with its panel by index.
     */
    private List<View> tabViews = new ArrayList<>();
    private ComboResultView resultView; // 结果视图
    /**
     * Set only for types 11 and 12, from the config's combo entry. It stays null otherwise or when
     * that config is absent.
     */
    private CandyFilterItem filterItem = null; // 筛选
    private ComboLocationView locationView; // 地区view

    /**
     * Starts this page for a given type. Only the "intent_type" extra is read back here, by
     * parseIntent.
     */
    public static void launch(BaseFragmentActivity activity, PageInfo pageInfo, int type) {
        Intent intent = new Intent(activity, AllComboActivity.class);
        intent.putExtra("intent_page_jump", pageInfo);
        intent.putExtra("intent_type", type);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_layout;
    }

    @Override
    protected String getPageName() {
        return apiName;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // parseIntent runs before super.onCreate so that pageType, apiName and pageTitle are
        // already set when the base class starts. Before that, getPageName would return null.
        parseIntent();
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onEvent only receives events while the
        // activity lives.
        EventBus.getDefault().register(this);
        StatusBarUtils.setStatusBarColor(this, -1, true, titleView);
        initMenus();

        // The pair (pageType, 1) is the same one onEvent checks on DataOkEvent before refreshing
        // the location panel.
        LocationDataLoader.load(pageType, 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reads only the intent and AppConfigManager, never a view, which lets it run before
     * super.onCreate. It fills pageType, title, API name, price ranges or overseas config, and the
     * starting location in filterParams.
     */
    private void parseIntent() {
        // 获取配置数据
        appConfig = AppConfigManager.getAppConfig();
        Intent intent = getIntent();
        // Deep-link path: the type comes from the "type" query parameter. If the link has no data
        // or no type, pageType keeps its default 0 and the switch falls to the default case,
        // giving an empty title and a null apiName.
        if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_VIEW)) {
            Uri data = intent.getData();
            if (data != null && CommonUtils.getQueryParameter(data, "type") != null)
                pageType = NumberParser.parseInt(CommonUtils.getQueryParameter(data, "type"));
        } else {
            // A normal launch reads the extra, defaulting to type 1 ("婚礼策划").
            pageType = getIntent().getIntExtra("intent_type", 1);
        }
        priceRanges = new ArrayList<>();
        filterParams.type = pageType;

        // Each case reads its own branch of candyPageFilter. Every step of the path is
        // null-checked, so a partial config keeps the empty price list instead of throwing.
        switch (pageType) {
            case 9:
                pageTitle = "婚纱礼服";
                apiName = "findDresscombo";
                if (appConfig != null && appConfig.candyPageFilter != null
                        && appConfig.candyPageFilter.weddingDress != null
                        && appConfig.candyPageFilter.weddingDress.combo != null
                        && appConfig.candyPageFilter.weddingDress.combo.priceOption != null) {
                    priceRanges = appConfig.candyPageFilter.weddingDress.combo.priceOption.priceList;
                }
                break;
            case 1:
                apiName = "findSchemecombo";
                pageTitle = "婚礼策划";
                if (appConfig != null && appConfig.candyPageFilter != null
                        && appConfig.candyPageFilter.weddingPlanning != null
                        && appConfig.candyPageFilter.weddingPlanning.combo != null
                        && appConfig.candyPageFilter.weddingPlanning.combo.priceOption != null) {
                    priceRanges = appConfig.candyPageFilter.weddingPlanning.combo.priceOption.priceList;
                }
                break;
            case 8:
                apiName = "makeupcombo";
                pageTitle = "婚礼跟妆";
                if (appConfig != null && appConfig.candyPageFilter != null
                        && appConfig.candyPageFilter.weddingMakeup != null
                        && appConfig.candyPageFilter.weddingMakeup.combo != null
                        && appConfig.candyPageFilter.weddingMakeup.combo.priceOption != null) {
                    priceRanges = appConfig.candyPageFilter.weddingMakeup.combo.priceOption.priceList;

                }

                break;
            case 10:
                apiName = "findPhotocombo";
                pageTitle = "婚纱照";
                if (appConfig != null && appConfig.candyPageFilter != null
                        && appConfig.candyPageFilter.weddingPhoto != null
                        && appConfig.candyPageFilter.weddingPhoto.combo != null
                        && appConfig.candyPageFilter.weddingPhoto.combo.priceOption != null) {
                    priceRanges = appConfig.candyPageFilter.weddingPhoto.combo.priceOption.priceList;
                }
                break;
            case 5:
                pageTitle = "婚礼摄像";
                apiName = "videocameracombo";
                if (appConfig != null && appConfig.candyPageFilter != null
                        && appConfig.candyPageFilter.weddingVideo != null
                        && appConfig.candyPageFilter.weddingVideo.combo != null
                        && appConfig.candyPageFilter.weddingVideo.combo.priceOption != null) {
                    priceRanges = appConfig.candyPageFilter.weddingVideo.combo.priceOption.priceList;
                }
                break;
            case 4:
                pageTitle = "婚礼摄影";
                apiName = "followshotcombo";
                if (appConfig != null && appConfig.candyPageFilter != null
                        && appConfig.candyPageFilter.weddingPhotography != null
                        && appConfig.candyPageFilter.weddingPhotography.combo != null
                        && appConfig.candyPageFilter.weddingPhotography.combo.priceOption != null) {
                    priceRanges = appConfig.candyPageFilter.weddingPhotography.combo.priceOption.priceList;
                }
                break;
            case 3:
                apiName = "emceecombo";
                pageTitle = "婚礼主持";
                if (appConfig != null && appConfig.candyPageFilter != null
                        && appConfig.candyPageFilter.weddingHosting != null
                        && appConfig.candyPageFilter.weddingHosting.combo != null
                        && appConfig.candyPageFilter.weddingHosting.combo.priceOption != null) {
                    priceRanges = appConfig.candyPageFilter.weddingHosting.combo.priceOption.priceList;
                }
                break;
            // Types 11 and 12 take a whole CandyFilterItem rather than a price list;
            // OverseasFilterView consumes it in initMenus.
            case 11:
                pageTitle = "海外婚礼";
                apiName = "overseascombo";
                if (appConfig != null && appConfig.candyPageFilter != null
                        && appConfig.candyPageFilter.overseasWedding != null) {
                    filterItem = appConfig.candyPageFilter.overseasWedding.combo;
                }
                break;
            case 12:
                pageTitle = "全球旅拍";
                apiName = "travelPhotocombo";
                if (appConfig != null && appConfig.candyPageFilter != null
                        && appConfig.candyPageFilter.globalPhotography != null) {
                    filterItem = appConfig.candyPageFilter.globalPhotography.combo;
                }
                break;
            default:
                pageTitle = "";
                break;
        }
        // Picks the starting location. Type 11 is fixed to id 100000 "海外" and type 12 to id 0
        // "全部". Other types reuse a stored selection for this type if there is one, otherwise they
        // fall back to id 1 "全国".
        if (pageType == 11) {
            filterParams.location.locationAllName = "海外";
            filterParams.location.locationId = 100000;
            LinkedList<LocationItem> lists = new LinkedList<>();
            lists.add(new LocationItem(1, 100000, "海外", 100000));
            filterParams.location.selectedList = lists;
        } else if (pageType == 12) {
            filterParams.location.locationAllName = "全部";
            filterParams.location.locationId = 0;
            LinkedList<LocationItem> lists = new LinkedList<>();
            lists.add(new LocationItem(1, 0, "全部", 0));
            filterParams.location.selectedList = lists;
        } else if (LocationStore.hasSelectedLocation(pageType)) {
            LinkedList<LocationItem> hasSelectedLocationList = LocationStore.selectedLocations;
            String selectedLocationAllText = LocationStore.getSelectedLocationName();
            if (!CommonUtils.isEmpty(selectedLocationAllText)) {
                filterParams.location.locationAllName = selectedLocationAllText;
            }
            filterParams.location.locationId = LocationStore.getLocationId(hasSelectedLocationList);
            filterParams.location.selectedList = LocationStore.selectedLocations;
        } else {
            filterParams.location.locationAllName = "全国";
            filterParams.location.locationId = 1;
            LinkedList<LocationItem> lists = new LinkedList<>();
            lists.add(new LocationItem(1, 1, "全国", 1));
            filterParams.location.selectedList = lists;
        }
    }

    private void initMenus() {
        // The title reads pageTitle plus "商品". The right-hand search icon opens SearchActivity for
        // this page type through a DebouncedClickListener built with 2000L.
        titleView.setStyle(TitleView.STYLE_ICON).setRightIcon(R.drawable.serach_black_icon).setTitle((CharSequence) (pageTitle + defaultTitle)).setRightClickListener(new DebouncedClickListener(this, 2000L) {
            @Override
            public void onDebouncedClick(View v) {
                SearchActivity.start(AllComboActivity.this, AllComboActivity.this.pageJumpInfo, pageType, 1);
            }
        });
        // 区域 价格 与商品排序
        String menus[];
        // Tab names must follow the order in which tabViews is filled below. Types 11 and 12 get
        // location, sort, filter; type 10 gets location, price, filter, sort; all other types get
        // location, price, sort.
        if (pageType == 11 || pageType == 12) {
            menus = new String[]{"城市", "预约最多", "筛选"};
        } else if (pageType == 10) {
            menus = new String[]{"城市", "价格", "筛选", "预约最多"};
        } else {
            menus = new String[]{"城市", "价格", "预约最多"};
        }
        resultView = new ComboResultView(this);
        // Sort 6 is the "预约最多" entry, matching the tab label. It is set before the first loadData
        // so the first page already uses it.
        filterParams.sort = 6;
        resultView.loadData(filterParams);
        locationView = new ComboLocationView(this, pageType, filterParams.location.locationId);
        locationView.setLocationData(filterParams.location);

        locationView.setOnLocationClickListener(new ComboLocationView.OnLocationClickListener() {
            @Override
            public void onLocationClick(int locationId, String name) {
                // Picking the current location only closes the menu; a different id reloads. Only
                // locationId changes here, while locationAllName and selectedList keep their
                // starting values.
                if (filterParams.location.locationId == locationId) {
                    dropDownMenu.closeMenu();
                    return;
                }
                filterParams.location.locationId = locationId;
                dropDownMenu.setTabText(name);
                dropDownMenu.closeMenu();
                resultView.loadData(filterParams);
            }
        });
        SortView sortView = new SortView(this);
        sortView.setOnSortItemClickListener(new SortView.OnSortItemClickListener() {
            @Override
            public void onSortItemClick(int sortType, String key) {
                if (filterParams.sort == sortType) {
                    dropDownMenu.closeMenu();
                    return;
                }
                filterParams.sort = sortType;
                dropDownMenu.setTabText(key);
                dropDownMenu.closeMenu();
                resultView.loadData(filterParams);
            }
        });
        List<ItemBean> items = new ArrayList<>();
        items.add(new ItemBean(1, "综合排序"));
        items.add(new ItemBean(2, "价格正序"));
        items.add(new ItemBean(3, "价格倒序"));
        items.add(new ItemBean(4, "最新发布"));
        items.add(new ItemBean(6, "预约最多"));
        items.add(new ItemBean(11, "离我最近"));

        // Position 4 in items is the sort-6 "预约最多" entry, the same value set in filterParams.sort.
        sortView.setItems(items, 4);
        if (pageType != 11 && pageType != 12) {
            SortPriceView sortPriceView = new SortPriceView(this);
            sortPriceView.setOnPriceItemClickListener(new SortPriceView.PriceSelectListener() {
                @Override
                public void onPriceSelected(RangeItem item) {
                    // Reloads only when no price is stored yet or the pick differs from the stored
                    // one. This listener always leaves exactly one range in the list.
                    if (CommonUtils.isEmptyList(filterParams.priceRangeList) || !filterParams.priceRangeList.get(0).equals(item)) {
                        filterParams.priceRangeList.clear();
                        filterParams.priceRangeList.add(item);
                        // A "全部" range shows as "全部价格" on the tab, so the tab still reads as a
                        // price choice.
                        dropDownMenu.setTabText(item.content.equals("全部") ? "全部价格" : item.content);
                        dropDownMenu.closeMenu();
                        resultView.loadData(filterParams);
                    } else {
                        dropDownMenu.closeMenu();
                    }
                }
            });
            sortPriceView.setData(priceRanges);
            tabViews.add(locationView);
            tabViews.add(sortPriceView);

            if (pageType == 10) {
                DressPhotoComboFilterView filterPopView = new DressPhotoComboFilterView(this);
                if (appConfig != null && appConfig.candyPageFilter != null
                        && appConfig.candyPageFilter.weddingPhoto != null
                        && appConfig.candyPageFilter.weddingPhoto.combo != null) {
                    filterPopView.setData(appConfig.candyPageFilter.weddingPhoto.combo);
                }
                filterPopView.setOnPickedListener(new DressPhotoComboFilterView.OnPickedListener() {
                    @Override
                    public void onPicked(List<Integer> stylePickedList, List<Integer> colorPickedList, List<Integer> otherPickedList) {
                        // All three lists are replaced outright, so an empty pick clears that
                        // criterion. The results reload on every pick, even an unchanged one.
                        filterParams.placeDressIdList.clear();
                        filterParams.placeDressIdList.addAll(stylePickedList);
                        filterParams.placeGroupIdList.clear();
                        filterParams.placeGroupIdList.addAll(colorPickedList);
                        filterParams.placeValueIdList.clear();
                        filterParams.placeValueIdList.addAll(otherPickedList);
                        dropDownMenu.closeMenu();
                        resultView.loadData(filterParams);
                    }
                });
                tabViews.add(filterPopView);
            }
            tabViews.add(sortView);
            dropDownMenu.setDropDownMenu(Arrays.asList(menus), tabViews, resultView);
        } else {
            OverseasFilterView overseasFilter = new OverseasFilterView(this);
            overseasFilter.setData(filterItem);
            overseasFilter.setOnFilterDoneListener(new OverseasFilterView.OnFilterDoneListener() {
                @Override
                public void onFilterDone(List<RangeItem> priceSelected, List<Integer> countrySelected, List<Integer> otherSelected) {
                    // Unlike the photo filter, an empty selection leaves that list's earlier
                    // values in place, and only non-empty selections replace theirs. The results
                    // still reload every time.
                    if (!CommonUtils.isEmptyList(priceSelected)) {
                        filterParams.priceRangeList.clear();
                        filterParams.priceRangeList.addAll(priceSelected);
                    }
                    if (!CommonUtils.isEmptyList(countrySelected)) {
                        filterParams.featureList.clear();
                        filterParams.featureList.addAll(countrySelected);
                    }
                    if (!CommonUtils.isEmptyList(otherSelected)) {
                        filterParams.topicList.clear();
                        filterParams.topicList.addAll(otherSelected);
                    }
                    dropDownMenu.closeMenu();
                    resultView.loadData(filterParams);
                }
            });
            tabViews.add(locationView);
            tabViews.add(sortView);
            tabViews.add(overseasFilter);
            dropDownMenu.setDropDownMenu(Arrays.asList(menus), tabViews, resultView);
        }


        // Sets the first tab's label to the same starting location parseIntent chose for
        // filterParams.
        if (pageType == 11) {
            dropDownMenu.setTabTextAt("海外", 0);
        } else if (pageType == 12) {
            dropDownMenu.setTabTextAt("全部", 0);
        } else {
            if (LocationStore.hasSelectedLocation(pageType)) {
                dropDownMenu.setTabTextAt(LocationStore.getSelectedLocationName(), 0);
            } else {
                dropDownMenu.setTabTextAt("全国", 0);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drop-down panel. Only a press with no panel open leaves the
        // page.
        if (dropDownMenu.isShowing()) {
            dropDownMenu.closeMenu();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * EventBus delivers posted DataOkEvents to this method while the activity is registered. Only
     * the event for this page type with second id 1 re-feeds the current location into the panel.
     */
    public void onEvent(DataOkEvent event) {
        if (event != null && event.beanId == pageType && event.beanSecondId == 1) {
            locationView.setLocationData(filterParams.location);
        }
    }
}
