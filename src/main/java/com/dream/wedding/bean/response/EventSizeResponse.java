package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.RootPojo;

import java.io.Serializable;

public class EventSizeResponse extends RootPojo {
    public EventSizeBean resp;

    /**
     * reportSize is how many stored events make one upload. 0 or less keeps the stored size.
     */
    public static class EventSizeBean implements Serializable {
        public int reportSize;
    }
}
