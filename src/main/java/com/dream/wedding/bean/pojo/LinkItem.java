/*
 * Flat data holder for a linked content card: a picture with its size, title, city, head image,
 * name, counts, minimum cost, styled title links and work detail fields. itemType and targetType
 * are plain ints with no constants here.
 */
package com.dream.wedding.bean.pojo;

import java.util.List;

public class LinkItem{

    public String picture;

    public int height;

    public int width;

    public String title;

    public String city;

    public String headImage;

    public int caseCount;

    public String name;

    public String sellerCategorySecondName;

    public int minCost;

    public int itemType;
    public List<TextStylePojo.TextStyle> links;

    // 作品详情
    public String url;
    public int readCount;
    public int praisedCount;
    public int targetId;
    public int targetType;
    public String content;
}
