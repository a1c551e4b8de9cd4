package unnamed;

import com.dream.wedding.ad.ADH5Activity;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.RecItem;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.module.business.PlaceDetailActivity;
import com.dream.wedding.module.channel.ChannelActivity;
import com.dream.wedding.module.channel.dress.WeddingDressChannelActivity;
import com.dream.wedding.module.channel.photo.PhotoChannelActivity;
import com.dream.wedding.module.detail.CaseDetailActivity;
import com.dream.wedding.module.detail.WorkDetailActivity;
import com.dream.wedding.module.seller.SellerDetailActivity;
import com.dream.wedding.module.user.UserHomepageActivity;
import com.dream.wedding.module.wedding.WebViewActivity;
import com.dream.wedding.ui.candy.DestinationActivity;
import com.dream.wedding.ui.detail.article.LongArticleDetailActivity;
import com.dream.wedding.ui.detail.article.PostDetailActivity;
import com.dream.wedding.ui.detail.diary.DiaryDetailActivity;
import com.dream.wedding.ui.detail.diary.DiaryShowRoomActivity;
import com.dream.wedding.ui.detail.product.ComboDetailActivity;
import com.dream.wedding.ui.detail.product.ProductDetailActivity;
import com.dream.wedding.ui.place.AllPlaceActivity;
import com.dream.wedding.ui.topic.HotTopicDetailActivity;

/**
 * Opens the screen a recommended item (RecItem) names. An item carrying a platform activity opens
 * the activity's H5 page whatever its type; otherwise the type picks the screen and itemId the
 * seller, place, topic, article, product, combo, diary, user, channel or diary book shown; the place
 * list opens the place search, and the overseas wedding and global photography types open the
 * destination itemId under their category (11 海外婚礼, 12 全球旅拍). The mind type opens nothing.
 */
public class RecItemRouter {

    /**
     * pageInfo is the page the item was tapped on; null means the activity's own page.
     */
    public static void route(BaseFragmentActivity activity, RecItem item, PageInfo pageInfo) {
        if (activity == null || item == null) {
            return;
        }
        PageInfo from = pageInfo != null ? pageInfo : activity.getPageInfo();
        if (item.activity != null && !CommonUtils.isEmpty(item.activity.activityUrl)) {
            ADH5Activity.launch(activity, item.activity, from);
            return;
        }
        switch (item.type) {
            case RecItem.TYPE_SELLER_DETAIL:
                SellerDetailActivity.start(activity, from, item.itemId);
                break;
            case RecItem.TYPE_PLACE_DETAIL:
                PlaceDetailActivity.start(activity, from, item.itemId);
                break;
            case RecItem.TYPE_MORE_TOPICS:
            case RecItem.TYPE_TOPIC_LIST:
                // Both name one topic by itemId; type 0 without an id names none.
                if (item.itemId > 0) {
                    HotTopicDetailActivity.launch(activity, item.itemId, item.title, from, true);
                }
                break;
            case RecItem.TYPE_CASE_DETAIL:
                CaseDetailActivity.start(activity, item.itemId, from);
                break;
            case RecItem.TYPE_WORK_DETAIL:
                WorkDetailActivity.start(activity, item.itemId, from);
                break;
            case RecItem.TYPE_ARTICLE_DETAIL:
                LongArticleDetailActivity.start(activity, item.itemId, from);
                break;
            case RecItem.TYPE_ESSAY_DETAIL:
                PostDetailActivity.start(activity, item.itemId, from, false);
                break;
            case RecItem.TYPE_H5:
                // Without a platform activity, the page is the detail when it holds a link.
                if (item.detail != null && (item.detail.startsWith("http://") || item.detail.startsWith("https://"))) {
                    openH5(activity, item.detail, item.title);
                }
                break;
            case RecItem.TYPE_PRODUCT:
                ProductDetailActivity.launch(activity, from, item.itemId);
                break;
            case RecItem.TYPE_COMBO:
                ComboDetailActivity.start(activity, from, item.itemId);
                break;
            case RecItem.TYPE_DIARY:
                DiaryDetailActivity.start(activity, item.itemId, from);
                break;
            case RecItem.TYPE_USER:
                UserHomepageActivity.start(activity, from, item.itemId, 0);
                break;
            case RecItem.TYPE_CHANNEL_NORMAL:
                ChannelActivity.start(activity, item.itemId, item.title, from);
                break;
            case RecItem.TYPE_CHANNEL_WEDDING_SHOOT_STREET:
            case RecItem.TYPE_CHANNEL_WEDDING_SHOOT_DESTINATION:
                PhotoChannelActivity.start(activity, item.itemId, item.title, from, true);
                break;
            case RecItem.TYPE_CHANNEL_WEDDING_DRESS:
                WeddingDressChannelActivity.start(activity, item.itemId, item.title, from, true);
                break;
            case RecItem.TYPE_PLACE_LIST:
                AllPlaceActivity.launch(activity, (ReferrerInfo) activity.getPageInfo());
                break;
            case RecItem.TYPE_DIARY_BOOK:
                DiaryShowRoomActivity.start(activity, from, item.itemId);
                break;
            case RecItem.TYPE_OVERSEAS_WEDDING:
                DestinationActivity.start(activity, from, item.itemId, item.title, SellerBase.BUSINESS_OVERSEAS_WEDDING);
                break;
            case RecItem.TYPE_GLOBAL_PHOTOGRAPHY:
                DestinationActivity.start(activity, from, item.itemId, item.title, SellerBase.BUSINESS_GLOBAL_PHOTOGRAPHY);
                break;
            default:
                break;
        }
    }

    /**
     * An H5 page in the app's web screen, titled with title (the web screen's default when null).
     */
    static void openH5(BaseFragmentActivity activity, String url, String title) {
        WebViewActivity.start(activity, url, title);
    }
}
