/*
 * Pairs a Topic with a ChannelIndex inside resp, the only payload field this RootPojo subclass
 * adds.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.ChannelIndex;
import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.pojo.Topic;

public class TopicTransformResponse extends RootPojo {
	public TopicTransformBean resp;
	public static class TopicTransformBean {
		public Topic topic;
		public ChannelIndex channel;
	}
}
