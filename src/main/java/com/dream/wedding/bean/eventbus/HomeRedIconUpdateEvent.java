package com.dream.wedding.bean.eventbus;

/**
 * needUpdate true asks the home screen to recount its message badge.
 */
public class HomeRedIconUpdateEvent {

    public boolean needUpdate;

    public HomeRedIconUpdateEvent(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }
}
