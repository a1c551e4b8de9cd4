package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.RootPojo;

/**
 * Response whose resp is the token for connecting to IM.
 */
public class GetImTokenResponse extends RootPojo {
    public String resp;
}
