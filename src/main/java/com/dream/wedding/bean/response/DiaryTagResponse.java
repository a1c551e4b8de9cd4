package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.DiaryTag;
import com.dream.wedding.bean.pojo.RootPojo;

import java.util.List;

/**
 * Response whose resp holds every diary stage tag.
 */
public class DiaryTagResponse extends RootPojo {
    public List<DiaryTag> resp;
}
