package com.dream.wedding.bean.pojo;

import java.io.Serializable;

/**
 * One recommendation shown below the banners of the wedding dress and photo channels: a category
 * (tagId, the dress type or photo tag) with its picture. A tap picks the category in the list
 * below.
 */
public class WeddingRec implements Serializable {
    public int tagId;
    public String title;
    public String image;
}
