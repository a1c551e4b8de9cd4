/*
 * Serializable record of one activity run by a single seller, with a link, a numeric type and its
 * display name, a title and a description.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;

public class SellerActive implements Serializable {
    public String activeUrl;
    public int type;//": 1,
    public String desc;//": "活动内容KUKU",
    public String name;//": "活动标题KKKU"
    public String typeName;//类型名称：2017新年活动
}
