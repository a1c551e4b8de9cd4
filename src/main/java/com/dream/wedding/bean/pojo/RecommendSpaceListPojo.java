package com.dream.wedding.bean.pojo;

import java.util.List;

/**
 * One page of recommended spaces (找灵感). A full page holds 10.
 */
public class RecommendSpaceListPojo extends RootPojo {

    public RecommendSpaceList resp;

    public static class RecommendSpaceList {
        public List<RecommendSpace> recommendSpaceList;
    }
}
