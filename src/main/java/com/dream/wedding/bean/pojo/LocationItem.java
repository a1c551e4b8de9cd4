package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * A location in the location tree: a country or region, a province, a city or an area.
 * locationList holds the children and pLocationId names the parent.
 */
public class LocationItem implements Serializable {

    public int level;
    public int locationId;
    public String locationName;
    public int pLocationId;

    public List<LocationItem> locationList;

    public LocationItem() {
    }

    public LocationItem(int level, int locationId, String locationName, int pLocationId) {
        this.level = level;
        this.locationId = locationId;
        this.locationName = locationName;
        this.pLocationId = pLocationId;
    }

    /**
     * Equal when locationId matches, so a copy stored without children finds its item in the
     * config lists.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof LocationItem) {
            return locationId == ((LocationItem) o).locationId;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return locationId;
    }
}
