/*
 * Serializable filter tag with display text, an id, optional child tags, a min-max range and a
 * color. The constructors fill either the text and id or those plus the range, and leave subTags
 * null until a caller sets it.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

public class SellerTagPojo implements Serializable {
    public String content;
    public int range_id;
    public List<SellerTagPojo> subTags;
    public int min;
    public int max;

    public String color;

    public SellerTagPojo() {
    }

    public SellerTagPojo(String content, int range_id) {
        this.content = content;
        this.range_id = range_id;
    }

    public SellerTagPojo(String content, int range_id, int min, int max) {
        this.content = content;
        this.range_id = range_id;
        this.min = min;
        this.max = max;
    }
}
