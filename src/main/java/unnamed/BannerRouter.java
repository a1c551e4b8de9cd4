package unnamed;

import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.Banner;
import com.dream.wedding.bean.pojo.RecItem;

/**
 * Opens what a banner names: its url as an H5 page when it has one, otherwise the screen a
 * RecItem of the banner's type, itemId, title and activity opens (see RecItemRouter).
 */
public class BannerRouter {

    /**
     * pageInfo is the page the banner was tapped on; null means the activity's own page.
     */
    public static void route(Banner banner, BaseFragmentActivity activity, PageInfo pageInfo) {
        if (banner == null || activity == null) {
            return;
        }
        if (!CommonUtils.isEmpty(banner.url)) {
            RecItemRouter.openH5(activity, banner.url, banner.title);
            return;
        }
        RecItem item = new RecItem();
        item.type = banner.type;
        item.itemId = banner.itemId;
        item.title = banner.title;
        item.image = banner.picUrl;
        item.activity = banner.activity;
        RecItemRouter.route(activity, item, pageInfo);
    }
}
