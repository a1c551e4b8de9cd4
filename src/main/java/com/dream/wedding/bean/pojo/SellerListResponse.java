package com.dream.wedding.bean.pojo;

import java.util.List;

/**
 * One page of sellers.
 */
public class SellerListResponse extends RootPojo {

    public List<SellerBase> resp;
}
