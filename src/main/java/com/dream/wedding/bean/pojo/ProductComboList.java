package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * The single items of a combo (套餐单品) shown on its detail tab, and their count.
 */
public class ProductComboList implements Serializable {
    public int count;
    public List<ProductBase> list;
}
