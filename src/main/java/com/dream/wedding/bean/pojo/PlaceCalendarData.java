package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * A place's schedule (档期): the booked dates, each a yyyyMMdd number such as 20270115. Of one hall
 * and month (getPlaceItemOrders), or of the whole place over a span (getPlaceSearchOrders), where
 * a date is booked when every hall is.
 */
public class PlaceCalendarData implements Serializable {

    public List<Long> lunchDateList;//午宴已订
    public List<Long> dinnerDateList;//晚宴已订
}
