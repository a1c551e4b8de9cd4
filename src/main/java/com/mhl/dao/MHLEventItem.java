package com.mhl.dao;

/**
 * One stored statistics event: the event as JSON and its upload status (0 waiting, 1 sent and not
 * yet acknowledged). EventStore keeps them in the user's database.
 */
public class MHLEventItem {
    private Long id;
    private String event;
    private int status;

    public MHLEventItem(Long id, String event, int status) {
        this.id = id;
        this.event = event;
        this.status = status;
    }

    public Long getId() {
        return id;
    }

    public String getEvent() {
        return event;
    }
}
