package com.dream.wedding.bean.pojo;

/**
 * One wedding date sent with a calendar appointment (appointSellerWithCalendar).
 */
public class PlaceCalendar {

    /**
     * The date as a yyyyMMdd number, e.g. 20270115.
     */
    public long date;
    /**
     * 1 午宴, 2 晚宴.
     */
    public int mealType;
    /**
     * The hall (PlaceItem.guid); 0 for any hall of the place.
     */
    public long guid;

    public PlaceCalendar(long date, int mealType, long guid) {
        this.date = date;
        this.mealType = mealType;
        this.guid = guid;
    }
}
