/*
 * Serializable category node holding an id, a name and an image, a pid field, and an optional list
 * of second-level categories of the same type.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

public class SellerCategory implements Serializable {
    public int guid;
    public String name;
    public String img;
    public List<SellerCategory> secondSellerCategory;
    public int pid;
}
