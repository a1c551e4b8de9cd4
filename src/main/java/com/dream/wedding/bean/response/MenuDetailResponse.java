package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.MenuBaseData;
import com.dream.wedding.bean.pojo.RootPojo;

/**
 * Response whose resp is one menu of a place.
 */
public class MenuDetailResponse extends RootPojo {
    public MenuBaseData resp;
}
