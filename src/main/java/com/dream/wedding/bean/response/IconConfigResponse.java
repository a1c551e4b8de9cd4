package com.dream.wedding.bean.response;

import com.alibaba.fastjson.JSONObject;
import com.dream.wedding.bean.pojo.RootPojo;

/**
 * Response whose resp maps icon ids to icon values. resp is kept as raw JSON, and its reader
 * converts it to a HashMap of Integer to IconValue.
 */
public class IconConfigResponse extends RootPojo {
    public JSONObject resp;

    public JSONObject getResp() {
        return resp;
    }
}
