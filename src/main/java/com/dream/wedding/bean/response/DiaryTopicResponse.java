package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.pojo.Topic;

import java.util.List;

/**
 * Response whose resp holds the topics shown above the diary list.
 */
public class DiaryTopicResponse extends RootPojo {
    public List<Topic> resp;
}
