/*
 * Serializable combo detail payload: the combo as a ProductBase, its cases and single items,
 * similar combos and products, and diary books. diaryBookCount is stored on its own and is not
 * derived from the size of diaryBookList.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

public class ComboDetail implements Serializable{

    public ProductBase comboDetail;

    public ProductCaseList comboCaseList;

    public ProductComboList comboSingleItemList;

    public List<ProductBase> similarComboList;
    public List<ProductBase> similarProductList;

    public List<ArticleBase> diaryBookList; // 日记本列表
    /**
     * 日记本数量
     */
    public int diaryBookCount;
}
