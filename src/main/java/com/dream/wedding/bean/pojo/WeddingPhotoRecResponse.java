/*
 * Response wrapper in the same shape as the dress response, but its nested class, also named
 * WeddingDressRec, holds a TagNode photo list in place of dress items, next to the recommendations
 * and banners.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

import unnamed.TagNode;

public class WeddingPhotoRecResponse extends RootPojo {
    public WeddingDressRec resp;

    public static class WeddingDressRec implements Serializable {
        public List<TagNode> photoList;
        public List<WeddingRec> recList;
        public List<Banner> bannerList;
    }
}
