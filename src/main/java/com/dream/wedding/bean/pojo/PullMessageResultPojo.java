package com.dream.wedding.bean.pojo;

import java.util.List;

/**
 * One page of the user's messages.
 */
public class PullMessageResultPojo extends RootPojo {

    public List<PollMessagePojo> resp;
}
