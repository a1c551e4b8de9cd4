package com.dream.wedding.bean.eventbus;

/**
 * Location data for the (beanId, beanSecondId) pair is ready. Subscribers act only on the pair
 * they asked for.
 */
public class DataOkEvent {

    public int beanId;
    public int beanSecondId;

    public DataOkEvent(int beanId, int beanSecondId) {
        this.beanId = beanId;
        this.beanSecondId = beanSecondId;
    }
}
