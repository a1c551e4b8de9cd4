package com.dream.wedding.bean.eventbus;

/**
 * The article (or product) articleId was praised.
 */
public class PriseEvent {

    public long articleId;

    public PriseEvent(long articleId) {
        this.articleId = articleId;
    }
}
