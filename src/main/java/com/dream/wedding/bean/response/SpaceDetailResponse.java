package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.ContentNode;
import com.dream.wedding.bean.pojo.RootPojo;

import java.util.List;

/**
 * Response whose resp holds the content nodes a case article shows for one space.
 */
public class SpaceDetailResponse extends RootPojo {
    public List<ContentNode> resp;
}
