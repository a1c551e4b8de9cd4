package com.dream.wedding.bean.pojo;

import java.io.Serializable;

/**
 * One picture of an article's picture list, with its caption and the size it is shown at.
 */
public class PictureList implements Serializable {

    public String url;
    public String subTitle;
    public int width;
    public int height;

    public PictureList(String url, String subTitle, int width, int height) {
        this.url = url;
        this.subTitle = subTitle;
        this.width = width;
        this.height = height;
    }
}
