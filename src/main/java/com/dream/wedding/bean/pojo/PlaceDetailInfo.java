package com.dream.wedding.bean.pojo;

import java.util.List;

/**
 * A place's (婚宴场地) detail page: the seller fields plus the place's halls, gallery, cases and
 * appraises.
 */
public class PlaceDetailInfo extends SellerBase {

    public long sellerPlaceId;
    /**
     * 相册图片数, 0 or less makes the gallery entries do nothing.
     */
    public int albumCount;
    public String mapUrlTemplate;

    /**
     * 0 hides the schedule query (档期查询) button.
     */
    public int sellerPlaceItemStatus;
    public int placeItemsCount;
    public List<PlaceItem> placeItemList;

    public List<Topic> sellerFeatures;//场地特色
    public List<Topic> sellerConfig;//场地配置

    public List<ArticleBase> caseList;//承办案例
    public List<ArticleBase> appraiseList;//用户评价
}
