package com.dream.wedding.bean.pojo;

import java.io.Serializable;

/**
 * A recommended space (空间) of the inspiration pages, opened on its detail page by spaceId and
 * articleId.
 */
public class RecommendSpace implements Serializable {

    public long spaceId;
    public long articleId;
    public String title;
    public String imgUrl;
}
