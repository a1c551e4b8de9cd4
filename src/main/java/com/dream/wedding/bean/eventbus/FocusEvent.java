package com.dream.wedding.bean.eventbus;

/**
 * The outcome of a follow request: focus true for followed, false for unfollowed; id is the user
 * guid; result false means the request failed and subscribers ignore the event.
 */
public class FocusEvent {

    private boolean focus;
    private long id;
    private boolean result;

    public FocusEvent(boolean focus, long id, boolean result) {
        this.focus = focus;
        this.id = id;
        this.result = result;
    }

    public boolean isFocus() {
        return focus;
    }

    public long getId() {
        return id;
    }

    public boolean getResult() {
        return result;
    }
}
