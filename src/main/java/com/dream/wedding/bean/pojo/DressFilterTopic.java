package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * One row of the dress filter panel: its title and its tags.
 */
public class DressFilterTopic implements Serializable {

    public String name;
    public List<ItemBean> topicList;
}
