package com.dream.wedding.bean.pojo;

import java.io.Serializable;

/**
 * One banner picture. Clicks are routed by BannerRouter: an H5 banner opens url; any other opens
 * what type (a RecItem TYPE_ code), itemId and activity name, as a RecItem with those fields would.
 */
public class Banner implements Serializable {

    public String picUrl;
    public String title;
    public String url;
    public int type;
    public long itemId;
    public PlatformActive activity;
}
