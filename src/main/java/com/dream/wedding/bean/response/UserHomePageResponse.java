/*
 * Describes a user home page in resp: seller and user records, draft, essay and diary counts, one
 * ArticleDetail, company info, place names and follow counts.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.ArticleDetail;
import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.bean.pojo.User;

public class UserHomePageResponse extends RootPojo {
    public UserHomePage resp;

    public static class UserHomePage {
        public SellerBase seller;
        public User user;
        public int draftCount;
        public int essayCount;
        public int diaryCount;
        public ArticleDetail brideNote;

        public CompanyInfo company;

        public String countryName;
        public String proviceName;
        public int fansCount;
        public int focusedCount;
        public int marryDate;
    }

    /**
     * Separate static class referenced by UserHomePage.company, holding a seller id, name and area
     * string.
     */
    public static class CompanyInfo {
        public long sellerId;
        public String sellerName;
        public String area;
    }

}
