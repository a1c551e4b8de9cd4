package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.pojo.StsToken;

/**
 * Response whose resp is a temporary upload credential. Its readers use accessKeyId,
 * accessKeySecret, security and expiration.
 */
public class STSTokenResponse extends RootPojo {
    public StsToken resp;
}
