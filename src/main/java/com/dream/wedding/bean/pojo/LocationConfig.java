/*
 * Location lists grouped by where they are used (filter, new seller filter, user home, place, open
 * cities), plus a home pair of single entries.
 */
package com.dream.wedding.bean.pojo;

import java.util.List;

public class LocationConfig {

    public List<LocationItem> filter;

    public List<LocationItem> newSellerFilter;

    public List<LocationItem> userHome;

    public HomeLocationBean home;

    public List<LocationItem> place;

    public List<LocationItem> openCityList;

    /**
     * Static, so it can be created without a LocationConfig instance.
     */
    public static class HomeLocationBean {
        public LocationItem china;
        public LocationItem overseas;
    }


}
