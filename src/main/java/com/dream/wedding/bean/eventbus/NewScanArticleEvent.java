package com.dream.wedding.bean.eventbus;

/**
 * The article (or product) articleId was opened; subscribers add one to its read count.
 */
public class NewScanArticleEvent {

    public long articleId;

    public NewScanArticleEvent(long articleId) {
        this.articleId = articleId;
    }
}
