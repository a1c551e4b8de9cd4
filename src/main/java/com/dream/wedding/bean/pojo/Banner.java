package com.dream.wedding.bean.pojo;

import java.io.Serializable;

/**
 * One banner picture. Clicks are routed by BannerRouter.
 */
public class Banner implements Serializable {

    public String picUrl;
}
