package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.ComboDetail;
import com.dream.wedding.bean.pojo.RootPojo;

/**
 * Response whose resp is a combo's detail with its related lists. A missing resp counts as an
 * error.
 */
public class ComboDetailResponse extends RootPojo {
    public ComboDetail resp;
}
