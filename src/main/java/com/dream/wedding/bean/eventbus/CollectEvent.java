package com.dream.wedding.bean.eventbus;

/**
 * The new collect state of one item: type 1 collected, type 0 not collected. id is the article id
 * (or the product id for products).
 */
public class CollectEvent {

    private int type;
    private long id;

    public CollectEvent(int type, long id) {
        this.type = type;
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public long getId() {
        return id;
    }
}
