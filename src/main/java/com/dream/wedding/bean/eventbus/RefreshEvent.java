package com.dream.wedding.bean.eventbus;

/**
 * needRefresh true asks the lists to reload.
 */
public class RefreshEvent {

    public boolean needRefresh;

    public RefreshEvent(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }
}
