/*
 * Mutable set of place search inputs: sort, date, location, filter id lists, table and price
 * ranges, display strings and listSort. The collections and location start non-null, so callers
 * can add to them without creating them first.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 婚宴搜索相关的参数
 */
public class PlaceSearchParam implements Serializable {

    /**
     * sort starts at 1 while listSort starts at 0; the two are separate fields.
     */
    public int sort = 1;


    public long date;

    public LocationParam location = new LocationParam();

    // 参数区域
    // 筛选
    public List<Integer> placeTypeIdList = new ArrayList<>(); // 场地类型
    public List<Integer> placeRiteIdList = new ArrayList<>();//婚宴类型
    public List<Integer> placeConfigList = new ArrayList<>();//场地标识
    public List<Integer> placeFeatureList = new ArrayList<>();// 场地特色
    public List<RangeItem> tableRangeList = new ArrayList<>(); // 桌数
    public List<RangeItem> priceRangeList = new ArrayList<>(); // 价格

    public String locationContent;
    public String priceContent;
    public String typeRiteContent;
    public int listSort;

    @Override
    public boolean equals(Object obj) {
        // Equality compares toString output, which includes only date and the three content
        // strings.
        if (!(obj instanceof PlaceSearchParam)) {
            return false;
        }
        // So two params with the same date and content strings but a different placeTypeIdList,
        // location or sort compare equal. A null content string prints as "null" and so matches
        // another null.
        return  ((PlaceSearchParam)obj).toString().equals(toString());
    }

    @Override
    public String toString() {
        return "PlaceSearchParam{" +
                "date=" + date +
                ", locationContent='" + locationContent + '\'' +
                ", priceContent='" + priceContent + '\'' +
                ", typeRiteContent='" + typeRiteContent + '\'' +
                '}';
    }
}
