package com.dream.wedding.bean.pojo;

import java.util.List;

/**
 * 作品详情. The article fields and the cover come from ArticleDetail; the body holds the work's
 * modules.
 */
public class WorkDetail extends ArticleDetail {

    public WorkDetailBody body;

    /**
     * 作品所属商家
     */
    public SellerBase sellerMerchant;

    /**
     * 所属套系
     */
    public ProductBase combosSummaries;

    public List<ProductBase> otherCombos;
    public int otherCombosCount;
}
