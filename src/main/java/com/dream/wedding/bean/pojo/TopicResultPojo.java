package com.dream.wedding.bean.pojo;

import java.util.List;

/**
 * The topics shown as banners on the community discover page.
 */
public class TopicResultPojo extends RootPojo {

    public List<Topic> resp;
}
