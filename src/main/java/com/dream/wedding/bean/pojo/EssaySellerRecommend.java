/*
 * Recommendation card for an essay: cover, title, article id, cost, category and a linked topic.
 */
package com.dream.wedding.bean.pojo;

public class EssaySellerRecommend {
    public String coverImage;
    public String title;
    public long articleId;
    public int cost;
    public int category;

    public TopicContent topic;
}
