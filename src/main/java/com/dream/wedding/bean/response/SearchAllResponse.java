package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.pojo.SellerBase;

import java.io.Serializable;
import java.util.List;

public class SearchAllResponse extends RootPojo {
    public searchBean resp;

    /**
     * The sections of a composite search. Any list may be null or empty, and its section is then
     * left out.
     */
    public static class searchBean implements Serializable {
        public List<ProductBase> productList;
        public List<ArticleBase> diaryList;
        public List<ArticleBase> postList;
        public List<SellerBase> sellerList;
    }
}
