package com.dream.wedding.bean.eventbus;

/**
 * The home location changed. locationName is the name to show.
 */
public class HomeLocationEvent {

    public String locationName;
    public int locationId;

    public HomeLocationEvent(String locationName, int locationId) {
        this.locationName = locationName;
        this.locationId = locationId;
    }
}
