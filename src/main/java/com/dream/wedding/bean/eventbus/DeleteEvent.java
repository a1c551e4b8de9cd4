package com.dream.wedding.bean.eventbus;

/**
 * Removes the row at position from every registered list.
 */
public class DeleteEvent {

    private int position;

    public DeleteEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
