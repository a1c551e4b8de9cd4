/*
 * Single-grid picker for an overseas home location, filled from the overseas list in the cached
 * app config. The previously chosen item comes from LocationStore when it is not in China mode,
 * and binding highlights it through equals. Tapping a different cell saves a root-plus-city path,
 * posts a HomeLocationEvent and closes the activity. Tapping the already selected cell just closes
 * it.
 */
package com.dream.wedding.ui.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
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
import com.dream.wedding.bean.eventbus.HomeLocationEvent;
import com.dream.wedding.bean.pojo.AppConfigResponse;
import com.dream.wedding.bean.pojo.LocationItem;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.LinkedList;

import unnamed.AppConfigManager;
import unnamed.CommonUtils;
import unnamed.LocalStore;
import unnamed.LocationStore;

public class LocationOverseasFragment extends BaseFragment {

    @BindView(R.id.grid_view)
    RecyclerView gridView;
    private OverseasAdapter overseasAdapter;

    /**
     * Stays -1 until a bound row matches selectedLocation or a cell is clicked.
     */
    private int selectedPosition = -1;
    private LocationItem selectedLocation;
    /**
     * The overseas root from the config, used as the first element of any saved path.
     */
    private LocationItem overseasLocation;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_location_overseas_layout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initAdapter();
        loadLocations();
    }

    /**
     * 初始化海外城市列表适配器
     */
    private void initAdapter() {
        this.overseasAdapter = new OverseasAdapter(R.layout.location_right_item_layout);
        gridView.setHasFixedSize(true);
        this.gridView.setItemAnimator(new DefaultItemAnimator());
        // The span count of 3 matches the decoration's column count so that the spacing lines up.
        this.gridView.setLayoutManager(new GridLayoutManager(getActivity(), 3,LinearLayoutManager.VERTICAL, false));
        this.gridView.addItemDecoration(new GridSpacingItemDecoration(3, CommonUtils.dpToPx(15), false));
        this.gridView.setAdapter(overseasAdapter);
    }

    private void loadLocations(){
        LinkedList<LocationItem> selectedLocations = LocationStore.selectedLocations;
        if (!CommonUtils.isEmpty(selectedLocations)) {
            // Only the second path element is read, because the overseas path is root then city. A
            // one-element path leaves nothing preselected.
            if(!LocationStore.isChinaMode&&selectedLocations.size()>1){
                selectedLocation = selectedLocations.get(1);
            }
        }
        AppConfigResponse.AppConfigBean config = AppConfigManager.getConfig();
        if(config!=null&&config.location!=null&&config.location.home!=null
                &&config.location.home.overseas!=null&&!CommonUtils.isEmpty(config.location.home.overseas.locationList)){
            overseasLocation = config.location.home.overseas;
            overseasAdapter.setNewData(config.location.home.overseas.locationList);
            // Scrolls the grid to the saved city's index in the config list.
            int selectedPosition = config.location.home.overseas.locationList.indexOf(selectedLocation);
            gridView.scrollToPosition(selectedPosition);
        }
    }

    class OverseasAdapter extends BaseQuickAdapter<LocationItem, WeddingBaseViewHolder> {

        public OverseasAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(final WeddingBaseViewHolder holder, final LocationItem item) {
            BaseFragmentActivity context = (BaseFragmentActivity) holder.itemView.getContext();
            final TextView textView = holder.getView(R.id.tv_location);
            textView.setText(item.locationName);
            textView.setSelected(selectedPosition == holder.getAdapterPosition());
            // The equals check decides the final highlight and records the position for later
            // clicks.
            if (selectedLocation != null && selectedLocation.equals(item)) {
                textView.setSelected(true);
                selectedPosition = holder.getAdapterPosition();
            } else {
                textView.setSelected(false);
            }
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the selected city again closes the picker without saving.
                    if (selectedPosition != holder.getAdapterPosition()) {
                        v.setSelected(true);
                        if (selectedPosition != -1) {
                            overseasAdapter.notifyItemChanged(selectedPosition,0);
                        }
                        selectedPosition = holder.getAdapterPosition();
                        saveSelectedLocation(item);
                    } else {
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                }
            });
        }

        /**
         * 保存选择的地区
         */
        private void saveSelectedLocation(LocationItem selectedItem) {
            LocationItem newItem0 = new LocationItem(overseasLocation.level,overseasLocation.locationId,overseasLocation.locationName,overseasLocation.pLocationId);
            // A 全部 ("all") entry is stored as 海外 ("overseas"), so the label shows the region
            // rather than "all".
            LocationItem newItem1 = new LocationItem(selectedItem.level,selectedItem.locationId,selectedItem.locationName.equals("全部")?"海外":selectedItem.locationName,selectedItem.pLocationId);
            LocationStore.selectedLocations.clear();
            LocationStore.selectedLocations.add(newItem0);
            // If the chosen item equals the root, the path is the root alone. Otherwise the city
            // is linked from the root's locationList and appended.
            if(!newItem0.equals(newItem1)){
                newItem0.locationList = new ArrayList<>();
                newItem0.locationList.add(newItem1);
                LocationStore.selectedLocations.add(newItem1);
            }
            // The saved JSON is the root with its nested child, if any.
            LocalStore.save("home_select_location", JSON.toJSONString(newItem0));
            // The event name uses the same 全部-to-海外 mapping as the stored item.
            EventBus.getDefault().post(new HomeLocationEvent(selectedItem.locationName.equals("全部")?"海外":selectedItem.locationName, selectedItem.locationId));
            if(getActivity()!=null){
                getActivity().finish();
            }
        }

    }
}
