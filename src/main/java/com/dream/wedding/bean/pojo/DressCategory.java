/*
 * Serializable wrapper around a single list of ItemBean categories.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

public class DressCategory implements Serializable{

    public List<ItemBean> category;

}
