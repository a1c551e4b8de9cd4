package com.dream.wedding.ui.place.filtrate;

import android.content.Context;

import com.dream.wedding.bean.pojo.LocationParam;

import unnamed.LocationDataUtils;

/**
 * 城市 tab of the combo lists: the location picker over the page type's location list; a tap on a
 * city hands its id and name to the listener.
 */
public class ComboLocationView extends LocationView {

    private final int pageType;
    private final int locationId;

    public ComboLocationView(Context context, int pageType, int locationId) {
        super(context);
        this.pageType = pageType;
        this.locationId = locationId;
    }

    public void setLocationData(LocationParam location) {
        setLocationData(location, LocationDataUtils.getLocationList(locationId, pageType, 1, pageType, true));
    }

    public void setOnLocationClickListener(final OnLocationClickListener listener) {
        setOnLocationClickListener((LocationView.OnLocationClickListener) item -> listener.onLocationClick(item.locationId, item.locationName));
    }

    public interface OnLocationClickListener {
        void onLocationClick(int locationId, String name);
    }
}
