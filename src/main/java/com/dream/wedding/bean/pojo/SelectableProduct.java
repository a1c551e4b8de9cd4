package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * The products one can pick from a combo (可选商品). A node has a name, its related products and
 * the count left to pick, and may split into sub-items of the same shape.
 */
public class SelectableProduct implements Serializable {

    public String name;
    /**
     * 剩余可选件数
     */
    public int surplus;
    public List<ProductBase> relations;
    public List<SelectableProduct> items;

    public String getName() {
        return name;
    }

    public int getSurplus() {
        return surplus;
    }

    public List<ProductBase> getRelations() {
        return relations;
    }

    public List<SelectableProduct> getItems() {
        return items;
    }
}
