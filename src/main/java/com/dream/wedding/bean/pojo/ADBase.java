/*
 * Serializable data holder for an ad or recommendation block. Integer codes select the kind of
 * block, and the other fields carry its title, detail text and lists of channels, recommended
 * items, combos, products, sellers or place items. No field is initialized here, so any list that
 * is never assigned stays null, and nothing checks which lists go with which code.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

public class ADBase implements Serializable{
    /**
     * The AD_ codes run without gaps from 1 to 20 across this group and the later AD_ groups. The
     * MORE_ codes below reuse 1 to 10, so a number only has meaning together with the field it was
     * read from.
     */
    public static final int AD_HOME_HOT_WEDDING = 1;
    public static final int AD_HOME_WEDDING_PLACE = 2;
    public static final int AD_HOME_WEDDING_DRESS = 3;
    public static final int AD_HOME_WEDDING_PHOTO = 4;
    public static final int AD_HOME_WEDDING_STRATEGY = 5;

    public static final int MORE_HOT_WEDDING = 1;
    public static final int MORE_PLACE = 2;
    public static final int MORE_WEDDING_DRESS = 3;
    public static final int MORE_WEDDING_PHOTO = 4;
    public static final int MORE_FOUR_PHOTO = 5;
    public static final int MORE_FOUR_VIDEO = 6;
    public static final int MORE_FOUR_HOST = 7;
    public static final int MORE_FOUR_FACIAL = 8;
    public static final int MORE_STRATERGY = 9;
    public static final int MORE_TOPIC = 10;

    /**
     * Continues the AD_ series after 5, even though it is declared after the MORE_ group.
     */
    public static final int AD_HOME_WEDDING_TOPIC = 6;

    public static final int AD_PLACE_CHANNEL_LORT = 7;
    public static final int AD_PLACE_CHANNEL_REC_HOT = 8;
    public static final int AD_SELLER_TAB_LORT = 9;
    public static final int AD_SELLER_TAB_ONE_MORE = 10;
    public static final int AD_PLAN_CHANNEL_REC_PLACE = 11;
    public static final int AD_WEDDING_DRESS_CHANNEL_REC = 12;

    public static final int 	AD_SHOOT_CHANNEL_STREET_HOT = 13;	//逛街模块热门线路
    public static final int 	AD_SHOOT_CHANNEL_STREET_RANKINGS = 14;	//热门线路的排行榜
    public static final int 	AD_SHOOT_CHANNEL_STREET_COMBO = 15;	//逛街模块推荐拍摄套系
    public static final int 	AD_SHOOT_CHANNEL_STREET_STRATEGY = 16;	//逛街模块的拍摄攻略
    public static final int 	AD_SHOOT_CHANNEL_DESTINATION_HOT = 17;	//目的地模块热门线路
    public static final int 	AD_SHOOT_CHANNEL_DESTINATION_RANKINGS = 18;	//热门线路的排行榜
    public static final int 	AD_SHOOT_CHANNEL_DESTINATION_COMBO = 19;	//目的地模块推荐拍摄套系
    public static final int 	AD_SHOOT_CHANNEL_DESTINATION_STRATEGY = 20;	//目的地模块的拍摄攻略

    /**
     * The int default of 0 matches no AD_ or MORE_ constant.
     */
    public int adType;

    public int adMoreType;

    public RecItem adRecItem;

    public String title;

    public String detail;

    public List<ChannelIndex> hotChannel;

    public String recTitle;

    public List<RecItem> recItems;

    public List<ComboBase> recCombos;
    public List<ProductBase> recProducts;

    public List<SellerBase> recSellers;

    /**
     * Another RecItem list, kept separate from recItems and adRecItem.
     */
    public List<RecItem> placeUnion;
}
