package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * The body of a diary: its content items in order.
 */
public class DiaryDetailBody implements Serializable {

    public List<DiaryContent> content;

    /**
     * One content item. type 1 is text, 2 a picture and 3 a video; only the matching field is
     * set.
     */
    public static class DiaryContent implements Serializable {
        public int type;
        public String text;
        public Picture picture;
        public DiaryVideo video;
        /**
         * Index of the picture among the diary's pictures, set by the adapter.
         */
        public int picIndex;
    }

    public static class DiaryVideo implements Serializable {
        public String aliVideoId;
        public Picture videoCoverImg;
    }
}
