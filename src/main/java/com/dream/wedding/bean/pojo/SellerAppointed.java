package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * One group of the user's appointments (我的预约): the time shown for it and the sellers appointed.
 */
public class SellerAppointed implements Serializable {

    public String appointTime;

    public List<SellerInfo> sellerList;

    /**
     * A seller appointed. Category 2 is a place and opens the place page.
     */
    public static class SellerInfo implements Serializable {
        public long sellerId;
        public int sellerCategoryFirstId;
        public String sellerCategoryFirstName;
        public String sellerName;
        public String headImage;
        /**
         * May hold hyphens, which are stripped before dialing.
         */
        public String phone;
    }
}
