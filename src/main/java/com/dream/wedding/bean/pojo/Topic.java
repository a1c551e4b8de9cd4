/*
 * Serializable topic record with counts, participant icons and its recommended articles. Its
 * identity is topicId, which equals and hashCode both use, so the two stay consistent in
 * hash-based collections.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

public class Topic implements Serializable{
    public long topicId;
    public String name;

    public String desc;
    public String imgUrl;

    public int type;

    public int participantCount;
    public int contentCount;
    public int cardCount;
    public int diaryCount;

    public List<Picture> participantIcon;

    public int sellerCount;
    public int isFocused;

    public List<RecItem> articleList;

    public Topic(long topicId,String name){
        this.topicId = topicId;
        this.name = name;
    }

    public Topic(){}

    @Override
    public boolean equals(Object o) {
        // Topics are equal when their ids match. For any other argument it falls back to
        // Object.equals, which is identity and so returns false for a non-Topic.
        if(o instanceof Topic){
            Topic topic = (Topic) o;
            return topic.topicId == topicId;
        }else{
            return super.equals(o);
        }
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits the same way Long.hashCode does; for example, topicId 5
        // gives 5, and equal ids always give equal hashes.
        return (int) (topicId ^ (topicId >>> 32));
    }
}
