package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.ADMallList;
import com.dream.wedding.bean.pojo.RootPojo;

/**
 * Response whose resp holds the sections of the mall tab. A null resp shows the empty page.
 */
public class ADMaillResponse extends RootPojo {
    public ADMallList resp;

    public ADMallList getResp() {
        return resp;
    }
}
