/*
 * Groups hot-search keyword sets, one SearchHot per page or list of the app, so a single object
 * can supply the suggestions for whichever screen asks for them.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;

public class SearchHotWrapper implements Serializable {
    /**
     * Unlike the page-specific fields below, this one is not tied to a page; each field is an
     * independent SearchHot and stays null when the source omits it.
     */
    public SearchHot allKeywords;

    /**
     * 首页热搜词
     **/
    public SearchHot homeKeywords;
    /**
     * 发现列表页热搜词
     **/
    public SearchHot discoverKeywords;
    /**
     * 商家列表页热搜词
     **/
    public SearchHot storeKeywords;

    /**
     * 婚纱照（案例列表）列表热搜词
     **/
    public SearchHot photoKeywords;

    /**
     * 出行拍照（案例列表）列表热搜词
     **/
    public SearchHot travelPhotoKeywords;

    /**
     * 婚礼视频（案例列表）列表热搜词
     **/
    public SearchHot videoKeywords;

    /**
     * 跟拍（案例列表）列表热搜词
     **/
    public SearchHot photoAndVideoKeywords;

    /**
     * 婚礼策划人列表热搜词
     **/
    public SearchHot hostKeywords;

    /**
     * 婚礼策划案例列表热搜词
     **/
    public SearchHot planCaseKeywords;

    /**
     * 海外婚礼（商家列表）列表热搜词
     **/
    public SearchHot overseaKeywords;

    /**
     * 婚礼服搜索，婚礼服标签
     **/
    public SearchHot weddingDressKeywords;

    /**
     * 婚礼时尚页面（最美新娘、婚礼妆容、新娘类型、新娘发型、指甲）
     **/
    public SearchHot weddingPhotosKeywords;

    /**
     * 婚礼主場 列表热搜词
     **/
    public SearchHot weddingPlaceKeywords;
    /**
     * 社区列表页热搜词
     **/
    public SearchHot communityKeywords;
}
