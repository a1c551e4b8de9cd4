/*
 * Serializable summary of a venue listed as similar to another: seller id and name, head image,
 * lowest price, case count and district name.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;

public class SimilarPlace implements Serializable {
    public long sellerId;
    public String sellerName;
    public String headImage;
    public int priceMin;
    public int caseCount;

    public String districtName;
}
