package com.dream.wedding.bean.pojo;

import java.io.Serializable;

/**
 * One parameter of a product (商品参数). ProductParamFormatter reads it through the getters and
 * picks the layout of name, type, value and unit by the parameter's kind.
 */
public class ProductParam implements Serializable {

    /**
     * Parameter id. 20 and 21 are formatted apart from the others.
     */
    public int key;
    public String name;
    /**
     * Free text, for example what is included; empty means "不含" for some kinds.
     */
    public String type;
    public String value;
    public String unit;

    public int getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public String getUnit() {
        return unit;
    }
}
