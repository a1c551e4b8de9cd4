/*
 * Serializable model for an article or goods entry, shared across case, diary, essay and work
 * views. It holds integer code constants for its category, articleType and baseType fields, along
 * with counters, int flags, media, seller, product and topic links. Identity rests on articleId
 * alone: equals and hashCode both use only that field, so any two instances with the same id,
 * including subclass instances, count as the same entry in sets and maps.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

public class ArticleRoot implements Serializable {


	/**
	 * The articleType codes are not contiguous: they cover 0 to 5, 8 to 10 and 802. Code must
	 * match exact values rather than ranges.
	 */
	public static final int ARTICLE_TYPE_WEDDING_PLAN_CASE= 1;	//婚礼方案(婚策)
	public static final int ARTICLE_TYPE_WEDDING_PLACE= 2;	//婚宴场地(找场地)
	public static final int ARTICLE_TYPE_WEDDING_HOSTER= 3;   //婚礼主持
	public static final int ARTICLE_TYPE_WEDDING_PHOTOGRAPHY= 4;	//婚纱摄影(拍摄)
	public static final int ARTICLE_TYPE_WEDDING_CAMERA = 5;   //婚礼跟拍
	public static final int ARTICLE_TYPE_WEDDING_MAKEUP= 8;	//新娘妆造(约妆)
	public static final int ARTICLE_TYPE_WEDDING_DRESS= 9;	//婚纱礼服(婚纱)
	public static final int ARTICLE_TYPE_WEDDING_DRESS_PHOTO= 10;   //婚纱照
	public static final int ARTICLE_TYPE_WEDDING_VIDEO= 802;   //微电影
	public static final int ARTICLE_TYPE_NONE= 0;	//无

	/**
	 * These are the values of baseType.
	 */
	public static final int BASE_TYPE_ARTICLE = 1;
	public static final int BASE_TYPE_GOODS = 2;

	/**
	 * The category codes are also sparse (4, 6, 7, 8, 9, 11, 21) and are numbered separately from
	 * articleType.
	 */
	public static final int CATEGORY_CASE = 4;	//案例
	public static final int CATEGORY_DIARY = 7;	//婚前日记
	public static final int CATEGORY_ESSAY = 8;	//婚纱随笔
    public static final int CATEGORY_LONG_ARTICLE = 9;

	public static final int CATEGORY_WORK = 6;	//作品

	public static final int CATEGORY_REC_AD = 11;//推荐页的广告

	public static final int CATEGORY_REC_DIARYBOOK_AD = 21;// 日记本广告

	/**
	 * 文章ID
	 */
	public long articleId;
	/**
	 * 用户昵称
	 */
	public String nickName;

	/**
	 * 用户头像
	 */
	public String headImage;
	/**
	 * 标题
	 */
	public String title;
	/**
	 * 内容
	 */
	public String content;
	/**
	 * 视频ID
	 */
	public String aliVideoId;
	/**
	 * 文章类型
	 */
	public int category;

	/**
	 * 文章类型 0无 ,1婚礼方案，2婚宴场地，5婚礼跟拍
	 */
	public int articleType;
	/**
	 * 创建时间
	 */
	public long createTime;
	/**
	 * 文章点赞类型
	 */
	public int isPraised;
	/**
	 * 文章浏览量
	 */
	public int readCount;
	/**
	 * 文章点赞数量
	 */
	public int praisedCount;
	/**
	 * 文章收藏类型
	 */
	public int isCollected;
	/**
	 * 文章收藏数量
	 */
	public int collectedCount;
	/**
	 * 文章评论数量
	 */
	public int commentCount;
	/**
	 * 文章推荐
	 */
	public String recommendation;
	/**
	 * 文章评分
	 */
	public float score;
	/**
	 * 文章花费
	 */
	public long cost;
	/**
	 * 图片数量
	 */
	public int pictureCount;
	/**
	 * 图片列表
	 */
	public List<Picture> pictures;
	/**
	 * 用户
	 */
	public User user;

	/**
	 * An int flag, like isPraised and isCollected, rather than a boolean.
	 */
	public int isFocused;

	/**
	 * 标签
	 */
	public List<Topic> topics;
	/**
	 * Free text kept alongside the structured topics list; nothing here derives one from the
	 * other.
	 */
	public String topicContent;
	/**
	 * 文章关联商家
	 */
	public SellerRelationParam sellerRelation;
	/**
	 * Separate from sellerRelation and sellerList; none of these three is computed from another in
	 * this class.
	 */
	public List<SellerBase> relatedMerchant;
	public List<SellerBase> sellerList;
	/**
	 * 文章关联商品
	 */
	public List<ProductParam> paramsList;
	/**
	 * These video fields sit beside aliVideoId, and nothing here links the two ids.
	 */
	public String videoId;
	public String videoCover;
	public String videoUrl;

	public ProductBase articleProduct;


	/**文章审核状态**/
	public int auditStatus;

	/**文章审核失败时间**/
	public long auditFailedTime;

	/**文章审核失败原因**/
	public String auditFailedText;

	/**文章是否含有视频：0没有  1有*/
	public int isIncludeVideo;

	/**阶段话题**/
	public Topic phaseTopic;

	/**日记本广告**/
	public List<DiaryBookADs> diarybookAds;

	/**总包的租赁价**/
	public int rentPrice;
	/**总包的购买价**/
	public int buyingPrice;
	/**总包的套系价**/
	public int comboPrice;

	/**标题链接**/
	public List<TextStylePojo.TextStyle> links;

	/**状态**/
	public int status;


	// 婚前日记
	public String diaryTips;
	/**
	 * Stored as an int code; this class defines no constants for its values.
	 */
	public int mealFeesType;
	/** 餐费标准 人均*/
	public double mealFees;

	/**城市定位信息**/
	public LocationItem cityLocation;

	/**
	 * diaryCount is a plain int, not computed from diaryCoverImageList or any other list.
	 */
	public String diaryFirstRow;
	public List<Picture> diaryCoverImageList;
	public int diaryCount;
	public List<Topic> diaryTopicsList;

	public String address;

	public int caseSize;
	public String essenceFailedText;

	/**精华失败时间**/
	public long essenceFailedTime;

	/**精华审核状态**/
	public int essenceStatus;

	/**描述**/
	public String description;

	/**文章类型名称**/
	public String articleTypeName;

	public String summarize;


	public List<RecItem> items;

	/**基类型 ：1文章，2商品**/
	public int baseType;
	/**商品成本类型*/
	public int costType;
	/**价格*/
	public int price;

	/**所属套系**/
	public ComboBase belongCombo;

	public String author;

	/**
	 * A single TopicContent, distinct from the topics list, phaseTopic, diaryTopicsList and the
	 * topicContent string.
	 */
	public TopicContent topic;


	@Override
	public boolean equals(Object o) {
		// Any ArticleRoot subclass passes this check, so an ArticleDetail and a DiaryDetail with
		// the same articleId compare equal.
		if(o instanceof ArticleRoot){
			ArticleRoot other = (ArticleRoot)o;
			return articleId == other.articleId;
		}else {
			// Arguments that are not ArticleRoot, including null, reach Object.equals, which
			// compares identity and so returns false here.
			return super.equals(o);
		}
	}

	@Override
	public int hashCode() {
		// Folds the 64-bit id into 32 bits the way Long.hashCode does. For articleId 4294967298
		// (2^32 + 2), the high word 1 XOR the low word 2 gives 3, and ids that are equal under
		// equals always hash alike.
		return (int) (articleId ^ (articleId >>> 32));
	}
}
