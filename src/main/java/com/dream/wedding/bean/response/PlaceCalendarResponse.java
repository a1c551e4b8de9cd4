package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.PlaceCalendarData;
import com.dream.wedding.bean.pojo.RootPojo;

/**
 * Response whose resp holds a place's bookings for the month asked.
 */
public class PlaceCalendarResponse extends RootPojo {
    public PlaceCalendarData resp;
}
