package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * One node of a detail page's content: text, pictures, a video, a linked article or a linked
 * seller. contentNodeIntType tells which; 1 is text and 2 is pictures.
 */
public class ContentNode implements Serializable {

    public int contentNodeIntType;

    public String content;
    /**
     * The text shown for text nodes. Builders fill it from content.
     */
    public String textContent;

    public String subTitle;
    public int subTitleId;

    public List<Picture> pictureList;
    /**
     * Index of this node's first picture among all pictures of the page, for the preview.
     */
    public int picIndex;

    public String videoId;
    public String aliVideoId;
    public String videoUrl;
    public String videoCover;
    public String thumbnail;

    /**
     * The linked article; the adapters read it as an ArticleBase (its category picks the card).
     */
    public ArticleBase tArticle;
    public SellerBase tSeller;

    public long spaceId;

    /**
     * True for the text of an essay.
     */
    public boolean isEssay;
}
