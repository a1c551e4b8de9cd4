/*
 * Holds a home-feed payload in resp: a banner list plus four titled sections, each pairing a
 * heading string with its own list of sellers, articles or recommendation items.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.Banner;
import com.dream.wedding.bean.pojo.RecItem;
import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.pojo.SellerBase;

import java.util.List;

public class CandyAdDataResponse extends RootPojo {
	public CandyAdDataBean resp;

	/**
	 * Declared without static, so each instance belongs to an enclosing CandyAdDataResponse,
	 * unlike the four static section classes.
	 */
	public class CandyAdDataBean {
		public List<Banner> bannerList;
		public SellerBean seller;
		public DiaryBean diary;
		public TopicBean topic;
		public PlaceBean place;
	}

	public static class SellerBean {
		public String title;
		public List<SellerBase> sellerList;
	}

	public static class DiaryBean {
		public String title;
		public List<ArticleBase> diaryList;
	}

	public static class TopicBean {
		public String title;
		public List<RecItem> topicList;
	}

	public static class PlaceBean {
		public String title;
		public List<RecItem> placeList;
	}
}
