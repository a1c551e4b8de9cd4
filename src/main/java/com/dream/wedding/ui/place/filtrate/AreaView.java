package com.dream.wedding.ui.place.filtrate;

import android.content.Context;

import com.dream.wedding.bean.pojo.LocationItem;

import java.util.List;

/**
 * 区域: the areas of the chosen city; a tap hands the row's position, the area's id and name to
 * the listener.
 */
public class AreaView extends PickListView<LocationItem> {

    private OnAreaItemClickListener listener;

    public AreaView(Context context) {
        super(context);
    }

    /**
     * Shows the areas, none picked.
     */
    public void setData(List<LocationItem> areas) {
        show(areas, -1);
    }

    public void setOnAreaItemClickListener(OnAreaItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected String nameOf(LocationItem item) {
        return item.locationName;
    }

    @Override
    protected void onPicked(int position, LocationItem item) {
        if (listener != null) {
            listener.onAreaItemClick(position, item.locationId, item.locationName);
        }
    }

    public interface OnAreaItemClickListener {
        void onAreaItemClick(int position, int locationId, String name);
    }

    /**
     * The same listener under the name the seller list uses.
     */
    public interface AreaItemClickListener extends OnAreaItemClickListener {
    }
}
