package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * The product feed of the mall tab: a title and its products.
 */
public class ADFeed implements Serializable {

    public String title;
    public List<ProductBase> productList;

    public String getTitle() {
        return title;
    }

    public List<ProductBase> getProductList() {
        return productList;
    }
}
