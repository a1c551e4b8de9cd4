/*
 * Serializable account record for a user or seller: id, nickname, contact and certification data,
 * login token, personal dates, location codes and names, rating and category fields, and a
 * material list.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

public class User implements Serializable {

    public long guid;

    /**
     * Starts as an empty string rather than null for a User built by the no-arg constructor; the
     * two-argument constructor overwrites it with the given name, which may itself be null.
     */
    public String nickName = "";
    public String headImage;
    public String phone;
    public String userName;  // 实名信息
    public String certification;
    public int certificateStatus;
    public String token;
    public int sex;
    public long marryDate;
    public long birthDay;

    public long provinceId;
    public long cityId;
    public long countryId;   //户籍编码
    public long districtId;

    public String countryName;//  户籍名称
    public String cityName;
    public String districtName;
    public String proviceName; //  对应的 district 的父级的父级

    public int status;
    public int isFocused;

    public int supplyStatus;

    public float appraiseScore;//评分
    public int sellerCategoryFirstId;// = 3,
    public String sellerCategoryFirstName;// = "婚宴",
    public int sellerCategorySecondId;// = 303,
    public String sellerCategorySecondName;// = "司仪",
    public long sellerId;

    public List<MatterItem> userMaterList;


    /**
     * User kinds 1 to 4; nothing in this class says which field holds them.
     */
    public static final int AUTHENTICATE_USER = 1;//用户认证列表
    public static final int AUTHENTICATE_OFFICIAL = 2;//官方认证列表
    public static final int NORMAL_USER = 3;//普通用户
    public static final int SELLER = 4;//商家用户


    public User(long guid, String name) {
        this.guid = guid;
        this.nickName = name;
    }

    public User() {
    }
}
