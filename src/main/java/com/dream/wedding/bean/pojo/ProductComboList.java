package com.dream.wedding.bean.pojo;

import java.io.Serializable;

/**
 * The single items of a combo (套餐单品) shown on its detail tab. No code here reads its fields;
 * it is handed to the detail fragment as it is.
 */
public class ProductComboList implements Serializable {
}
