package com.dream.wedding.ui.place.filtrate;

import android.content.Context;

import com.dream.wedding.bean.pojo.LocationItem;
import com.dream.wedding.bean.pojo.LocationParam;

import java.util.List;

/**
 * 城市: provinces on the left, the cities of the tapped province on the right. A province without
 * cities (全国) and a city are picks handed to the listener.
 */
public class LocationView extends PickListView<LocationItem> {

    private final PickListView<LocationItem> cityList;
    private OnLocationClickListener listener;

    public LocationView(Context context) {
        super(context);
        cityList = new PickListView<LocationItem>(context) {
            @Override
            protected String nameOf(LocationItem item) {
                return item.locationName;
            }

            @Override
            protected void onPicked(int position, LocationItem item) {
                pick(item);
            }
        };
        addView(cityList, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    /**
     * Shows the provinces, the one on the path of location.selectedList picked with its cities.
     */
    public void setLocationData(LocationParam location, List<LocationItem> provinces) {
        int selected = -1;
        if (location != null && location.selectedList != null && provinces != null) {
            for (LocationItem item : location.selectedList) {
                int index = provinces.indexOf(item);
                if (index >= 0 && item.level > 1 || index == 0) {
                    selected = index;
                }
            }
        }
        show(provinces, selected);
        cityList.show(selected >= 0 ? provinces.get(selected).locationList : null, -1);
    }

    public void setOnLocationClickListener(OnLocationClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected String nameOf(LocationItem item) {
        return item.locationName;
    }

    @Override
    protected void onPicked(int position, LocationItem item) {
        if (item.locationList == null || item.locationList.isEmpty() || item.locationId == 1) {
            cityList.show(null, -1);
            pick(item);
        } else {
            cityList.show(item.locationList, -1);
        }
    }

    private void pick(LocationItem item) {
        if (listener != null) {
            listener.onLocationClick(item);
        }
    }

    public interface OnLocationClickListener {
        void onLocationClick(LocationItem locationItem);
    }

    /**
     * The same listener under the name the product and seller lists use.
     */
    public interface LocationClickListener extends OnLocationClickListener {
    }
}
