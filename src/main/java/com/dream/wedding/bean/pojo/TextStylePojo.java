package com.dream.wedding.bean.pojo;

import java.io.Serializable;

/**
 * Holder of TextStyle, the styled spans (links) of an article's text.
 */
public class TextStylePojo implements Serializable {

    /**
     * One styled span of a text. No code here reads its fields; the text utilities apply the list
     * as it is.
     */
    public static class TextStyle implements Serializable {
    }
}
