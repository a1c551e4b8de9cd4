package com.dream.wedding.bean.pojo;

import java.util.List;

/**
 * 案例详情. The article fields and the cover come from ArticleDetail; the body holds the case
 * modules.
 */
public class CaseDetail extends ArticleDetail {

    public CaseDetailBody body;

    /**
     * 策划商家
     */
    public SellerDetail planMerchant;

    /**
     * 所属套系
     */
    public ProductBase combosSummaries;

    public List<ProductBase> otherCombos;
    public int otherCombosCount;
}
