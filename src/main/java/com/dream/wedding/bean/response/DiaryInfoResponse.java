package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.DiaryDetail;
import com.dream.wedding.bean.pojo.RootPojo;

/**
 * Response whose resp is a draft diary, loaded back for editing.
 */
public class DiaryInfoResponse extends RootPojo {
    public DiaryDetail resp;
}
