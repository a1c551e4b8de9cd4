package com.dream.wedding.bean.pojo;

import java.io.Serializable;

/**
 * One entry of the package-param icon config, kept by IconManager under its icon id: the param's
 * name and its icon url, shown in a product's parameter grid.
 */
public class IconValue implements Serializable {
    public String name;
    public String icon;
}
