package com.dream.wedding.bean.pojo;

/**
 * An article as it appears in lists and feeds. Everything but the cover comes from ArticleRoot.
 */
public class ArticleBase extends ArticleRoot {

    public String coverImage;

    public String getCoverImage() {
        return coverImage;
    }
}
