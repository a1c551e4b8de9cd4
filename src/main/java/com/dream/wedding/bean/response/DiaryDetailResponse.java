package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.DiaryDetail;
import com.dream.wedding.bean.pojo.RootPojo;

/**
 * Response whose resp is one diary's detail.
 */
public class DiaryDetailResponse extends RootPojo {
    public DiaryDetail resp;
}
