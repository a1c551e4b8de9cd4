package com.dream.wedding.bean.pojo;

import java.io.Serializable;

/**
 * The cases (案例) shown on a combo's detail tab. No code here reads its fields; it is handed to
 * the detail fragment as it is.
 */
public class ProductCaseList implements Serializable {
}
