package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.Banner;
import com.dream.wedding.bean.pojo.RootPojo;

import java.io.Serializable;
import java.util.List;

public class AdPopupResponse extends RootPojo {
    public AdPopupBean resp;

    /**
     * The banners of the popup ad with their show rule: adPublishTime identifies a publication, and
     * adCycleTime is the least number of hours between two shows of the same one.
     */
    public static class AdPopupBean implements Serializable {
        public List<Banner> adList;
        public long adPublishTime;
        public float adCycleTime;
    }
}
