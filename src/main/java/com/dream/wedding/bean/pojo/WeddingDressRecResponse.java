/*
 * Response wrapper whose resp field carries the wedding dress items, recommendation entries and
 * banners; the nested WeddingDressRec class implements Serializable.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

import unnamed.WeddingDressItem;

public class WeddingDressRecResponse extends RootPojo {
    public WeddingDressRec resp;

    public static class WeddingDressRec implements Serializable {
        public List<WeddingDressItem> dressList;
        public List<WeddingRec> recList;
        public List<Banner> bannerList;
    }
}
