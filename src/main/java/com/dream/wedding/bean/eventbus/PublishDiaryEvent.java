package com.dream.wedding.bean.eventbus;

/**
 * A diary was published or saved.
 */
public class PublishDiaryEvent {

    public int type;

    public PublishDiaryEvent(int type) {
        this.type = type;
    }
}
