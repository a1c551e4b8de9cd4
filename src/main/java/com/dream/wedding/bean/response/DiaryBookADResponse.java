package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.DiaryBookADs;
import com.dream.wedding.bean.pojo.RootPojo;

import java.util.List;

/**
 * Response whose resp is one page of diary-book ads.
 */
public class DiaryBookADResponse extends RootPojo {
    public List<DiaryBookADs> resp;
}
