package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.ADBase;
import com.dream.wedding.bean.pojo.Banner;
import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.pojo.SugarItem;

import java.io.Serializable;
import java.util.List;

public class HomeBannerAdvertResponse extends RootPojo {
    public HomeDataBean resp;

    /**
     * This class is static nested, so it can be parsed on its own, as the home page requests do.
     * It holds the home banners, the recommendation ads and the candy entries.
     */
    public static class HomeDataBean implements Serializable {
        public List<Banner> bannerList;
        public List<ADBase> adList;
        public List<SugarItem> sugarList;
    }
}
