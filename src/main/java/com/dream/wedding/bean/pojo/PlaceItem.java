/*
 * Serializable place card with a cover, category, guid, table and charge bounds, seller id, cases,
 * booking calendar data, images and feature text.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

public class PlaceItem implements Serializable {

    public String coverImage;
    public String categoryName;
    public int categoryId;
    public long guid;
    public int height;

    public String name;
    public int columnCount;
    public int imageSize;
    public int tableMin;
    public int tableMax;
    public int chargeMin;
    public long sellerId;
    public int caseCount;
    public List<ArticleBase> caseList;


    /**婚宴档期预约信息**/
    public PlaceCalendarData orders;

    public List<Picture> images;
    public String itemFeature;

    public int locationType;

    @Override
    public boolean equals(Object o) {
        // Two PlaceItems are equal when their guid matches, whatever their other fields hold. Any
        // other argument, including null, falls back to identity and returns false.
        if(o instanceof PlaceItem){
            PlaceItem other = (PlaceItem)o;
            return other.guid == guid;
        }else {
            return super.equals(o);
        }
    }
}
