package com.dream.wedding.bean.pojo;

/**
 * Response of a topic's head: the topic itself.
 */
public class AllTopicHeadResponse extends RootPojo {

    public Topic resp;
}
