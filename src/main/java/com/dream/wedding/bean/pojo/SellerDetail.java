/*
 * Extends SellerBase with what a seller's detail page shows: appraisal, essay, case and diary
 * article lists, services, team members, cooperating sellers, topics, other cities served and
 * platform products.
 */
package com.dream.wedding.bean.pojo;

import java.util.List;

public class SellerDetail extends SellerBase {


    public List<ArticleBase> appraiseList;
    public List<ArticleBase> essayList;//随笔列表
    public List<ArticleBase> caseList;//案例列表
    public List<ArticleBase> diaryList;//日记列表

    public int servicesCount;
    public List<String> services;

    public int serviceTeamCount;

    public List<ServiceTeam> serviceTeam;

    public int cooperateCount;
    public List<SellerBase> cooperateList;

    public int essayCount;//随笔数量

    public List<Picture> essayPictures;

    public String coverImage;

    public String mapUrlTemplate;

    public List<Topic> sellerTopics;

    public List<String> otherCityService;

    /**
     * productList and productCount, like coverImage above, are declared again here and hide the
     * SellerBase fields of the same name. Code that reads them through a SellerBase reference sees
     * the base copies, not these.
     */
    public List<ProductBase> productList;
    public int productCount;

    public List<ProductBase> platformProductList;//平台活动信息

    public PlatformActive platformProductInfo;//单个活动产品信息（详情页使用）


}
