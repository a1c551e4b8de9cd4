package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.DiaryDetail;
import com.dream.wedding.bean.pojo.RootPojo;

import java.util.List;

/**
 * Response whose resp holds the diaries recommended for a diary's side window.
 */
public class DiaryDetailListResponse extends RootPojo {
    public List<DiaryDetail> resp;
}
