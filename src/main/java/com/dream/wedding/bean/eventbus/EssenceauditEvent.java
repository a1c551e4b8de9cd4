package com.dream.wedding.bean.eventbus;

/**
 * Marks the row at position as sent to essence audit.
 */
public class EssenceauditEvent {

    private int position;

    public EssenceauditEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
