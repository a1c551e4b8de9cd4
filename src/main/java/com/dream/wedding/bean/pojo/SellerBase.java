/*
 * Base serializable record for a seller or venue: identity, location codes and names, images,
 * counters, ratings, price and table ranges, and the product, combo, menu and activity lists shown
 * for it. SellerDetail extends it with detail-page data. Equality depends on sellerId alone, so
 * lookups that go through equals, such as List.contains, match two records with the same id even
 * when their other fields differ.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SellerBase implements Serializable {

    public String nickName;
    public int cityId;

    public long sellerId;
    public String sellerName;
    /**
     * 户籍编码
     */
    public int districtId;
    /**
     * 户籍编码
     */
    public int provinceId;

    public int countryId;
    public String countryName;
    /**
     * 户籍名称
     */
    public String cityName;
    /**
     * 户籍名称
     */
    public String districtName;
    public String provinceName;
    public String phone;
    /**
     * 详细地址
     */
    public String detailAddress;

    public List<Picture> pictures;
    public List<Picture> storePictures;
    /**
     * 地址
     */
    public String address;
    public String area;

    public String headImage;
    public String coverImg;

    public int readCount;

    /**
     * Flags such as this one, isCollected and isPraised are ints rather than booleans and default
     * to 0 when the source sends nothing.
     */
    public int isFocused;

    public float myScore;//是否打过分，<0则未打

    public int sellerCategoryFirstId;// = 3,
    public String sellerCategoryFirstName;// = "婚宴",
    public int sellerCategorySecondId;// = 303,
    public String sellerCategorySecondName;// = "司仪",


    /* 场地的许多属性 */

    /* 静态属性 */
    public int tableMin;
    public int tableMax;

    /* 动态属性 */
    public int averagePrice;//人均价格
    public int priceMin;
    public int priceMax;
    public List<ProductBase> productList;
    public int productCount;

    public List<PlatformActive> platformActiveList;//平台活动信息

    public List<SellerActive> sellerActiveList;//商家活动信息（是属于针对单个商家的）

    public ProductBase productInfo;//平台活动产品

    public int isCollected; // 是否已经收藏

    public int appointCount; // 接待案例数
    public int appointTotalCount;//条目总数

    public int focusedCount;//关注数
    public int collectedCount;//收藏数

    public List<ProductBase> comboList;//组合数据列表
    public int comboCount; // 套餐数
    public int menuCount;
    public ArrayList<MenuBaseData> menuList;

    public String landLineNumber;//座机号码

    public float appraiseScore;//评分

    public List<String> features;
    public List<String> recommendWords;

    public int inland;
    public int diaryCount; // 日记数

    public int comboPrice;

    public int commentCount;

    public int appraiseCount;

    public int praisedCount;

    public int sellerMentionDiaryCount;

    public int caseCount;
    public int isExpro;


    public List<ServiceProtection> sellerServiceDict;

    public int isPraised;
    public String distances;//用于列表页面显示商家距离


    /**
     * Boxed Double, so unlike the primitive fields it stays null when no coordinates are supplied
     * instead of reading as 0.
     */
    public Double longitude;

    public Double latitude;

    public List<String> sellerDesc;

    /**
     * Returns true for any SellerBase, including a SellerDetail, whose sellerId matches; every
     * other field is ignored, and a null or non-SellerBase argument gives false.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SellerBase)) {
            return false;
        }
        SellerBase o1 = (SellerBase) o;
        return o1.sellerId == sellerId;
    }

    public long userId;//用于处理自己的用户信息

    /**
     * Defaults to false for every new instance until a caller sets it.
     */
    public boolean isFirstGuessLike;

    public String desc;

    public String email;
    /**
     * Kept separate from coverImg above; the two are distinct fields and setting one does not
     * change the other.
     */
    public String coverImage;//商家详情封面图片

    /**
     * Business category codes 1 to 12, with 100 standing for all categories; nothing in this class
     * checks that categoryId uses them.
     */
    public static final int BUSINESS_PLAN = 1;
    public static final int BUSINESS_PLACE = 2;
    public static final int BUSINESS_HOST = 3;
    public static final int BUSINESS_PHOTO = 4;
    public static final int BUSINESS_CAMERA = 5;
    public static final int BUSINESS_FLOWER = 6;
    public static final int BUSINESS_SWEET = 7;
    public static final int BUSINESS_MAKEUP = 8;
    public static final int BUSINESS_DRESS = 9;
    public static final int BUSINESS_DRESS_PHOTO = 10;
    public static final int BUSINESS_OVERSEAS_WEDDING = 11;
    public static final int BUSINESS_GLOBAL_PHOTOGRAPHY = 12;
    public static final int BUSINESS_ALL = 100; // 全部
    public int categoryId;
}
