/*
 * Carries one channel's data in resp: the channel index, a list of ADBase entries, related
 * recommendation items and a jump-city value.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.ADBase;
import com.dream.wedding.bean.pojo.ChannelIndex;
import com.dream.wedding.bean.pojo.JumpCity;
import com.dream.wedding.bean.pojo.RecItem;
import com.dream.wedding.bean.pojo.RootPojo;

import java.io.Serializable;
import java.util.List;

public class ChannelBaseResponse extends RootPojo {
	public ChannelCommonBean resp;

	/**
	 * Only this nested bean implements Serializable, so its field types must be serializable too
	 * for Java serialization of it to succeed.
	 */
	public static class ChannelCommonBean implements Serializable {
		public ChannelIndex channel;
		public List<ADBase> rec;
		public List<RecItem> recChannelRelated;
		public JumpCity jumpCity;
	}
}
