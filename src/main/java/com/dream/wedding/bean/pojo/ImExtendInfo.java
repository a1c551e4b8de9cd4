package com.dream.wedding.bean.pojo;

import java.io.Serializable;

/**
 * The extension JSON of an IM user. Both values arrive as strings; certificate_status 4 marks a
 * seller.
 */
public class ImExtendInfo implements Serializable {

    public String certificate_status;
    public String seller_id;
}
