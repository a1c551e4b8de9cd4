package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.pojo.Topic;

import java.util.List;

/**
 * Response whose resp is one page of topics recommended for following.
 */
public class TopicRecommendResponse extends RootPojo {
    public List<Topic> resp;
}
