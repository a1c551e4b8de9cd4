/*
 * Builds a four-tab drop-down screen with city, category, filter and sort tabs above a product
 * result view, and every tab works on one shared SingleProductFilter. initFilter reads the
 * category tree from the app config and derives the starting filter data. initDropDownMenu then
 * sets the starting location and sort, builds each tab view and wires its listener. Each listener
 * writes its choice into the shared filter, updates the tab label, closes the menu and asks the
 * result view to refresh. initFilter must run before initDropDownMenu.
 */
package com.dream.wedding.ui.all;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.base.widget.DropDownMenu;
import com.dream.wedding.bean.pojo.AppConfigResponse;
import com.dream.wedding.bean.pojo.DotFilterInfo;
import com.dream.wedding.bean.pojo.ItemBean;
import com.dream.wedding.bean.pojo.LocationItem;
import com.dream.wedding.bean.pojo.RangeItem;
import com.dream.wedding.ui.all.view.ProductCategoryView;
import com.dream.wedding.ui.all.view.ProductFilterView;
import com.dream.wedding.ui.all.view.ProductResultView;
import com.dream.wedding.ui.place.filtrate.LocationView;
import com.dream.wedding.ui.place.filtrate.SortView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import unnamed.AppConfigManager;
import unnamed.CommonUtils;
import unnamed.DataStore;
import unnamed.LocationStore;
import unnamed.SingleProductFilter;

/**
 * 全部分类列表
 */

public class AllProductFragment extends BaseFragment {
    @BindView(R.id.drop_down_menu) DropDownMenu dropDownMenu;

    private String[] tabTitles = {"城市", "全部分类", "筛选", "预约最多"};

    private List<View> tabViews = new ArrayList<>();

    /**
     * Single query state shared by every tab listener and handed to resultView.refresh after each
     * change.
     */
    private SingleProductFilter filter = new SingleProductFilter();

    private List<ItemBean> categoryList;

    private ItemBean selectedCategory;

    /**
     * Filter-tab data taken from the first child of the first category at start; it stays null
     * when the config has no categories.
     */
    private DotFilterInfo filterInfo;

    private ProductResultView resultView;

    private ProductFilterView filterView;

    private LocationView locationView;

    private List<LocationItem> locationList;

    public static AllProductFragment newInstance(){
        return new AllProductFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_all_layout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initFilter must come first because it fills categoryList and filterInfo, which the
        // category and filter tabs receive in initDropDownMenu.
        initFilter();
        initDropDownMenu();
        DataStore.track(9, 1);
    }

    private void initFilter(){
        // Set to -1 before getFilterInfo runs, so its switch falls to the default and the starting
        // filter data comes from rentSale.
        filter.priceType = -1;
        AppConfigResponse.AppConfigBean configBean = AppConfigManager.getConfig();
        if(configBean != null && configBean.candyPageFilter != null && configBean.candyPageFilter.weddingDress != null
                && configBean.candyPageFilter.weddingDress.product != null) {
            // When the config path is missing or the category list is empty, categoryList and
            // filterInfo stay null and the tabs are given null data.
            if(!CommonUtils.isEmpty(configBean.candyPageFilter.weddingDress.product.category)){
                categoryList = configBean.candyPageFilter.weddingDress.product.category;
                filterInfo = getFilterInfo(categoryList.get(0).childNode.get(0));
            }
        }

    }

    private void initDropDownMenu(){
        //地区选择
        if(LocationStore.hasSavedLocation(9)){
            LinkedList<LocationItem> selectedList = LocationStore.selectedList;
            String selectedName = LocationStore.getAllName();
            // An empty saved name leaves locationAllName unchanged, while the id and selected list
            // are still taken from the store.
            if(!CommonUtils.isEmpty(selectedName)) {
                filter.location.locationAllName = selectedName;
            }
            filter.location.locationId = LocationStore.toLocationId(selectedList);
            filter.location.selectedList = LocationStore.selectedList;
        }else{
            filter.location.locationAllName = "全国";
            filter.location.locationId = 1;
            LinkedList<LocationItem> selectedLocationList = new LinkedList<>();
            selectedLocationList.add(new LocationItem(1, 1, "全国", 1));
            filter.location.selectedList = selectedLocationList;
        }
        // Matches the sort tab's title and the entry selected at index 2 of sortList, so the label
        // and the query agree at start.
        filter.sort = 6; //预约最多

        resultView = new ProductResultView(context);
        // The first query runs here, before any tab view exists, with the location and sort just
        // set.
        resultView.refresh(filter);

        locationList = DataStore.loadLocations(filter.location.locationId, 9,
                1, 9, false);

        locationView = new LocationView(context);
        locationView.setLocationData(filter.location, locationList);
        locationView.setOnLocationClickListener(new LocationView.LocationClickListener() {
            @Override
            public void onLocationClick(LocationItem locationItem) {
                // Picking the current location only closes the menu, skipping a needless refresh.
                if (filter.location.locationId == locationItem.locationId) {
                    dropDownMenu.closeMenu();
                    return;
                }
                filter.location.locationId = locationItem.locationId;
                dropDownMenu.setTabText(locationItem.locationName);
                dropDownMenu.closeMenu();
                resultView.refresh(filter);
            }
        });

        ProductCategoryView categoryView = new ProductCategoryView(context);//分类
        categoryView.setProductData(categoryList);
        categoryView.setOnProductClickListener(new ProductCategoryView.ProductClickListener() {
            @Override
            public void onProductClick(ItemBean category, ItemBean secondCategory) {
                // Re-picking the same first- and second-level pair only closes the menu; the size
                // check guards the get(1) call.
                if(!CommonUtils.isEmpty(filter.selectedCategoryList) && filter.selectedCategoryList.size() > 1 && filter.selectedCategoryList.get(0) == category.tagId && filter.selectedCategoryList.get(1) == secondCategory.tagId){//重复选择一样的位置
                    dropDownMenu.closeMenu();
                    return;
                }
                filter.selectedCategoryList.clear();
                filter.selectedCategoryList.add(0, category.tagId);
                filter.selectedCategoryList.add(1, secondCategory.tagId);
                // A second-level item named "全部" shows its parent's name instead, e.g. parent "A"
                // with child "全部" labels tab 1 "A".
                dropDownMenu.setTabTextAt(secondCategory.name.equals("全部")? category.name: secondCategory.name, 1);
                selectedCategory = secondCategory;
                // Swaps the filter tab's data for the new category using the current priceType, so
                // a price type picked earlier in the filter tab carries over.
                filterView.setData(getFilterInfo(selectedCategory));
                dropDownMenu.closeMenu();
                resultView.refresh(filter);
            }
        });

        filterView = new ProductFilterView(context);//筛选
        filterView.setOnPickListener(new ProductFilterView.PickListener() {
            @Override
            public void onPick(List<RangeItem> priceRangeList, HashMap<String, List<Integer>> selectedTopicMap, int priceTypeId) {
                // Replaces, rather than merges, the earlier topic and price picks with the ones
                // from the filter view.
                filter.selectedTopicMap.clear();
                filter.selectedTopicMap.putAll(selectedTopicMap);
                filter.priceRangeList.clear();
                filter.priceRangeList.addAll(priceRangeList);
                filter.priceType = priceTypeId;
                resultView.refresh(filter);
                dropDownMenu.closeMenu();
            }
        });
        filterView.setData(filterInfo);

        SortView sortView = new SortView(context);//排序
        sortView.setOnSortItemClickListener(new SortView.SortItemClickListener() {
            @Override
            public void onSortItemClick(int sort, String name) {
                if (filter.sort == sort) {
                    dropDownMenu.closeMenu();
                    return;
                }
                filter.sort = sort;
                dropDownMenu.setTabTextAt(name, 3);
                resultView.refresh(filter);
                dropDownMenu.closeMenu();
            }
        });
        List<ItemBean> sortList = new ArrayList<>();
        sortList.add(new ItemBean(1, "综合排序"));
        sortList.add(new ItemBean(4, "最新发布"));
        sortList.add(new ItemBean(6, "预约最多"));
        sortList.add(new ItemBean(11, "离我最近"));
        // Index 2 selects the third entry, id 6, which is the starting sort.
        sortView.setSortData(sortList, 2);

        tabViews.add(locationView);
        tabViews.add(categoryView);
        tabViews.add(filterView);
        tabViews.add(sortView);
        // The order of tabViews must follow tabTitles (0 city, 1 category, 2 filter, 3 sort), the
        // indices that setTabTextAt uses above.
        dropDownMenu.setDropDownMenu(Arrays.asList(tabTitles), tabViews, resultView);

        // Labels the city tab with the name derived from the selected list when that name is
        // non-empty; otherwise tab 0 keeps its default title.
        if (filter != null && filter.location != null  && !CommonUtils.isEmpty(LocationStore.getSelectedName(filter.location.selectedList))) {
            dropDownMenu.setTabTextAt(LocationStore.getSelectedName(filter.location.selectedList), 0);
        }
    }

    /**
     * Chooses the price-type variant of an item's filter data: priceType 1 gives rent, 2 gives
     * sale, and any other value, such as the starting -1, gives rentSale. A null item or missing
     * filterInfo yields null.
     */
    private DotFilterInfo getFilterInfo(ItemBean itemBean){
        if(itemBean == null || itemBean.filterInfo == null){
            return null;
        }
        switch (filter.priceType){
            case 1:
                return itemBean.filterInfo.rent;
            case 2:
                return itemBean.filterInfo.sale;
            default:
                return itemBean.filterInfo.rentSale;
        }
    }

    public DropDownMenu getDropDownMenu(){
        return dropDownMenu;
    }

}
