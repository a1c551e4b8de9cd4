package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.pojo.SellerAppointed;

import java.util.List;

/**
 * Response whose resp is one page of the user's appointments, each grouping the sellers
 * appointed.
 */
public class SellerAppointResponse extends RootPojo {
    public List<SellerAppointed> resp;
}
