package com.dream.wedding.bean.pojo;

/**
 * One wedding date sent with a calendar appointment (appointSellerWithCalendar). No code here
 * sets its fields.
 */
public class PlaceCalendar {
}
