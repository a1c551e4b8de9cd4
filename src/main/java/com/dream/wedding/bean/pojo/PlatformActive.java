package com.dream.wedding.bean.pojo;

import java.io.Serializable;

/**
 * A platform activity (平台活动): its banner and H5 page, and the activity price shown on the
 * products that take part in it. Passed to ADH5Activity as a Serializable extra.
 */
public class PlatformActive implements Serializable {

    public String name;
    public String desc;
    public String activityUrl;
    public String activityIcon;
    public String imgUrl;

    /**
     * 1 marks a special activity, which is shown only when a product has no other kind.
     */
    public int type;
    /**
     * 0 is a combo's activity price, 1 a rent price and 2 a sale price.
     */
    public int priceType;
    public double price;

    /**
     * What the activity page lists below its H5 content. Null means the page lists nothing.
     */
    public ActiveParams params;

    public static class ActiveParams implements Serializable {
        /**
         * 0 and 4 list articles, 1 sellers, 2 sellers in a grid and 3 combos.
         */
        public int type;
        public ActiveParamFilter filter;
    }
}
