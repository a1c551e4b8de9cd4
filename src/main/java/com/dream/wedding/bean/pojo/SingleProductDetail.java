/*
 * Serializable response for one product page: the product itself, two lists of similar products,
 * and the diary books linked to it along with their count.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

public class SingleProductDetail implements Serializable{
    public ProductBase productDetail;

    public List<ProductBase> similarList;

    public int diaryBookCount;

    public List<ArticleBase> diaryBookList;

    public List<ProductBase> similarProductList;//相似产品
}
