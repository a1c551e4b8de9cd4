/*
 * Serializable diary book ad card with an id, title, cover images, counters, text fields and the
 * author user. type has no constants here, and the counts and totalMoney are plain ints that
 * nothing in this class computes.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

public class DiaryBookADs implements Serializable{

    public int type;

    public long bookId;

    public String title;

    public List<Picture> coverImages;

    public int personCount;

    public String marryType;

    public String photoType;

    public String place;

    public int totalMoney;

    public int prepareMarry;

    public int commentCount;

    public int praisedCount;

    public User user;
}
