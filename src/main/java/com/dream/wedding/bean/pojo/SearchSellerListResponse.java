package com.dream.wedding.bean.pojo;

import java.util.List;

/**
 * One page of the place search (搜索场地).
 */
public class SearchSellerListResponse extends RootPojo {

    public List<SellerBase> resp;
}
