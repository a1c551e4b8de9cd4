package com.dream.wedding.bean.pojo;

import java.io.Serializable;

/**
 * A selectable filter tag. title is the text of the tag view, name the text joined into the
 * filter summary.
 */
public class FilterTag implements Serializable {

    public int tagId;
    public String name;
    public String title;
}
