/*
 * Gathers string keys, storage paths and numeric codes that are shared across the app, all as
 * static constants, so every caller that reads or writes one entry uses the same literal text.
 * Most values are compile-time literals. The DCIM-based paths and the skin path are computed from
 * Environment when their class is first initialised. The four remind-switch keys in PrefKeys are
 * rebuilt on each call from the current user id. Several fields in different places carry
 * identical text, so they address the same entry in whatever map, bundle or store they are used
 * with.
 */
package unnamed;

import android.os.Environment;

import java.io.File;

/**
 * Has no instance state; every member is static.
 */
public class AppConstants {

    /**
     * These paths are plain strings, not File objects, and no member here creates the directories
     * they name.
     */
    public static class StoragePaths{
        /**
         * Evaluated once, when StoragePaths is first loaded, by asking Environment for the public
         * DCIM directory. appDcimPath and frameDcimPath are built from it and must stay declared
         * below it, because Java rejects forward references in static initialisers.
         */
        public static final String dcimPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();

        public static final String appDirName = "mhunli";
        public static final String frameDirName = "mhunliframe";
        /**
         * Each suffix starts with File.separator, so it can be appended straight onto a base
         * directory path without adding a separator. On Android, where the separator is '/',
         * cacheDirSuffix is '/cache'.
         */
        public static final String pictureDirSuffix = File.separator + "picture";
        public static final String cacheDirSuffix = File.separator + "cache";
        /**
         * Built from two pieces: '/config' + '/cache' gives '/config/cache'. This relies on
         * cacheDirSuffix being declared above it.
         */
        public static final String configCacheDirSuffix = File.separator + "config" + cacheDirSuffix;
        public static final String downloadDirSuffix = File.separator + "download";


        /**
         * For example, if dcimPath were '/storage/emulated/0/DCIM', this would be
         * '/storage/emulated/0/DCIM/mhunli'.
         */
        public static final String appDcimPath = dcimPath + File.separator + appDirName;
        public static final String frameDcimPath = dcimPath + File.separator + frameDirName;//相机目录
        /**
         * Unlike the values above, this is relative to a storage root rather than absolute, and it
         * ends with a separator. With '/' it is '/DCIM/mhunli/', ready for a file name to be
         * appended.
         */
        public static final String dcimAppPathSuffix = File.separator + "DCIM" + File.separator + appDirName + File.separator; // dcim
    }

    /**
     * The keys from here down are bare string literals, matched exactly and case-sensitively.
     * Changing a literal strands any value already stored or passed under the old text.
     */
    public static final String appConfigResponse = "appconfig_response";

    public static final String fromPush = "from_push";
    public static final String checkedTabPosition = "checkedTabPosition";
    public static final String fromWebview = "from_webview";
    public static final String fromApp = "from_app";
    public static final String intentChannelId = "intent_channel_id";
    public static final String intentChannelName = "intent_channel_name";
    public static final String intentEventKey = "intent_eventkey";
    public static final String intentNickName = "intent_nick_name";
    public static final String intentHeadImgClipResult = "intent_headimg_clip_result";
    public static final String bucketId = "bucket_id";
    public static final String intentUrl = "intentUrl";
    public static final String intentDownloadUrl = "intent_download_url";
    public static final String intentStyleId = "intent_style_id";
    public static final String intentStyleName = "intent_style_name";
    public static final String intentSpaceName = "intent_space_name";
    public static final String intentCollectionId = "intent_collection_id";
    public static final String intentCollectionTitle = "intent_collection_title";
    public static final String intentTitle = "intent_title";
    public static final String intentCaseId = "intent_case_id";
    public static final String intentType = "intent_type";
    public static final String intentModuleId = "intent_module_id";
    public static final String intentSpaceId = "intent_space_id";
    public static final String homeShowLocation = "homeShowLocation";

    public static final String selectedLocation = "selectedLocation";

    public static final String intentBusinessType = "intent_business_type";
    public static final String intentBusinessId = "intent_business_id";
    public static final String intentBusinessTypeName = "intent_business_type_name";
    public static final String pictureList = "picturelist";
    public static final String allPictureList = "allpicturelist";
    public static final String intentSellerId = "intent_seller_id";
    /**
     * Its text 'seller_category_first_id' differs from sellerCategoryFirstId below
     * ('sellerCategoryFirstId'), so the two are not interchangeable keys.
     */
    public static final String sellerCategoryFirstIdKey = "seller_category_first_id";
    public static final String intentSellerName = "intent_seller_name";
    public static final String searchKeywords = "search_keywords";
    public static final String intentTopicSelected = "intent_topic_selected";
    public static final String intentSellerSelected = "intent_seller_selected";
    public static final String intentUserId = "intent_user_id";
    public static final String intentCategoryId = "intent_category_id";
    public static final String isPost = "isPost";
    public static final String intentUserSelected = "intent_user_selected";
    public static final String intentPlaceList = "intent_place_list";
    public static final String frameBitmapSelected = "frame_bitmap_selected";
    public static final String placeItemList = "place_item_list";
    public static final String menuList = "menu_List";
    public static final String menuId = "menu_id";
    /**
     * Same text as PrefKeys.sellerCategoryFirstId, so both fields name one entry wherever they
     * meet the same store.
     */
    public static final String sellerCategoryFirstId = "sellerCategoryFirstId";
    public static final String topicId = "topicId";
    public static final String showBusiness = "showBusiness";
    public static final String name = "name";
    /**
     * Holds the same text as channelIdAlias, so either field reaches the same entry.
     */
    public static final String channelId = "channelId";
    /**
     * 'channel_name' is a different key from channelName ('channelName') further down.
     */
    public static final String channelNameKey = "channel_name";
    public static final String intentTeamData = "intent_team_data";
    public static final String intentPageJump = "intent_page_jump";
    public static final String intentPageNum = "intent_page_num";
    public static final String intentHomeName = "intent_home_name";
    public static final String intentPageTab = "intent_page_tab";
    public static final String intentTabIndex = "intent_tab_index";
    public static final String intentTagId = "intent_tag_id";
    public static final String intentParam = "intent_param";
    public static final String intentConfig = "intent_config";
    public static final String intentPageJumpType = "intent_page_jump_type";
    public static final String helpInfo = "help_info";
    public static final String poiItem = "poi_item";
    /**
     * Same text as articleIdAlias, whereas articleIdKey uses the distinct form 'article_id'.
     */
    public static final String articleId = "articleId";
    public static final String bookId = "bookId";
    /**
     * Same text as PrefKeys.sellerId, whereas sellerIdKey uses 'seller_id'.
     */
    public static final String sellerId = "sellerId";
    public static final String articleIdKey = "article_id";
    public static final String sellerIdKey = "seller_id";
    public static final String sellerList = "seller_list";
    public static final String diaryPreData = "diary_pre_data";
    public static final String diaryRecTopics = "diary_rec_topics";
    public static final String diaryStage = "diary_stage";
    public static final String diaryStagePosition = "diary_stage_position";
    public static final String diarySecondStagePosition = "diary_second_stage_position";
    public static final String article = "article";
    public static final String receiverUserId = "receiver_user_id";
    public static final String letterTitle = "letter_title";
    public static final String commentTitle = "comment_title";
    public static final String intentWeddingTitle = "intent_wedding_title";
    public static final String comeFromFlag = "come_from_flag";
    public static final String weddingPlan = "wedding_plan";
    public static final String weddingDress = "wedding_dress";
    public static final String weddingPhoto = "wedding_photo";
    public static final String weddingFind = "wedding_find";
    public static final String sellerFilter = "seller_filter";
    public static final String channelIdAlias = "channelId";
    public static final String channelName = "channelName";
    public static final String channelList = "channelList";
    public static final String isVideo = "isVideo";

    /**
     * Also used as the last path component of skinStoragePath.
     */
    public static final String androidSkin = "android.skin";
    /**
     * getExternalStoragePublicDirectory returns a File, and concatenation uses its path text. With
     * '/' the result is that path followed by '/android.skin'. It is computed when AppConstants is
     * first loaded.
     */
    public static final String skinStoragePath = Environment.getExternalStoragePublicDirectory("mhl") + File.separator + androidSkin;

    public static final String isFirstOpenApp = "isFirstOpenApp";


    public final static String activation = "activation";
    public final static String active = "active";

    /**
     * Declared as float, so a division such as 540 / referenceWidth yields 0.5 instead of
     * truncating to 0 as integer division would.
     */
    public static final float referenceWidth = 1080;
    public final static String startup = "startup";

    public final static String time = "time";

    /**
     * DeviceIdentifier.isFirstLoginToday reads this key with the user id appended when someone is
     * logged in, so each user has a separate entry. The stored value is compared there with
     * today's date in yyyy-MM-dd form.
     */
    public static final String appLastLoginTime = "appLastLoginTime";

    public static final String appPauseTime = "appPauseTime";

    public static final String appVercode = "appVercode";

    public static final String mediaInfoLocal = "MEDIA_INFO_LOCAL";
    public static final String comboId = "combo_id";
    public static final String isProduct = "is_product";

    public static final String platformActive = "platform_active";

    public static final String homeSelectLocation = "home_select_location";

    public static final String data = "data";


    public static final String homeTab = "home_tab";
    public static final String homeBanners = "home_banners";

    public static final String weddingTab = "wedding_tab";
    /**
     * Includes the leading dot, so it can be appended to a bare name or compared with a file-name
     * ending as is.
     */
    public static final String gifSuffix = ".gif";

    public static final String jump = "jump";

    public static final String productId = "product_id";
    public static final String productType = "product_type";
    public static final String productData = "product_data";

    public static final String intentArticleLabel = "intent_article_label";

    public static final String intentArticleLabelId = "intent_article_label_id";

    public static final String articleIdAlias = "articleId";

    public static final String videoId = "videoId";
    public static final String viewType = "view_type";

    public static final String intentScanIndex = "intent_scan_index";

    public static final String intentNeedMark = "intent_need_mark";
    public static final String intentScanPics = "intent_scan_pics";


    public static final String intentScanDelete = "intent_scan_delete";


    public static final String intentProtections = "intent_protections";

    public static final String isDiary = "isDiary";
    public static final String intentStageList = "intent_stage_list";
    public static final String intentFormList = "intent_form_list";

    public static final String openFrom = "open_from";

    public static final String searchType = "searchType";


    public static final String intentFrom = "intent_from";

    /**
     * Stored values are found only under the exact literal text, so these strings must stay fixed
     * once data exists under them.
     */
    public static class PrefKeys {
        public static final String countryName = "countryName";
        /**
         * The stored text is 'proviceName', not the field name. Keep it exactly as is, since
         * changing it makes earlier entries unreachable.
         */
        public static final String provinceName = "proviceName";
        public static final String cityName = "cityName";
        public static final String districtName = "districtName";
        public static final String cityId = "cityId";

        public static final String provinceId = "provinceId";
        public static final String countryId = "countryId";
        public static final String districtId = "districtId";
        public static final String userFavSync = "user_fav_sync";
        public static final String commentCache = "comment_cache";
        public static final String searchHistory = "search_history";

        public static final String filterSeller = "filter_seller";
        public static final String appVersionInfo = "app_version_info";
        public static final String cacheEssay = "cache_essay";
        /**
         * The key is the literal 'cache_vedio', so code should use this field rather than retype
         * the word.
         */
        public static final String cacheVideo = "cache_vedio";
        public static final String fansCount = "fansCount";
        public static final String focusedCount = "focusedCount";
        public static final String draftCount = "draftCount";

        public static final String currentLocationCityName = "current_location_cityname";

        public static final String deviceId = "device_id";
        /**
         * Keys are case-sensitive, so 'Android_id' and 'Sim_Serial_Number' match only with this
         * exact capitalisation.
         */
        public static final String androidId = "Android_id";
        public static final String simSerialNumber = "Sim_Serial_Number";//sim号
        public static final String showGuide = "show_guide";

        //user
        public static final String userToken = "user_token";
        public static final String userId = "userId";
        public static final String userNickname = "user_nickname";
        public static final String userHeadpic = "user_headpic";

        public static final String userPhone = "user_phone";
        public static final String certificateStatus = "certificateStatus";
        public static final String certification = "certification";
        public static final String isFocused = "isFocused";

        /**
         * Same text as AppConstants.sellerId. Likewise, sellerCategoryFirstId below matches the
         * outer field of that name.
         */
        public static final String sellerId = "sellerId";
        public static final String sellerCategoryIdSecond = "sellerCategoryIdSecond";
        public static final String sellerCategorySecond = "sellerCategorySecond";
        public static final String sellerCategoryFirstName = "sellerCategoryFirstName";
        public static final String sellerCategoryFirstId = "sellerCategoryFirstId";

        public static final String userMaterList = "userMaterList";
        /**
         * The user id is appended on each call, so these four keys follow the logged-in user.
         */
        public static String allRemindSwitch() {
            // With a user id of 42 the key is 'all_remind_switch42'. String concatenation turns a
            // null id into the text 'null'.
            return "all_remind_switch" + LoginState.getUserId();
        }

        public static String privateMsgRemindSwitch() {
            return "private_msg_remind_switch" + LoginState.getUserId();
        }

        public static String commentRemindSwitch() {
            return "comment_remind_switch" + LoginState.getUserId();
        }

        public static String praiseRemindSwitch() {
            return "praise_remind_switch" + LoginState.getUserId();
        }

        public static final String marryDate = "marryDate";
        public static final String userProvince = "user_province";
        public static final String userCity = "user_city";
        public static final String birthDay = "birthDay";
        public static final String sex = "sex";
    }

    /**
     * Written in hex: 0x3E9 is 1001, 0x3EA is 1002 and noRequest is 0. The codes differ, so
     * results returned for each can be told apart.
     */
    public static class RequestCodes {
        public static final int noRequest = 0x000;
        public static final int requestCodeFirst = 0x3E9;
        public static final int requestCodeSecond = 0x3EA;
    }
}
