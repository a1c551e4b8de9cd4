package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.RecommendSpace;
import com.dream.wedding.bean.pojo.RootPojo;

import java.io.Serializable;
import java.util.List;

public class SpaceListResponse extends RootPojo {
    public SpaceList resp;

    /**
     * One page of the case articles listed under a space, a channel or a third-level module.
     */
    public static class SpaceList implements Serializable {
        public List<RecommendSpace> articleList;
    }
}
