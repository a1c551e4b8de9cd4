package com.dream.wedding.bean.pojo;

import java.io.Serializable;

/**
 * Response of one page of a topic's content. Only the topic part is read.
 */
public class GetTopicContentListResponse extends RootPojo {

    public TopicContentBean resp;

    public static class TopicContentBean implements Serializable {
        public Topic topic;
    }
}
