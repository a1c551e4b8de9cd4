package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.pojo.RootPojo;

import java.io.Serializable;
import java.util.List;

public class OldComboListResponse extends RootPojo {
    public OldComboListBean resp;

    /**
     * One page of wedding photo combos, from the older combo list API.
     */
    public static class OldComboListBean implements Serializable {
        public List<ProductBase> comboList;
    }
}
