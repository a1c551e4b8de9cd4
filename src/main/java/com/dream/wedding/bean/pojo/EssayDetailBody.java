package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * The body of an essay, parsed from the article's content JSON: the text, its pictures and an
 * optional video. coverWidth and coverHeight are the cover's size in pixels, 0 when unknown.
 */
public class EssayDetailBody implements Serializable {

    public String content;
    public List<Picture> pictures;

    public String videoId;
    public String aliVideoId;
    public String videoUrl;
    public String videoCover;

    public int coverWidth;
    public int coverHeight;
}
