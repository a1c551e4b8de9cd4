package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * The location part of a search: the id sent to the server, the full name shown on the tab and
 * the chosen path through the location tree.
 */
public class LocationParam implements Serializable {

    public int locationId;
    public String locationAllName;
    public List<LocationItem> selectedList;
}
