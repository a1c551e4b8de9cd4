/*
 * Holds a work's detail and its other-detail companion object in resp, extending RootPojo like the
 * other responses.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.pojo.WorkDetail;
import com.dream.wedding.bean.pojo.WorkDetailOther;

public class WorkDetailResponse extends RootPojo {
	public WorkDetailBean resp;

	public static class WorkDetailBean {
		public WorkDetail workDetail;
		public WorkDetailOther otherDetail;
	}
}
