package com.dream.wedding.bean.pojo;

import java.io.Serializable;

/**
 * A place's schedule (档期) of one month. No code here reads its fields; the calendar screens do.
 */
public class PlaceCalendarData implements Serializable {
}
