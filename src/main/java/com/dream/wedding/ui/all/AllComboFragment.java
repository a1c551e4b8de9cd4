/*
 * Shows the package list for fixed page type 9 inside a fragment, using the same filter flow as
 * AllComboActivity but without a title bar or search. initData reads the type-9 price ranges from
 * the app config and picks the starting location in the shared ComboFilter. initViews then builds
 * location, price and sort panels over one ComboResultView and loads the first page. Each panel
 * listener writes into that ComboFilter and reloads with it, and a DataOkEvent for type 9 with
 * second id 1 refreshes the location panel.
 */
package com.dream.wedding.ui.all;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.base.widget.DropDownMenu;
import com.dream.wedding.bean.eventbus.DataOkEvent;
import com.dream.wedding.bean.pojo.AppConfigResponse;
import com.dream.wedding.bean.pojo.ItemBean;
import com.dream.wedding.bean.pojo.LocationItem;
import com.dream.wedding.bean.pojo.RangeItem;
import com.dream.wedding.ui.all.view.ComboResultView;
import com.dream.wedding.ui.all.view.SortPriceView;
import com.dream.wedding.ui.place.filtrate.ComboLocationView;
import com.dream.wedding.ui.place.filtrate.SortView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import unnamed.LocationDataLoader;
import unnamed.LocationStore;
import unnamed.AppConfigManager;
import unnamed.CommonUtils;
import unnamed.ComboFilter;

/**
 * 全部婚纱
 */

public class AllComboFragment extends BaseFragment {
    @BindView(R.id.drop_down_menu)
    DropDownMenu dropDownMenu;
    // 区域 价格 与商品排序
    private String[] tabNames = {"区域", "商品价格", "预约最多"};
    // 筛选参数
    private ComboFilter filterParams = new ComboFilter();
    private List<RangeItem> priceRanges; // 价格区域
    private ComboLocationView locationView; // 地区view
    private List<View> tabViews = new ArrayList<>();
    private ComboResultView resultView; // 婚纱结果视图

    public static AllComboFragment newInstance() {
        AllComboFragment fragment = new AllComboFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_all_layout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated can run again for the same fragment instance when its view is
        // recreated. EventBus throws on a second registration of the same subscriber, so the check
        // is needed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initData must run first, because initViews reads the priceRanges and
        // filterParams.location that it sets.
        initData();
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initData() {
        // The pair (9, 1) is the same one onEvent matches before refreshing the location panel.
        LocationDataLoader.load(9, 1);
        // 获取配置数据
        AppConfigResponse.AppConfigBean appConfig = AppConfigManager.getAppConfig();
        priceRanges = new ArrayList<>();
        filterParams.type = 9;
        if (appConfig != null && appConfig.candyPageFilter != null && appConfig.candyPageFilter.weddingDress != null
                && appConfig.candyPageFilter.weddingDress.combo != null && appConfig.candyPageFilter.weddingDress.combo.priceOption != null) {
            priceRanges = appConfig.candyPageFilter.weddingDress.combo.priceOption.priceList;
        }
        // Same location rule as the activity's ordinary types: use the stored selection for type 9
        // if there is one, otherwise id 1 "全国" with a one-item list.
        if (LocationStore.hasSelectedLocation(9)) {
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

    private void initViews() {

        resultView = new ComboResultView(context);
        // Sort 6 is "预约最多", matching the third tab's label and position 4 passed to
        // sortView.setItems.
        filterParams.sort = 6;
        resultView.loadData(filterParams);
        locationView = new ComboLocationView(context, 9, filterParams.location.locationId);
        locationView.setLocationData(filterParams.location);
        locationView.setOnLocationClickListener(new ComboLocationView.OnLocationClickListener() {
            @Override
            public void onLocationClick(int locationId, String name) {
                // Re-picking the current location just closes the menu. Only locationId is
                // updated, while the name and list fields keep their starting values.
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
        SortPriceView sortPriceView = new SortPriceView(context);
        sortPriceView.setOnPriceItemClickListener(new SortPriceView.PriceSelectListener() {
            @Override
            public void onPriceSelected(RangeItem item) {
                // Reloads only for a first or different price pick, keeping one range in the list;
                // a "全部" range is labelled "全部价格".
                if (CommonUtils.isEmptyList(filterParams.priceRangeList) || !filterParams.priceRangeList.get(0).equals(item)) {
                    filterParams.priceRangeList.clear();
                    filterParams.priceRangeList.add(item);
                    dropDownMenu.setTabText(item.content.equals("全部") ? "全部价格" : item.content);
                    dropDownMenu.closeMenu();
                    resultView.loadData(filterParams);
                } else {
                    dropDownMenu.closeMenu();
                }
            }
        });
        sortPriceView.setData(priceRanges);

        SortView sortView = new SortView(context);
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

        sortView.setItems(items, 4);
        // Cleared because initViews can run again on the same instance, and panels from the
        // earlier run must not remain ahead of the new ones.
        tabViews.clear();
        tabViews.add(locationView);
        tabViews.add(sortPriceView);
        tabViews.add(sortView);
        dropDownMenu.setDropDownMenu(Arrays.asList(tabNames), tabViews, resultView);
        // Replaces the first tab's label with the starting location chosen in initData.
        if (LocationStore.hasSelectedLocation(9)) {
            dropDownMenu.setTabTextAt(LocationStore.getSelectedLocationName(), 0);
        } else {
            dropDownMenu.setTabTextAt("全国", 0);
        }
    }

    public DropDownMenu getDropDownMenu() {
        return dropDownMenu;
    }

    /**
     * Called by EventBus for posted DataOkEvents. Only type 9 with second id 1 re-feeds the
     * current location into the panel.
     */
    public void onEvent(DataOkEvent event) {
        if (event != null && event.beanId == 9 && event.beanSecondId == 1) {
            locationView.setLocationData(filterParams.location);
        }
    }
}
