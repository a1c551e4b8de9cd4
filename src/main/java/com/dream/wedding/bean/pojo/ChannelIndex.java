/*
 * Serializable channel entry with a name, description, logo and background image, a long
 * channelId, an int type matching the CHANNEL_TYPE_ codes, and an optional linked RecItem.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;

public class ChannelIndex implements Serializable {

    /**
     * The CHANNEL_TYPE_ codes run without gaps from 1 to 13, so the int default of 0 matches none
     * of them.
     */
    public static final int CHANNEL_TYPE_STYPE = 1;
    public static final int CHANNEL_TYPE_COLOR = 2;
    public static final int CHANNEL_TYPE_DESTINATION = 3;
    public static final int CHANNEL_TYPE_THEME = 4;
    public static final int CHANNEL_TYPE_VIEW = 5;
    public static final int CHANNEL_TYPE_PERSONAL_PLACE = 6;
    public static final int CHANNEL_TYPE_PRICE = 7;
    public static final int CHANNEL_TYPE_VIEW_PURPOSE = 8;
    public static final int CHANNEL_TYPE_DRESS_WEDDING = 9;	//婚纱礼服领域
    public static final int CHANNEL_TYPE_DRESS_FRIEND = 10;	//伴娘装领域
    public static final int CHANNEL_TYPE_DRESS_CUSTOM = 11;	//定制领域

    public static final int CHANNEL_TYPE_SHOOT_VIEW = 12;	//逛街模块场景类型
    public static final int CHANNEL_TYPE_SHOOT_PLACE = 13;	//目的地模块目的地（热门目的地）

    public String name;
    public String desc;
    public long channelId;
    public int type;
    /**
     * 频道封面图
     */
    public String logo;

    public String backgroundImg;

    public RecItem recItem;
}
