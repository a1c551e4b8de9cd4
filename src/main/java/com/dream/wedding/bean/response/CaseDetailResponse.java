/*
 * Carries a case detail, its companion other-detail object and a list of channel indexes in the
 * resp field of a RootPojo subclass.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.CaseDetail;
import com.dream.wedding.bean.pojo.CaseOtherDetail;
import com.dream.wedding.bean.pojo.ChannelIndex;
import com.dream.wedding.bean.pojo.RootPojo;

import java.util.List;

public class CaseDetailResponse extends RootPojo {
	public CaseDetailBean resp;

	public class CaseDetailBean {
		public CaseDetail caseDetail;
		public CaseOtherDetail otherDetail;
		public List<ChannelIndex> channelList;
	}
}
