package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * The entries of the mall tab's header (婚品商城).
 */
public class ADMallList implements Serializable {

    public List<SugarItem> sugarBaseList;

    public List<SugarItem> getSugarBaseList() {
        return sugarBaseList;
    }
}
