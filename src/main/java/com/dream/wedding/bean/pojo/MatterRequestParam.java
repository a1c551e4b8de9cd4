package com.dream.wedding.bean.pojo;

import java.util.List;

/**
 * The profile fields sent by updateUserInfo and submitSupplyInfo.
 */
public class MatterRequestParam {

    public String headImage;
    public String nickName;
    /**
     * 1 is the groom and any other non-zero value the bride.
     */
    public int sex;
    public long countryId;
    public long provinceId;
    public long cityId;
    public long districtId;
    /**
     * 婚期, 0 when not chosen.
     */
    public long marryDate;
    public long birthDay;
    /**
     * 备婚事项
     */
    public List<MatterItem> prepareMatters;
}
