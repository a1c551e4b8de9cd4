/*
 * Two-pane picker for a domestic home location. The left list shows the regions from the cached
 * app config, and the right grid shows the cities of the chosen region. Selection state lives in
 * fields shared by both adapters and loadLocations, and it is seeded from the global LocationStore
 * path when that path is in China mode. Picking a city, or a left item that jumps straight to its
 * first child, rebuilds the stored path as root, region and city. It then saves the path as JSON,
 * posts a HomeLocationEvent and closes the hosting activity.
 */
package com.dream.wedding.ui.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.bean.eventbus.HomeLocationEvent;
import com.dream.wedding.bean.pojo.AppConfigResponse;
import com.dream.wedding.bean.pojo.LocationItem;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import unnamed.AppConfigManager;
import unnamed.CommonUtils;
import unnamed.LocalStore;
import unnamed.LocationStore;

public class LocationChinaFragment extends BaseFragment {

    @BindView(R.id.left_list_view)
    RecyclerView leftListView;
    @BindView(R.id.right_grid_view)
    RecyclerView rightGridView;
    private LeftAdapter leftAdapter;
    private RightAdapter rightAdapter;

    /**
     * Both adapters highlight rows by comparing items with equals against these fields. The
     * positions start at -1, meaning no row is recorded as highlighted yet.
     */
    private LocationItem selectedLeftItem;
    private LocationItem selectedRightItem;
    private int selectedLeftPosition = -1;
    private int selectedRightPosition = -1;

    /**
     * The config's China root, used as the first element of the saved path. It stays null when the
     * config lacks a China list.
     */
    private LocationItem chinaLocation;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_location_china_layout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapters must exist before loadLocations calls setNewData on them.
        initAdapters();
        loadLocations();
    }

    /**
     * 初始化地区列表数据
     */
    private void initAdapters() {
        this.leftAdapter = new LeftAdapter(R.layout.location_left_item_layout);
        leftListView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        this.leftListView.setAdapter(this.leftAdapter);
        this.rightAdapter = new RightAdapter(R.layout.location_right_item_layout);
        rightGridView.setLayoutManager(new GridLayoutManager(getActivity(), 2,LinearLayoutManager.VERTICAL, false));
        rightGridView.addItemDecoration(new GridSpacingItemDecoration(2, CommonUtils.dpToPx(15f), false));
        this.rightGridView.setAdapter(rightAdapter);
    }

    private void loadLocations() {
        // This is the default left selection when LocationStore holds no China path: a locally
        // built nationwide item that is matched against config items with equals.
        selectedLeftItem = new LocationItem(1, 1, "全国", 1);
        LinkedList<LocationItem> selectedLocations = LocationStore.selectedLocations;
        if (!CommonUtils.isEmpty(selectedLocations)) {
            if(LocationStore.isChinaMode){
                // The stored path is root, region, city. With three entries, index 1 is the region
                // and index 2 the city. With two, the region is also the right selection. With
                // one, the root serves as both.
                if (selectedLocations.size() > 1) {
                    selectedLeftItem = selectedLocations.get(1);
                    if (selectedLocations.size() > 2) {
                        selectedRightItem = selectedLocations.get(2);
                    } else {
                        selectedRightItem = selectedLeftItem;
                    }
                } else {
                    selectedLeftItem = selectedLocations.get(0);
                    selectedRightItem = selectedLocations.get(0);
                }
            }
        }
        AppConfigResponse.AppConfigBean config = AppConfigManager.getConfig();
        if(config!=null&&config.location!=null&&config.location.home!=null
                &&config.location.home.china!=null&&!CommonUtils.isEmpty(config.location.home.china.locationList)){
            chinaLocation = config.location.home.china;
            List<LocationItem> locationItemList = config.location.home.china.locationList;
            int locationPosition = 0;
            int selectedRightPosition = 0;
            // The municipality children are rewritten in place on the config's items before the
            // list reaches the adapter.
            fillSubLocations(locationItemList);
            leftAdapter.setNewData(locationItemList);
            if(selectedLeftItem!=null){
                // indexOf gives -1 when the saved region is not in the list, and Math.max turns
                // that into the first row. For example, an unknown region gives position 0.
                locationPosition = Math.max(0, locationItemList.indexOf(selectedLeftItem));
                leftListView.scrollToPosition(locationPosition);
                LocationItem defaultLocationItem = locationItemList.get(locationPosition);
                // The selection is replaced with the list's own instance, so the highlight check
                // and the right-hand data both come from the same object.
                selectedLeftItem = defaultLocationItem;
                // The right-hand index is the saved city's index among that region's children.
                selectedRightPosition = defaultLocationItem.locationList.indexOf(selectedRightItem);
            }
            LocationItem leftItem = locationItemList.get(locationPosition);
            rightAdapter.setNewData(leftItem.locationList);
            rightGridView.scrollToPosition(selectedRightPosition);
        }
    }

    private void showCityList(List<LocationItem> locationItemList) {
        rightAdapter.setNewData(locationItemList);
    }

    /**
     * 保存选择的地区
     */
    private void saveSelectedLocation(LocationItem selectedItem) {
        LocalStore.save("home_select_location", JSON.toJSONString(selectedItem));
        LocationItem newItem0 = new LocationItem(chinaLocation.level,chinaLocation.locationId,chinaLocation.locationName,chinaLocation.pLocationId);
        LocationItem newItem1 = new LocationItem(selectedLeftItem.level,selectedLeftItem.locationId,selectedLeftItem.locationName,selectedLeftItem.pLocationId);
        // A city entry named 全部 ("all") is saved under its region's name. For example, picking 全部
        // under a province stores the province name.
        LocationItem newItem2 = new LocationItem(selectedItem.level,selectedItem.locationId,selectedItem.locationName.equals("全部")?selectedLeftItem.locationName:selectedItem.locationName,selectedItem.pLocationId);
        LocationStore.selectedLocations.clear();
        LocationStore.selectedLocations.add(newItem0);
        // When equals reports that a level matches its parent, that level is not added, so the
        // path holds one, two or three entries. Each kept level is linked from its parent's
        // locationList.
        if(!newItem0.equals(newItem1)){
            newItem0.locationList = new ArrayList<>();
            newItem0.locationList.add(newItem1);
            LocationStore.selectedLocations.add(newItem1);
        }
        if(!newItem1.equals(newItem2)){
            newItem1.locationList = new ArrayList<>();
            newItem1.locationList.add(newItem2);
            LocationStore.selectedLocations.add(newItem2);
        }
        // The saved JSON is the root with its nested chain of children.
        LocalStore.save("home_select_location", JSON.toJSONString(newItem0));
        // The event carries the same display name as the stored city, with 全部 mapped to the region
        // name, plus the clicked item's id.
        EventBus.getDefault().post(new HomeLocationEvent(selectedItem.locationName.equals("全部")?selectedLeftItem.locationName:selectedItem.locationName, selectedItem.locationId));
        // The fragment may already be detached when a click is handled, so the activity is
        // null-checked before finishing.
        if(getActivity()!=null){
            getActivity().finish();
        }
    }

    class LeftAdapter extends BaseQuickAdapter<LocationItem, WeddingBaseViewHolder> {

        public LeftAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(final WeddingBaseViewHolder holder, final LocationItem item) {
            BaseFragmentActivity context = (BaseFragmentActivity) holder.itemView.getContext();
            final FontSsTextView textView = holder.getView(R.id.tv_left_location);
            textView.setText(item.locationName);
            if (selectedLeftItem != null && selectedLeftItem.equals(item)) {
                textView.setSelected(true);
                // Binding records the highlighted row's position so that the next click can
                // refresh it.
                selectedLeftPosition = holder.getAdapterPosition();
            } else {
                textView.setSelected(false);
            }
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the already highlighted row does nothing.
                    if (selectedLeftPosition != holder.getAdapterPosition()) {
                        selectedLeftItem = item;
                        v.setSelected(true);
                        if (selectedLeftPosition != -1) {
                            // The payload argument makes the adapter rebind only that row. Its
                            // highlight then clears through the equals check in convert.
                            leftAdapter.notifyItemChanged(selectedLeftPosition,0);
                        }
                        selectedLeftPosition = holder.getAdapterPosition();
                        // The nationwide item (id 1) and special cities skip the right grid: their
                        // first child is saved at once, which also closes the screen. Any other
                        // item, or one of these without children, only refills the right grid.
                        if ((item.locationId == 1&&!CommonUtils.isEmpty(item.locationList))||(LocationStore.isSpecialCity(item.locationId)&&!CommonUtils.isEmpty(item.locationList))) {
                            selectedRightItem = item.locationList.get(0);
                            saveSelectedLocation(selectedRightItem);
                        } else {
                            showCityList(item.locationList);
                        }

                    }
                }
            });
        }
    }

    class RightAdapter extends BaseQuickAdapter<LocationItem, WeddingBaseViewHolder> {

        public RightAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(final WeddingBaseViewHolder holder, final LocationItem item) {
            TextView textView = holder.getView(R.id.tv_location);
            textView.setText(item.locationName);
            if (selectedRightItem != null && selectedRightItem.equals(item)) {
                textView.setSelected(true);
            } else {
                textView.setSelected(false);
            }
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the position already recorded here is ignored.
                    if (selectedRightPosition != holder.getAdapterPosition()) {
                        v.setSelected(true);
                        if (selectedRightPosition != -1) {
                            rightAdapter.notifyItemChanged(selectedRightPosition,0);
                        }
                        selectedRightPosition = holder.getAdapterPosition();
                        selectedRightItem = item;
                        // Saving also finishes the activity, so no further clicks are expected
                        // after this.
                        saveSelectedLocation(item);
                    }
                }
            });
        }
    }

    /**
     * filling the subLocations of four cities(北京上海天津重庆)
     */
    public void fillSubLocations(List<LocationItem> locations) {
        // Each municipality (ids 2, 3, 10 and 23) has its children replaced by a single level-3
        // city whose id and parent id equal the region's own id.
        for (int i = 0; i < locations.size(); i++) {
            LocationItem locationItem = locations.get(i);
            if (locationItem == null) {
                // A null entry ends the loop, so the items after it keep their config children.
                return;
            }
            if (locationItem.locationId == 2) {
                locationItem.locationList.clear();
                List<LocationItem> locationList = new ArrayList<>();
                locationList.add(new LocationItem(3, 2, "北京市", 2));
                locationItem.locationList.addAll(locationList);
            }
            if (locationItem.locationId == 3) {
                locationItem.locationList.clear();
                List<LocationItem> locationList = new ArrayList<>();
                locationList.add(new LocationItem(3, 3, "天津市", 3));
                locationItem.locationList.addAll(locationList);
            }
            if (locationItem.locationId == 10) {
                locationItem.locationList.clear();
                List<LocationItem> locationList = new ArrayList<>();
                locationList.add(new LocationItem(3, 10, "上海市", 10));
                locationItem.locationList.addAll(locationList);
            }
            if (locationItem.locationId == 23) {
                locationItem.locationList.clear();
                List<LocationItem> locationList = new ArrayList<>();
                locationList.add(new LocationItem(3, 23, "重庆市", 23));
                locationItem.locationList.addAll(locationList);
            }
        }


    }
}
