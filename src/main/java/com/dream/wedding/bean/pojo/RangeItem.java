package com.dream.wedding.bean.pojo;

import java.io.Serializable;

/**
 * One choice of a price or table range filter. content is the text shown for it.
 */
public class RangeItem implements Serializable {

    public String content;
    /**
     * Upper bound of the range.
     */
    public int max;
}
