package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.pojo.Topic;

/**
 * Response whose resp is the topic just added.
 */
public class AddTopicResponse extends RootPojo {
    public Topic resp;
}
