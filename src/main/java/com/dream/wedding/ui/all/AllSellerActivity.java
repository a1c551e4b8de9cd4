/*
 * Opens a seller list for one service type, read from a view intent's "type" query parameter or
 * from the "intent_type" extra. parseIntent maps that type to a title, a page name and a config
 * seller filter, and sets the starting location. initDropDownMenu then builds the city, area, sort
 * and filter tabs around a result view. Each tab listener writes into the shared SellerFilter,
 * relabels its tab, closes the menu and refreshes the result view. The area tab is enabled only
 * when the current location has areas, and a matching DataOkEvent from the EventBus reloads the
 * city tab.
 */
package com.dream.wedding.ui.all;

import android.content.Intent;
import android.graphics.Color;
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
import com.dream.wedding.ui.all.view.SellerFilterView;
import com.dream.wedding.ui.all.view.SellerResultView;
import com.dream.wedding.ui.place.filtrate.AreaView;
import com.dream.wedding.ui.place.filtrate.LocationView;
import com.dream.wedding.ui.place.filtrate.SortView;
import com.dream.wedding.ui.search.SearchActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import unnamed.AppConfigManager;
import unnamed.CommonUtils;
import unnamed.DataStore;
import unnamed.DebouncedClickListener;
import unnamed.LocationStore;
import unnamed.NumberParser;
import unnamed.PageInfo;
import unnamed.SellerFilter;
import unnamed.StatusBarUtils;

/**
 * 全部商家列表
 */

public class AllSellerActivity extends BaseFragmentActivity {
    @BindView(R.id.drop_down_menu)DropDownMenu dropDownMenu;
    @BindView(R.id.title_view)TitleView titleView;

    private String title;

    private String defaultTitle = "商家";

    private String[] tabTitles = {"城市", "区域",  "预约优先", "筛选"};

    private List<View> tabViews = new ArrayList<>();


    /**
     * Query state shared by all tab listeners; the filter tab's listener replaces this reference
     * with the object it receives, and later listeners then write into that new object.
     */
    private SellerFilter filterParams = new SellerFilter();

    private SellerResultView resultView;

    private LocationView locationView;

    private List<LocationItem> locationList;

    private AreaView areaView;

    /**
     * Filter-tab config for the current type; it stays null when the config path is missing or
     * when the type has no case in parseIntent.
     */
    private CandyFilterItem seller;

    /**
     * Service type from the intent; it selects the config branch and is passed to tracking,
     * location loading, search and event matching.
     */
    private int type;

    private String pageName = "";

    @Override
    protected String getPageName() {
        return pageName;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_layout;
    }

    /**
     * The extras written here are the ones parseIntent reads on the non-view path; pageInfo is
     * stored under "intent_page_jump".
     */
    public static void start(BaseFragmentActivity activity, PageInfo pageInfo, int type){
        Intent intent = new Intent(activity, AllSellerActivity.class);
        intent.putExtra("intent_page_jump", pageInfo);
        intent.putExtra("intent_type", type);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so that type, title and pageName are already set when the
        // base class starts and getPageName is called.
        parseIntent();
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onEvent receives DataOkEvent only
        // while the activity exists.
        EventBus.getDefault().register(this);
        StatusBarUtils.setStatusBar(this, Color.WHITE, true, titleView);
        initDropDownMenu();
        DataStore.track(type, 2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void parseIntent(){
        Intent intent = getIntent();
        // A view intent without a "type" parameter leaves type at 0, which reaches the default
        // case with an empty title and a null seller.
        if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_VIEW)) {
            Uri uri = intent.getData();
            if (uri != null && CommonUtils.getQueryParameter(uri, "type") != null) {
                type = NumberParser.parseInt(CommonUtils.getQueryParameter(uri, "type"));
            }
        } else {
            // Without the extra, the type defaults to 1.
            type = getIntent().getIntExtra("intent_type", 1);
        }
        filterParams.type = type;
        AppConfigResponse.AppConfigBean configBean = AppConfigManager.getConfig();
        // Each case sets title and pageName and reads seller from its own config branch; for
        // example, type 3 gives the title "婚礼主持", so the title bar shows "婚礼主持商家".
        switch (type) {
            case 1: {//策划
                pageName = "findSchemeseller";
                title = "婚礼策划";
                if(configBean != null && configBean.candyPageFilter != null && configBean.candyPageFilter.weddingPlanning != null){
                    seller = configBean.candyPageFilter.weddingPlanning.seller;
                }
                break;
            }
            case 3: {//主持
                title = "婚礼主持";
                pageName = "emceeseller";
                if(configBean != null && configBean.candyPageFilter != null && configBean.candyPageFilter.weddingHosting != null){
                    seller = configBean.candyPageFilter.weddingHosting.seller;
                }
                break;
            }
            case 4: {
                title = "婚礼摄影";
                pageName = "followshotseller";
                if(configBean != null && configBean.candyPageFilter != null && configBean.candyPageFilter.weddingPhotography != null){
                    seller = configBean.candyPageFilter.weddingPhotography.seller;
                }
                break;
            }
            case 5: {
                title = "婚礼摄像";
                pageName = "videocameraseller";
                if(configBean != null && configBean.candyPageFilter != null && configBean.candyPageFilter.weddingVideo != null){
                    seller = configBean.candyPageFilter.weddingVideo.seller;
                }
                break;
            }
            case 8: {
                title = "婚礼跟妆";
                pageName = "makeupseller";
                if(configBean != null && configBean.candyPageFilter != null && configBean.candyPageFilter.weddingMakeup != null){
                    seller = configBean.candyPageFilter.weddingMakeup.seller;
                }
                break;
            }
            case 9: {
                title = "婚纱礼服";
                pageName = "findDressseller";
                if(configBean != null && configBean.candyPageFilter != null && configBean.candyPageFilter.weddingDress != null){
                    seller = configBean.candyPageFilter.weddingDress.seller;
                }
                break;
            }
            case 10:{
                // Only this case takes its title from a string resource.
                title = getResources().getString(R.string.weddingPhoto);
                pageName = "findPhotoseller";
                if(configBean != null && configBean.candyPageFilter != null && configBean.candyPageFilter.weddingPhoto != null){
                    seller = configBean.candyPageFilter.weddingPhoto.seller;
                }
                break;
            }
            case 11: {
                title = "海外婚礼";
                pageName = "overseasseller";
                if(configBean != null && configBean.candyPageFilter != null && configBean.candyPageFilter.overseasWedding != null){
                    seller = configBean.candyPageFilter.overseasWedding.seller;
                }
                break;
            }
            case 12: {
                title = "全球旅拍";
                pageName = "travelPhotoseller";
                if(configBean != null && configBean.candyPageFilter != null && configBean.candyPageFilter.globalPhotography != null){
                    seller = configBean.candyPageFilter.globalPhotography.seller;
                }
                break;
            }
            default: {
                title = "";
                break;
            }
        }

        //地区选择
        if(type == 11){
            filterParams.location.locationAllName = "海外";
            filterParams.location.locationId = 100000;
            LinkedList<LocationItem> selectedLocationList = new LinkedList<>();
            selectedLocationList.add(new LocationItem(1, 100000, "海外", 100000));
            filterParams.location.selectedList = selectedLocationList;
        }else if(type == 12) {
            filterParams.location.locationAllName = "全部";
            filterParams.location.locationId = 0;
            LinkedList<LocationItem> selectedLocationList = new LinkedList<>();
            selectedLocationList.add(new LocationItem(1, 0, "全部", 0));
            filterParams.location.selectedList = selectedLocationList;
        }else{
            if(LocationStore.hasSavedLocation(type)){
                LinkedList<LocationItem> selectedList = LocationStore.selectedList;
                String selectedName = LocationStore.getAllName();
                if(!CommonUtils.isEmpty(selectedName)) {
                    filterParams.location.locationAllName = selectedName;
                }
                filterParams.location.locationId = LocationStore.toLocationId(selectedList);
                filterParams.location.selectedList = LocationStore.selectedList;
            }else{
                filterParams.location.locationAllName = "全国";
                filterParams.location.locationId = 1;
                LinkedList<LocationItem> selectedLocationList = new LinkedList<>();
                selectedLocationList.add(new LocationItem(1, 1, "全国", 1));
                filterParams.location.selectedList = selectedLocationList;
            }
        }
    }

    private void initDropDownMenu(){
        titleView.setType(TitleView.TYPE_RIGHT_IMAGE).setRightImage(R.drawable.serach_black_icon).setTitle(title + defaultTitle).setRightClickListener(new DebouncedClickListener(this, 2000L) {
            @Override
            public void onDebouncedClick(View v) {
                SearchActivity.start(AllSellerActivity.this, pageInfo, type, 4);
            }
        });

        resultView = new SellerResultView(this);
        // Sort 6 matches the "预约优先" tab title and the entry at index 3 of sortList, where id 6
        // sits.
        filterParams.sort = 6; //预约优先

        resultView.refresh(filterParams);

        // The same type and the value 2 are checked in onEvent, where a DataOkEvent with those ids
        // refreshes the city tab from this list.
        locationList = DataStore.loadLocations(filterParams.location.locationId, type,
                2, type, true);
        locationView = new LocationView(this);
        locationView.setLocationData(filterParams.location, locationList);
        locationView.setOnLocationClickListener(new LocationView.LocationClickListener() {
            @Override
            public void onLocationClick(LocationItem locationItem) {
                // Re-picking the current id only closes the menu, skipping the refresh.
                if (filterParams.location.locationId == locationItem.locationId) {
                    dropDownMenu.closeMenu();
                    return;
                }
                filterParams.location.locationId = locationItem.locationId;
                dropDownMenu.setTabText(locationItem.locationName);
                // A new city resets the area tab to its default title, since any earlier area
                // belonged to the old city.
                dropDownMenu.setTabTextAt("区域", 1);
                dropDownMenu.closeMenu();
                resultView.refresh(filterParams);
                // Reloads the area tab for the new city and disables it when that city has no
                // areas.
                showAreaList(locationItem);
            }
        });

        areaView = new AreaView(this);
        areaView.setOnAreaItemClickListener(new AreaView.AreaItemClickListener() {
            @Override
            public void onAreaItemClick(int position, int areaId, String areaName) {
                // Area ids go into the same locationId field as city ids, so once an area is
                // picked the query holds the area id.
                if (filterParams.location.locationId == areaId) {
                    dropDownMenu.closeMenu();
                    return;
                }
                filterParams.location.locationId = areaId;
                dropDownMenu.setTabTextAt(areaName, 1);
                dropDownMenu.closeMenu();
                resultView.refresh(filterParams);
            }
        });

        SortView sortView = new SortView(this);//排序
        sortView.setOnSortItemClickListener(new SortView.SortItemClickListener() {
            @Override
            public void onSortItemClick(int sort, String name) {
                if (filterParams.sort == sort) {
                    dropDownMenu.closeMenu();
                    return;
                }
                filterParams.sort = sort;
                dropDownMenu.setTabText(name);
                dropDownMenu.closeMenu();
                resultView.refresh(filterParams);
            }
        });
        List<ItemBean> sortList = new ArrayList<>();
        sortList.add(new ItemBean(1, "综合排序"));
        sortList.add(new ItemBean(9, "均价正序"));
        sortList.add(new ItemBean(7, "好评优先"));
        sortList.add(new ItemBean(6, "预约优先"));
        sortList.add(new ItemBean(10, "日记最多"));
        sortList.add(new ItemBean(11, "离我最近"));
        // Index 3 selects id 6, which is the starting sort.
        sortView.setSortData(sortList, 3);

        SellerFilterView filterView = new SellerFilterView(this);//筛选维度
        filterView.bindData(seller, filterParams);
        filterView.setOnPickedListener(new SellerFilterView.PickedListener() {
            @Override
            public void onPicked(SellerFilter filter) {
                // Takes the filter view's SellerFilter as the new shared state; the location, area
                // and sort listeners then write into this returned object rather than the one
                // bound above.
                filterParams = filter;
                dropDownMenu.closeMenu();
                resultView.refresh(filterParams);
            }
        });

        tabViews.add(locationView);
        tabViews.add(areaView);
        tabViews.add(sortView);
        tabViews.add(filterView);
        // The order of tabViews must match tabTitles (0 city, 1 area, 2 sort, 3 filter), because
        // setTabTextAt and setTabEnabled rely on these indices.
        dropDownMenu.setDropDownMenu(Arrays.asList(tabTitles), tabViews, resultView);
        // Tab 0's label repeats the choice made in parseIntent: the fixed name for types 11 and
        // 12, otherwise the saved name or the label of the id-1 default.
        if(type == 11){
            dropDownMenu.setTabTextAt("海外", 0);
        }else if(type == 12){
            dropDownMenu.setTabTextAt("全部", 0);
        }else{
            if(LocationStore.hasSavedLocation(type)){
                dropDownMenu.setTabTextAt(LocationStore.getAllName(), 0);
            }else{
                dropDownMenu.setTabTextAt("全国", 0);
            }
        }

        // Looks up the starting location in the loaded list, so the area tab starts enabled only
        // when that location has areas.
        LocationItem selectedItem = DataStore.findLocation(filterParams.location.locationId, locationList);
        showAreaList(selectedItem);
    }

    @Override
    public void onBackPressed() {
        // An open menu is closed first; only a back press while the menu is closed leaves the
        // activity.
        if(dropDownMenu.isShowing()){
            dropDownMenu.closeMenu();
        }
        else{
            super.onBackPressed();
        }
    }

    public void onEvent(DataOkEvent event){
        // Refreshes using the same locationList reference given at load time; events for other
        // types or another second id are ignored.
        if(event != null && event.beanId == type && event.beanSecondId == 2){
            locationView.setLocationData(filterParams.location, locationList);
        }
    }

    /**
     * Enables tab 1 and fills the area view only for a non-null item whose area list is non-empty.
     * A null item, empty areas or a view not yet built disables the tab instead, and the null
     * check guards that call.
     */
    public void showAreaList(LocationItem selectedItem){
        if(selectedItem == null){
            dropDownMenu.setTabEnabled(1, false);
            return;
        }
        List<LocationItem> areas = DataStore.loadAreas(selectedItem);
        if(CommonUtils.isEmpty(areas) || dropDownMenu == null || areaView == null){
            if(dropDownMenu != null) {
                dropDownMenu.setTabEnabled(1, false);
            }
            return;
        }
        dropDownMenu.setTabEnabled(1, true);
        areaView.setData(areas);
    }
}
