/*
 * Wraps the app's server endpoints in static methods, one per remote action. Each method turns its
 * arguments into a HashMap of request parameters, passes an endpoint path and that map to
 * RequestHelper.createRequest (or createApiRequest for the IM calls), and sends it with post2, or
 * with getWithHeader when a HeaderEvent is supplied. The reply is parsed into the given response
 * class and handed to the caller's ApiCallback. The class keeps no state of its own. Many list and
 * search calls read the shared static LocationStore.longitude, latitude and cityId at call time,
 * and the praise calls reset CommonUtils.praiseRequestTime and post a PriseEvent on the default
 * EventBus.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.dream.wedding.bean.eventbus.PriseEvent;
import com.dream.wedding.bean.pojo.AllTopicHeadResponse;
import com.dream.wedding.bean.pojo.AppConfigResponse;
import com.dream.wedding.bean.pojo.DiaryBookDetailResponse;
import com.dream.wedding.bean.pojo.DiaryShowRoomResponse;
import com.dream.wedding.bean.pojo.GetTopicContentListResponse;
import com.dream.wedding.bean.pojo.HeaderEvent;
import com.dream.wedding.bean.pojo.ListResponsePoJo;
import com.dream.wedding.bean.pojo.MatterRequestParam;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.bean.pojo.PlaceCalendar;
import com.dream.wedding.bean.pojo.PlaceSearchParam;
import com.dream.wedding.bean.pojo.PublishCommentPojo;
import com.dream.wedding.bean.pojo.PullMessageResultPojo;
import com.dream.wedding.bean.pojo.RecommendSpaceListPojo;
import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.pojo.SearchPlaceKeywordResponse;
import com.dream.wedding.bean.pojo.SearchSellerListResponse;
import com.dream.wedding.bean.pojo.SellerListResponse;
import com.dream.wedding.bean.pojo.TopicResultPojo;
import com.dream.wedding.bean.pojo.UploadCallBack;
import com.dream.wedding.bean.pojo.WeddingDressRecResponse;
import com.dream.wedding.bean.pojo.WeddingPhotoRecResponse;
import com.dream.wedding.bean.response.ADFeedResponse;
import com.dream.wedding.bean.response.ADMaillResponse;
import com.dream.wedding.bean.response.AdPopupResponse;
import com.dream.wedding.bean.response.AddTopicResponse;
import com.dream.wedding.bean.response.AppraiseListResponse;
import com.dream.wedding.bean.response.ArticleBaseListResponse;
import com.dream.wedding.bean.response.BusinessGalleryPojo;
import com.dream.wedding.bean.response.CandyAdDataResponse;
import com.dream.wedding.bean.response.CaseDetailResponse;
import com.dream.wedding.bean.response.CaseModuleResponse;
import com.dream.wedding.bean.response.ChannelBaseResponse;
import com.dream.wedding.bean.response.CollectCaseAndEssayListResponse;
import com.dream.wedding.bean.response.ComboDetailResponse;
import com.dream.wedding.bean.response.DiaryBookADResponse;
import com.dream.wedding.bean.response.DiaryDetailListResponse;
import com.dream.wedding.bean.response.DiaryDetailResponse;
import com.dream.wedding.bean.response.DiaryInfoResponse;
import com.dream.wedding.bean.response.DiaryListResponse;
import com.dream.wedding.bean.response.DiaryTagResponse;
import com.dream.wedding.bean.response.DiaryTopicResponse;
import com.dream.wedding.bean.response.EssayDetailResponse;
import com.dream.wedding.bean.response.EventSizeResponse;
import com.dream.wedding.bean.response.FocusUserListResponse;
import com.dream.wedding.bean.response.GetHomeAtListResponse;
import com.dream.wedding.bean.response.GetImTokenResponse;
import com.dream.wedding.bean.response.GetSellerComboListResponse;
import com.dream.wedding.bean.response.GetSellerDiaryListResponse;
import com.dream.wedding.bean.response.HomeFeedDataResponse;
import com.dream.wedding.bean.response.HotSearchWordsResponse;
import com.dream.wedding.bean.response.IconConfigResponse;
import com.dream.wedding.bean.response.LocationFilterResponse;
import com.dream.wedding.bean.response.LocationResponse;
import com.dream.wedding.bean.response.LoginResponse;
import com.dream.wedding.bean.response.LongArticleDetailResponse;
import com.dream.wedding.bean.response.MenuDetailResponse;
import com.dream.wedding.bean.response.MoreCommentListResponse;
import com.dream.wedding.bean.response.MyFocusSellerUserResponse;
import com.dream.wedding.bean.response.MyFocusTopicResponse;
import com.dream.wedding.bean.response.MyPublishResponse;
import com.dream.wedding.bean.response.OldComboListResponse;
import com.dream.wedding.bean.response.PlaceCalendarResponse;
import com.dream.wedding.bean.response.PlaceDetailCasePojo;
import com.dream.wedding.bean.response.PlaceDetailResponse;
import com.dream.wedding.bean.response.PlaceItemResponse;
import com.dream.wedding.bean.response.ProductListResponse;
import com.dream.wedding.bean.response.STSTokenResponse;
import com.dream.wedding.bean.response.SearchAllResponse;
import com.dream.wedding.bean.response.SearchArticleListResponse;
import com.dream.wedding.bean.response.SearchUserListResponse;
import com.dream.wedding.bean.response.SelectableProductResponse;
import com.dream.wedding.bean.response.SellerAppointResponse;
import com.dream.wedding.bean.response.SellerDetailResponse;
import com.dream.wedding.bean.response.SellerRecommendResponse;
import com.dream.wedding.bean.response.SingleProductDetailResponse;
import com.dream.wedding.bean.response.SpaceDetailResponse;
import com.dream.wedding.bean.response.SpaceListResponse;
import com.dream.wedding.bean.response.ThirdLoginResponse;
import com.dream.wedding.bean.response.TopicRecommendResponse;
import com.dream.wedding.bean.response.TopicTransformResponse;
import com.dream.wedding.bean.response.UserHomePageResponse;
import com.dream.wedding.bean.response.UserTransformResponse;
import com.dream.wedding.bean.response.VersionUpdateResponse;
import com.dream.wedding.bean.response.WeddingPlaceResponse;
import com.dream.wedding.bean.response.WorkDetailResponse;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 目的:负责所有API操作
 */
public class WeddingApi {

    /**
     * 获取App Config配置文件
     */
    public static void getAppConfig(final ApiCallback<AppConfigResponse> apiCallback) {
        // Takes no parameters, yet passes an empty HashMap rather than null; the parsed
        // AppConfigResponse goes straight to apiCallback with no handling in between.
        RequestHelper.createRequest("/app/api/config/AppConfigAction_appconfig",
                new HashMap<String, Object>()).post2(AppConfigResponse.class, apiCallback);
    }

    /**
     * 预约一个商家的多个午宴/晚宴日期
     *
     * @param appointPhone 电话
     */
    public static void appointSellerWithDates(
            long orderId,
            long itemId,
            String title,
            String appointPhone,
            List<Long> lunchDateList,
            List<Long> dinnerDateList,
            final ApiCallback<RootPojo> apiCallback) {
        // appointType is fixed at 6 for this date-based booking. The value passed as orderId is
        // what the server receives as sellerId, and itemId arrives as objectId. The lunch and
        // dinner lists are sent as given, so an empty list reaches the server as an empty array.
        // The other appoint methods post to this same endpoint and differ only in how they fill
        // the map.
        HashMap<String, Object> map = new HashMap<>();
        map.put("appointType", 6);
        map.put("sellerId", orderId);
        map.put("objectId", itemId);
        map.put("appointPhone", appointPhone);
        map.put("lunchDateList", lunchDateList);
        map.put("dinnerDateList", dinnerDateList);
        map.put("title", title);
        RequestHelper.createRequest("/app/api/seller/SellerAction_appointSellerV1", map).post2(RootPojo.class, apiCallback);
    }

    /**
     * 获取一个场地的某个月的档期
     */
    public static void getPlaceItemOrders(long sellerId, long placeId, int year, int month,
            ApiCallback<PlaceCalendarResponse> apiCallback) {
        // The place is named twice, by its seller under sellerId and by placeId under guid. year
        // and month choose which calendar page of bookings comes back in PlaceCalendarResponse.
        HashMap<String, Object> map = new HashMap<>();
        map.put("sellerId", sellerId);
        map.put("guid", placeId);
        map.put("year", year);
        map.put("month", month);
        RequestHelper.createRequest("/app/api/seller/SellerAction_placeItemOrders", map).post2(PlaceCalendarResponse.class, apiCallback);
    }

    /**
     * 获取一个场地的详细信息
     */
    public static void getPlaceItemDetail(long sellerId, long placeId, ApiCallback<PlaceItemResponse> apiCallback) {
        // Uses the same sellerId plus guid pair as getPlaceItemOrders, so a screen can fetch a
        // place's detail and then its calendar with identical identifiers.
        HashMap<String, Object> map = new HashMap<>();
        map.put("guid", placeId);
        map.put("sellerId", sellerId);
        RequestHelper.createRequest("/app/api/seller/SellerAction_placeItemDetail", map).post2(PlaceItemResponse.class, apiCallback);
    }

    /**
     * 获取一个场地的档期
     */
    public static void getPlaceSearchOrders(long placeId, int startDate, int enDate,
            ApiCallback<PlaceCalendarResponse> apiCallback) {
        // Sends placeId under the key sellerId and the two int arguments under year and month. No
        // guid is included, and the reply is parsed into the same PlaceCalendarResponse type that
        // getPlaceItemOrders uses.
        HashMap<String, Object> map = new HashMap<>();
        map.put("sellerId", placeId);
        map.put("year", startDate);
        map.put("month", enDate);
        RequestHelper.createRequest("/app/api/seller/SellerAction_placeSearchOrder", map).post2(PlaceCalendarResponse.class, apiCallback);
    }

    /**
     * 获取一个场地的菜单
     */
    public static void getPlaceMenuDetail(String menuId, ApiCallback<MenuDetailResponse> apiCallback) {
        // The menu is addressed by a string id, sent under the key _id rather than a numeric id
        // key.
        HashMap<String, Object> map = new HashMap<>();
        map.put("_id", menuId);
        RequestHelper.createRequest("/app/api/seller/SellerAction_placeMenuDetail", map).post2(
                MenuDetailResponse.class, apiCallback);
    }

    /**
     * 获取场地关联商家
     *
     * @param sellerType 获取的商家类型
     */
    public static void getPlotSellers(long sellerId, int sellerType, long pageNum,
            ApiCallback<SellerListResponse> apiCallback) {
        // Pages are fixed at 10 items, and pageNum is a long passed through unchanged.
        // cooperateSellerType narrows the linked sellers to one type. The three LocationStore
        // values are read when the call is made, so the results follow whatever position was
        // stored last.
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNum", pageNum);
        map.put("pageSize", 10);
        map.put("sellerId", sellerId);
        map.put("cooperateSellerType", sellerType);
        map.put("longitude", LocationStore.longitude);
        map.put("latitude", LocationStore.latitude);
        map.put("cityId", LocationStore.cityId);
        RequestHelper.createRequest("/app/api/seller/SellerAction_getPlotSellers", map).post2(SellerListResponse.class, apiCallback);
    }

    /**
     * 获取更多场地案例
     *
     * @param sellerId 场地id
     */
    public static void getPlaceMoreUndertakeCases(long sellerId, long pageNum,
            ApiCallback<PlaceDetailCasePojo> apiCallback) {
        // Only paging and the seller id are sent, with 10 cases a page. No location is attached,
        // so the result does not depend on LocationStore.
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNum", pageNum);
        map.put("pageSize", 10);
        map.put("sellerId", sellerId);
        RequestHelper.createRequest("/app/api/seller/PlaceGetMoreUndertakeCase", map).post2(PlaceDetailCasePojo.class,
                apiCallback);
    }

    /**
     * 预约多个商家通用接口
     *
     * @param appointType           预约商户类型
     * @param sellerIds             商家id
     * @param appointPhone          预约留电
     */
    public static void appointSellers(int appointType, List<Long> sellerIds,
            String appointPhone, final ApiCallback<RootPojo> apiCallback) {
        // The list of ids goes under the same key sellerId that appointSeller fills with a single
        // long. The server therefore receives an array here and a number there. No title or
        // objectId is sent in this bulk form.
        HashMap<String, Object> map = new HashMap<>();
        map.put("appointType", appointType);
        map.put("sellerId", sellerIds);
        map.put("appointPhone", appointPhone);
        RequestHelper.createRequest("/app/api/seller/SellerAction_appointSellerV1", map).post2(RootPojo.class, apiCallback);
    }

    /**
     * 预约一个商家(产品/场地)通用接口
     *
     * @param objectId    预约产品id
     * @param sellerId    商家id
     * @param appointType 预约商户类型
     * @param appointPhone 预约留电
     */
    public static void appointSeller(int appointType, long objectId, long sellerId, String appointPhone,
            String title, final ApiCallback<RootPojo> apiCallback) {
        // appointType comes from the caller here, unlike the fixed 6 and 2 of the date and
        // calendar variants.
        HashMap<String, Object> map = new HashMap<>();
        map.put("appointType", appointType);
        map.put("sellerId", sellerId);
        map.put("appointPhone", appointPhone);
        // objectId is left out when it is zero or negative. For example, objectId 0 books the
        // seller as a whole, and the map then holds only appointType, sellerId, appointPhone and
        // title.
        if (objectId > 0) {
            map.put("objectId", objectId);
        }
        // title is put whatever its value; HashMap accepts a null value, so a null title is still
        // present as a key.
        map.put("title", title);
        RequestHelper.createRequest("/app/api/seller/SellerAction_appointSellerV1", map).post2(RootPojo.class, apiCallback);
    }

    /**
     * 预约自定义参数
     *
     * @param map 各种参数
     */
    public static void appointSellerWithParams(HashMap<String, Object> map, final ApiCallback<RootPojo> apiCallback) {
        // The caller's map is sent as it is, so the caller must supply every key the endpoint
        // needs, appointType included. Nothing is added or checked here.
        RequestHelper.createRequest("/app/api/seller/SellerAction_appointSellerV1", map).post2(RootPojo.class, apiCallback);
    }

    /**
     * 获取长文详情
     */
    public static void getEssayDetail(long essayId, ApiCallback<EssayDetailResponse> apiCallback, HeaderEvent headerEvent) {
        // The id is sent as articleId. getWithHeader also takes the HeaderEvent, which the post2
        // calls in this class never receive; the other detail pages (case, work, place, diary,
        // long article, seller, product, combo) follow the same pattern.
        HashMap<String, Object> params = new HashMap<>();
        params.put("articleId", essayId);
        RequestHelper.createRequest("/app/api/article/ArticleAction_postDetail", params)
                .getWithHeader(EssayDetailResponse.class, apiCallback, headerEvent);
    }

    /**
     * 搜索场地关键字
     */
    public static void searchPlaceKeyword(final ApiCallback<SearchPlaceKeywordResponse> apiCallback) {
        // An empty map is sent, so the keyword list returned depends only on the server.
        RequestHelper.createRequest("/app/api/searchPlace/SellerPlaceKeywordsAction_searchPlaceKeyWord", new HashMap<String, Object>()).post2(SearchPlaceKeywordResponse.class, apiCallback);
    }

    /**
     * 预约多个商家单个婚礼清单
     *
     * @param appointPhone  电话
     * @param sellerId      场地idList
     * @param placeCalendar 婚礼清单list
     */
    public static void appointSellerWithCalendar(String appointPhone,
            List<Long> sellerId, List<PlaceCalendar> placeCalendar, final ApiCallback<RootPojo> apiCallback) {
        // appointType is fixed at 2 here. A list of sellers is paired with a list of PlaceCalendar
        // entries, and both lists are sent whole.
        HashMap<String, Object> map = new HashMap<>();
        map.put("appointType", 2);
        map.put("appointPhone", appointPhone);
        map.put("sellerId", sellerId);
        map.put("placeCalendar", placeCalendar);
        RequestHelper.createRequest("/app/api/seller/SellerAction_appointSellerV1", map).post2(RootPojo.class, apiCallback);
    }

    /**
     * 获取频道页信息
     */
    public static void getChannel(long pageId, final ApiCallback<ChannelBaseResponse> apiCallback) {
        // The page id is forwarded as channelPageId. The same key carries a topic id in
        // getAfflatus.
        HashMap<String, Object> map = new HashMap<>();
        map.put("channelPageId", pageId);
        RequestHelper.createRequest("/app/api/channel/ChannelAction_channel", map).post2(ChannelBaseResponse.class, apiCallback);
    }

    /**
     * 获取婚纱推荐数据
     */
    public static void getWeddingDressRec(final ApiCallback<WeddingDressRecResponse> apiCallback) {
        // Passes null as the parameter map, as checkVersion, bgLogin, logout and a few others here
        // do. Other calls without parameters pass an empty HashMap instead.
        RequestHelper.createRequest(
                "/app/api/article/ArticleAction_weddingDressRec",
                null
        ).post2(WeddingDressRecResponse.class, apiCallback);
    }

    /**
     * 获取婚拍推荐数据
     */
    public static void getWeddingPhotoRec(final ApiCallback<WeddingPhotoRecResponse> apiCallback) {
        RequestHelper.createRequest(
                "/app/api/article/ArticleAction_weddingPhotoRec",
                null
        ).post2(WeddingPhotoRecResponse.class, apiCallback);
    }

    /**
     * Unlike every other call here, the path starts with /pythonrrs rather than /app/api. userId
     * is sent only when positive, so 0 or a negative id leaves the key out. categoryId is always
     * sent.
     */
    public static void reverseRecRefuse(long userId, int category, final ApiCallback<RootPojo> apiCallback) {
        HashMap<String, Object> map = new HashMap<>();
        if (userId > 0) {
            map.put("userId", userId);
        }
        map.put("categoryId", category);
        RequestHelper.createRequest("/pythonrrs/appv295/reverseRecRefuse", map).post2(RootPojo.class, apiCallback);
    }

    /**
     * 检查app更新
     */
    public static void checkVersion(final ApiCallback<VersionUpdateResponse> apiCallback) {
        RequestHelper.createRequest(
                "/app/api/user/UserInfoAction_checkVersion",
                null
        ).post2(VersionUpdateResponse.class, apiCallback);
    }

    /**
     * 上传用户的设备信息
     */
    public static void reportDeviceToken(String deviceToken) {
        // The result class is RootPojo, but this method passes null where the others pass a
        // callback. Its caller therefore gets no success or failure report from this method.
        HashMap<String, Object> map = new HashMap<>();
        map.put("deviceToken", deviceToken);
        RequestHelper.createRequest(
                "/app/api/user/UserInfoAction_reportDeviceToken",
                map
        ).post2(RootPojo.class, null);
    }

    /**
     * 获取验证码
     */
    public static void getVerificationCode(String phone, int type,
            final ApiCallback<RootPojo> apiCallback) {
        // The int type is forwarded unchanged as codeType, and the phone is sent as given, with no
        // format check here.
        HashMap<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("codeType", type);
        RequestHelper.createRequest("/app/api/user/UserInfoAction_getVerificationCode", map).post2(RootPojo.class, apiCallback);
    }

    /**
     * 登录注册
     */
    public static void login(HashMap<String, Object> map, final ApiCallback<LoginResponse> apiCallback, HeaderEvent headerEvent) {
        // The caller builds the whole login map, so this method only chooses the endpoint, the
        // LoginResponse type and the header-carrying send.
        RequestHelper.createRequest("/app/api/user/UserInfoAction_login", map).getWithHeader(LoginResponse.class, apiCallback, headerEvent);
    }

    /**
     * 后台登录
     */
    public static void bgLogin(final ApiCallback<LoginResponse> apiCallback) {
        // Sends only while LoginState.isLogin() is true. Otherwise the method returns without a
        // request, and apiCallback is never called, so callers must not rely on a reply when
        // logged out.
        if (LoginState.isLogin()) {
            RequestHelper.createRequest("/app/api/user/UserInfoAction_bglogin", null).post2(LoginResponse.class, apiCallback);
        }
    }

    /**
     * 第三方登录
     */
    public static void thirdPartyLogin(String openId, String nickName,
            String headImage, int loginType, ApiCallback<ThirdLoginResponse> apiCallback,
            HeaderEvent headerEvent) {
        // Delegates with null for both phone and code. thirdPartyLoginFull adds those two keys
        // only when CommonUtils.isEmpty reports them non-empty.
        thirdPartyLoginFull(null, null, openId, nickName, headImage, loginType, apiCallback, headerEvent);
    }

    /**
     * 第三方登录(可带手机号与验证码)
     */
    public static void thirdPartyLoginFull(String phonePc, String pcCode,
            String openId, String nickName,
            String headImage, int loginType, ApiCallback<ThirdLoginResponse> apiCallback,
            HeaderEvent headerEvent) {
        // phone and code are optional. Each is added only when not empty, so a plain third-party
        // login sends just openId, nickName, headImage and loginType. openId, nickName and
        // headImage are sent even when null.
        HashMap<String, Object> map = new HashMap<>();
        if (!CommonUtils.isEmpty(phonePc)) {
            map.put("phone", phonePc);
        }
        if (!CommonUtils.isEmpty(pcCode)) {
            map.put("code", pcCode);
        }
        map.put("openId", openId);
        map.put("nickName", nickName);
        map.put("headImage", headImage);
        map.put("loginType", loginType);
        RequestHelper.createRequest("/app/api/user/UserInfoAction_thirdPartyLogin", map)
                .getWithHeader(ThirdLoginResponse.class, apiCallback, headerEvent);
    }

    /**
     * 注销
     */
    public static void logout(final ApiCallback<RootPojo> apiCallback) {
        // No parameters are sent; the session to end is not named in the request body.
        RequestHelper.createRequest("/app/api/user/UserInfoAction_logout", null).post2(RootPojo.class, apiCallback);
    }

    /**
     * 获取验证信息
     */
    public static void getToken(int type, ApiCallback<STSTokenResponse> apiCallback) {
        // The int type is the only parameter, and the reply is the same STSTokenResponse that both
        // video-token calls below return.
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        RequestHelper.createRequest("/app/api/user/UserInfoAction_getToken", map).post2(STSTokenResponse.class, apiCallback);
    }

    /**
     * 获取验证信息
     */
    public static void getUploadVideoToken(ApiCallback<STSTokenResponse> apiCallback) {
        // Shares its endpoint with getUploadVideoTokenById. This form sends a null map, while that
        // one sends videoId, so the server tells the two cases apart by whether the key is
        // present.
        RequestHelper.createRequest("/app/api/user/UserInfoAction_getUploadVideoToken", null).post2(STSTokenResponse.class, apiCallback);
    }

    /**
     * 根据视频id获取上传凭证
     */
    public static void getUploadVideoTokenById(String videoId, ApiCallback<STSTokenResponse> apiCallback) {
        // The same endpoint as getUploadVideoToken, with the video named by its string id.
        HashMap<String, Object> map = new HashMap<>();
        map.put("videoId", videoId);
        RequestHelper.createRequest("/app/api/user/UserInfoAction_getUploadVideoToken", map).post2(STSTokenResponse.class, apiCallback);
    }

    /**
     * 修改用户昵称
     */
    public static void updateNickName(String nickName, ApiCallback<RootPojo> apiCallback) {
        // The new name is sent as is; any length or content rule is left to the server.
        HashMap<String, Object> map = new HashMap<>();
        map.put("nickName", nickName);
        RequestHelper.createRequest("/app/api/user/UserInfoAction_updateNickName", map).post2(RootPojo.class, apiCallback);
    }

    /**
     * 上报位置信息
     */
    public static void uploadLocation(double longitude, double latitude,
            ApiCallback<LocationResponse> apiCallback) {
        // The signature takes longitude before latitude, but the map is keyed by name, so the
        // order of the puts has no effect.
        HashMap<String, Object> map = new HashMap<>();
        map.put("latitude", latitude);
        map.put("longitude", longitude);
        RequestHelper.createRequest("/app/api/user/UserInfoAction_uploadLocation", map).post2(LocationResponse.class, apiCallback);
    }

    /**
     * 更新用户头像
     */
    public static void uploadHeadImage(String file, @NonNull
    final UploadCallBack callBack) {
        // Works in two stages. PictureUploader first uploads the local file; only when it yields a
        // Picture does updateHeadImage tell the server the new head image. callBack must be
        // non-null because both stages call it directly.
        PictureUploader.upload(file, new UploadCallBack() {
            @Override
            public void onSuccessPicture(Picture picture) {
                // The server update runs only after a successful upload, so the user's head image
                // is never pointed at a file that failed to upload.
                WeddingApi.updateHeadImage(picture, callBack);
            }

            @Override
            public void onFailure() {
                // An upload failure ends the flow here, and the user-info endpoint is never
                // contacted.
                callBack.onFailure();
            }
        });
    }

    /**
     * Private and reached only from the upload success path, so picture is always one returned by
     * PictureUploader.
     */
    private static void updateHeadImage(final Picture picture, final UploadCallBack callBack) {
        HashMap<String, Object> map = new HashMap<>();
        // Only the uploaded picture's url is sent; no other Picture field reaches the server.
        map.put("headImage", picture.url);
        RequestHelper.createRequest("/app/api/user/UserInfoAction_updateHeadImage", map).post2(RootPojo.class,
                new ApiCallback<RootPojo>() {
                    @Override
                    public void onError(RootPojo response, String action, int errorCode) {
                        // A server-side error and a transport failure both become the same
                        // no-argument onFailure, so the caller cannot tell them apart.
                        callBack.onFailure();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callBack.onFailure();
                    }

                    @Override
                    public void onResponse(RootPojo response, String action, int dataFrom) {
                        // Success is judged by response.isSuccess(), not by retcode as the praise
                        // calls do.
                        if (response.isSuccess()) {
                            // Hands back the same Picture the upload produced, so the caller can
                            // show the new image without fetching the profile again.
                            callBack.onSuccessPicture(picture);
                        }
                    }
                });
    }

    /**
     * 获取用户主页
     */
    public static void getUserHomePage(long userId, ApiCallback<UserHomePageResponse> apiCallback) {
        // Delegates with showDiary 0, which getUserHomePageWithDiary leaves out of the request.
        getUserHomePageWithDiary(userId, 0, apiCallback);
    }

    /**
     * 获取用户主页
     *
     * @param userId    用户id
     * @param showDiary 获取日记传入参数
     */
    public static void getUserHomePageWithDiary(long userId, int showDiary,
            ApiCallback<UserHomePageResponse> apiCallback) {
        HashMap<String, Object> map = new HashMap<>();
        // userId is sent only when positive; 0 or less leaves the key out entirely.
        if (userId > 0) {
            map.put("userId", userId);
        }
        // Only the exact value 1 is sent. For example, showDiary 0 or 2 both produce a request
        // without the key.
        if (showDiary == 1) {
            map.put("showDiary", showDiary);
        }
        RequestHelper.createRequest("/app/api/user/HomeInfoAction_userHomeInfo", map).post2(UserHomePageResponse.class, apiCallback);
    }

    /**
     * 搜索文章列表
     */
    public static void searchArticleList(HashMap<String, Object> map, ApiCallback<SearchArticleListResponse> apiCallback) {
        // The caller's map is sent untouched, with none of the location keys that the seller and
        // product searches add.
        RequestHelper.createRequest("/app/api/search/HomeSearchAction_searchArticleListV41", map).post2(SearchArticleListResponse.class, apiCallback);
    }

    /**
     * 商圈搜索商家列表
     *
     * @param params 参数
     */
    public static void getBusinessSellerList(HashMap<String, Object> params, ApiCallback<SellerListResponse> callBack) {
        // Writes the current location into the caller's own map, overwriting any longitude,
        // latitude or cityId the caller put there. For example, a caller cityId of 5 is replaced
        // by LocationStore.cityId. The map stays modified after the call.
        params.put("longitude", LocationStore.longitude);
        params.put("latitude", LocationStore.latitude);
        params.put("cityId", LocationStore.cityId);
        RequestHelper.createRequest("/app/api/seller/SellerAction_businessSellerListV41", params).post2(SellerListResponse.class, callBack);
    }

    /**
     * 搜索商家列表
     *
     * @param params 参数
     */
    public static void searchSellerList(HashMap<String, Object> params, ApiCallback<SellerListResponse> callBack) {
        // Adds the same three location keys to the caller's map as getBusinessSellerList, with the
        // same overwrite on existing keys.
        params.put("longitude", LocationStore.longitude);
        params.put("latitude", LocationStore.latitude);
        params.put("cityId", LocationStore.cityId);
        RequestHelper.createRequest("/app/api/search/HomeSearchAction_searchSellerList", params).post2(SellerListResponse.class, callBack);
    }

    /**
     * 场地商家列表
     *
     * @param params 参数
     */
    public static void getPlaceSellerList(HashMap<String, Object> params, ApiCallback<SellerListResponse> callBack) {
        RequestHelper req = RequestHelper.createRequest("/app/api/seller/SellerAction_placeSellerList", params);
        // Adds the same three LocationStore keys to the caller's params as the other seller
        // searches.
        params.put("longitude", LocationStore.longitude);
        params.put("latitude", LocationStore.latitude);
        params.put("cityId", LocationStore.cityId);
        req.post2(SellerListResponse.class, callBack);
    }

    /**
     * 案例详情
     *
     * @param articleId 文章id
     */
    public static void getCaseDetail(long articleId, ApiCallback<CaseDetailResponse> callback, HeaderEvent headerEvent) {
        // The case is identified by its articleId, with the header-carrying send described for
        // getEssayDetail.
        HashMap<String, Object> params = new HashMap<>();
        params.put("articleId", articleId);
        RequestHelper.createRequest("/app/api/article/ArticleAction_allCaseDetailInfo", params).getWithHeader(CaseDetailResponse.class, callback, headerEvent);
    }

    /**
     * 作品详情
     *
     * @param articleId 文章id
     */
    public static void getWorkDetail(long articleId, ApiCallback<WorkDetailResponse> callback, HeaderEvent headerEvent) {
        // The same articleId and header pattern as getCaseDetail, but against the work-detail
        // endpoint and parsed as WorkDetailResponse.
        HashMap<String, Object> params = new HashMap<>();
        params.put("articleId", articleId);
        RequestHelper.createRequest("/app/api/article/ArticleAction_workDetailInfo", params).getWithHeader(WorkDetailResponse.class, callback, headerEvent);
    }

    /**
     * 获取场地详情
     *
     * @param sellerId 场地id
     */
    public static void getPlaceDetail(long sellerId, ApiCallback<PlaceDetailResponse> callback, HeaderEvent headerEvent) {
        // The place is addressed by its seller id.
        HashMap<String, Object> params = new HashMap<>();
        params.put("sellerId", sellerId);
        RequestHelper.createRequest("/app/api/seller/SellerAction_placeDetailInfoV1", params).getWithHeader(PlaceDetailResponse.class, callback, headerEvent);
    }

    /**
     * 获取商家相册数据列表
     *
     * @param sellerId 商家id
     */
    public static void getAlbumFeedList(long sellerId, ApiCallback<BusinessGalleryPojo> callback) {
        HashMap<String, Object> params = new HashMap<>();
        // The seller id is sent under the key sellerPlaceId, not sellerId as most seller calls
        // use.
        params.put("sellerPlaceId", sellerId);
        RequestHelper.createRequest("/app/api/seller/SellerAction_getAlbumFeedList", params).post2(BusinessGalleryPojo.class, callback);
    }

    /**
     * 日记详情
     *
     * @param articleId 文章id
     */
    public static void getDiaryDetail(long articleId, ApiCallback<DiaryDetailResponse> callback, HeaderEvent headerEvent) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("articleId", articleId);
        // Diary detail uses the same articleId plus header pattern as the other detail pages.
        RequestHelper.createRequest("/app/api/article/ArticleAction_getDiaryDetailInfo", params).getWithHeader(DiaryDetailResponse.class, callback, headerEvent);
    }

    /**
     * 获婚拍推荐套餐
     */
    public static void getWeddingPhotoComboRec(ApiCallback<OldComboListResponse> apiCallback) {
        // No parameters; the recommended combos come back in the same OldComboListResponse that
        // getWeddingPhotoComboList uses.
        RequestHelper.createRequest(
                "/app/api/package/ProductPackageAction_weddingPhotoComboRec",
                null
        ).post2(OldComboListResponse.class, apiCallback);
    }

    /**
     * 获取婚拍套餐
     *
     * @param params 请求参数
     */
    public static void getWeddingPhotoComboList(HashMap<String, Object> params, ApiCallback<OldComboListResponse> apiCallback) {
        // The caller's map supplies every filter and paging value; nothing is added here.
        RequestHelper.createRequest("/app/api/package/ProductPackageAction_weddingPhotoComboList",
                params).post2(OldComboListResponse.class, apiCallback);
    }


    /**
     * 获取长文详情
     *
     * @param articleId 文章id
     */
    public static void getLongArticleDetail(long articleId, ApiCallback<LongArticleDetailResponse> callback, HeaderEvent headerEvent) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("articleId", articleId);
        // Long-article detail, addressed by articleId with header support.
        RequestHelper.createRequest("/app/api/article/ArticleAction_longArticleDetail", params).getWithHeader(LongArticleDetailResponse.class, callback, headerEvent);
    }

    /**
     * 获取用户我的关注列表(用户)
     */
    public static void getFocusSellerUsers(int page, ApiCallback<MyFocusSellerUserResponse> apiCallback) {
        // getFocusSellerUsers, getFocusUserList, getFocusSellerList and getFocusTopics share this
        // endpoint and send focusType 1, 2, 2 and 3 respectively, each with pages of 10.
        HashMap<String, Object> params = new HashMap<>();
        params.put("focusType", 1);
        params.put("pageNum", page);
        params.put("pageSize", 10);
        RequestHelper.createRequest("/app/api/user/FocusAction_queryUserFocusByUserIdAndFocusType", params).post2(
                MyFocusSellerUserResponse.class,
                apiCallback);
    }

    /**
     * 获取用户我的关注列表(类型2)
     */
    public static void getFocusUserList(int page, ApiCallback<MyFocusSellerUserResponse> apiCallback) {
        // Sends exactly the same parameters as getFocusSellerList. Only the result class differs,
        // so the same reply is read as MyFocusSellerUserResponse here and as SellerListResponse
        // there.
        HashMap<String, Object> params = new HashMap<>();
        params.put("focusType", 2);
        params.put("pageNum", page);
        params.put("pageSize", 10);
        RequestHelper.createRequest("/app/api/user/FocusAction_queryUserFocusByUserIdAndFocusType", params).post2(
                MyFocusSellerUserResponse.class,
                apiCallback);
    }

    /**
     * 获取用户我的关注列表
     */
    public static void getFocusSellerList(int page, ApiCallback<SellerListResponse> apiCallback) {
        // focusType 2 again, parsed into SellerListResponse. No location keys are added, unlike
        // the seller searches.
        HashMap<String, Object> params = new HashMap<>();
        params.put("focusType", 2);
        params.put("pageNum", page);
        params.put("pageSize", 10);
        RequestHelper.createRequest("/app/api/user/FocusAction_queryUserFocusByUserIdAndFocusType", params).post2(
                SellerListResponse.class,
                apiCallback);
    }

    /**
     * 获取用户我的关注分类列表
     */
    public static void getFocusTopics(int page, ApiCallback<MyFocusTopicResponse> apiCallback) {
        // focusType 3, read as topic entries through MyFocusTopicResponse.
        HashMap<String, Object> params = new HashMap<>();
        params.put("focusType", 3);
        params.put("pageNum", page);
        params.put("pageSize", 10);
        RequestHelper.createRequest("/app/api/user/FocusAction_queryUserFocusByUserIdAndFocusType", params).post2(
                MyFocusTopicResponse.class,
                apiCallback);
    }

    /**
     * 获取用户我的粉丝列表
     */
    public static void getMyFans(int page, ApiCallback<MyFocusSellerUserResponse> apiCallback) {
        // The fan list needs no focusType; only paging is sent, 10 a page.
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", page);
        params.put("pageSize", 10);
        RequestHelper.createRequest("/app/api/user/FocusAction_queryMyfans", params).post2(
                MyFocusSellerUserResponse.class,
                apiCallback);
    }

    /**
     * 发表长文
     */
    public static void publishEssay(HashMap<String, Object> params, ApiCallback<RootPojo> apiCallback) {
        // The essay content and all metadata come from the caller's map.
        RequestHelper.createRequest("/app/api/article/ArticleAction_essayPublish", params).post2(RootPojo.class, apiCallback);
    }

    /**
     * 获取at我的列表
     */
    public static void getAtMeList(int page, ApiCallback<GetHomeAtListResponse> apiCallback) {
        // Only paging is sent, 10 a page.
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", page);
        params.put("pageSize", 10);

        RequestHelper.createRequest("/app/api/user/AtMeAction_atMeList", params).post2(GetHomeAtListResponse.class, apiCallback);
    }

    /**
     * 获取用户消息
     *
     * @param type     消息类型
     * @param page     分页页码
     * @param callback 回调函数
     */
    public static void getUserMessages(int type, int page,
            ApiCallback<PullMessageResultPojo> callback) {
        // The message type is forwarded as messageType, pages of 10.
        HashMap<String, Object> params = new HashMap<>();
        params.put("messageType", type);
        params.put("pageNum", page);
        params.put("pageSize", 10);
        RequestHelper.createRequest("/app/api/user/AllMessageAction_queryUserAllMessageByUserIdAndMessageType", params).post2(PullMessageResultPojo.class,
                callback);
    }

    /**
     * 获取用户收藏案例&作品
     */
    public static void getMyCollectCaseAndEssay(int pageNum, int module,
            ApiCallback<CollectCaseAndEssayListResponse> apiCallback) {
        // The module argument is sent as category, together with pages of 10.
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("category", module);
        params.put("pageSize", 10);
        RequestHelper.createRequest("/app/api/user/CollectAction_myCollectCaseAndEssay", params).post2(
                CollectCaseAndEssayListResponse.class, apiCallback
        );
    }

    /**
     * 获取用户商品收藏列表
     *
     * @param pageNum  页数
     * @param apiCallback 回调
     */
    public static void getMyCollectProducts(int pageNum, ApiCallback<ProductListResponse> apiCallback) {
        // Product favorites carry the current location, unlike the article favorites above, so the
        // reply can depend on where the user is.
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", 10);
        params.put("longitude", LocationStore.longitude);
        params.put("latitude", LocationStore.latitude);
        params.put("cityId", LocationStore.cityId);
        RequestHelper.createRequest("/app/api/user/CollectAction_myCollectProducts", params).post2(ProductListResponse.class,
                apiCallback);
    }

    /**
     * 获取我的收藏婚纱(日记)
     */
    public static void getMyCollectedBrideNotes(int page, ApiCallback<DiaryListResponse> apiCallback) {
        // Only paging is sent, 10 a page.
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", page);
        params.put("pageSize", 10);

        RequestHelper.createRequest("/app/api/article/bride/MyCollectedBrideNoteActionList", params).post2(
                DiaryListResponse.class,
                apiCallback);
    }

    /**
     * 获取场地系统下的日记(日记)
     */
    public static void getPlaceDiaryList(int page, ApiCallback<DiaryListResponse> apiCallback) {
        // Only paging is sent; no place or seller id goes with this request.
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", page);
        params.put("pageSize", 10);

        RequestHelper.createRequest("/app/api/seller/SellerAction_placeDiaryList", params).post2(
                DiaryListResponse.class, apiCallback
        );
    }

    /**
     * 搜索场地list(场地)
     */
    public static void searchPlaceSellers(int pageNum,
            PlaceSearchParam param,
            final ApiCallback<SearchSellerListResponse> apiCallback) {
        // param.location is read without a check, so the filter must hold a location before this
        // is called.
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", 10);
        params.put("locationId", param.location.locationId);
        // date and sort are treated as unset at 0 or less and are then left out, so the server
        // applies its own defaults.
        if (param.date > 0) {
            params.put("date", param.date);
        }
        if (param.sort > 0) {
            params.put("sort", param.sort);
        }
        // Each range list is sent only when CommonUtils.isEmpty reports it non-empty; empty
        // filters do not reach the server as empty arrays.
        if (!CommonUtils.isEmpty(param.priceRangeList)) {
            params.put("priceRanges", param.priceRangeList);
        }
        if (!CommonUtils.isEmpty(param.tableRangeList)) {
            params.put("tableRanges", param.tableRangeList);
        }
        // The four optional id lists are grouped in a nested map under topic1 to topic4, in the
        // order type, rite, config, feature.
        HashMap topics = new HashMap();
        if (!CommonUtils.isEmpty(param.placeTypeIdList)) {
            topics.put("topic1", param.placeTypeIdList);
        }
        if (!CommonUtils.isEmpty(param.placeRiteIdList)) {
            topics.put("topic2", param.placeRiteIdList);
        }
        if (!CommonUtils.isEmpty(param.placeConfigList)) {
            topics.put("topic3", param.placeConfigList);
        }
        if (!CommonUtils.isEmpty(param.placeFeatureList)) {
            topics.put("topic4", param.placeFeatureList);
        }
        // When no topic list was chosen, the topics key is left out entirely rather than sent as
        // an empty object.
        if (!topics.isEmpty()) {
            params.put("topics", topics);
        }
        // Location is written last, so these three keys always reflect LocationStore at call time.
        params.put("longitude", LocationStore.longitude);
        params.put("latitude", LocationStore.latitude);
        params.put("cityId", LocationStore.cityId);

        RequestHelper.createRequest("/app/api/seller/SellerAction_placeSellerList", params).post2(SearchSellerListResponse.class, apiCallback);
    }

    /**
     * 获取商圈/婚博会下商家筛选列表(商圈)
     */
    public static void getBusinessSellerListByFilter(int page, SellerFilter filter,
            ApiCallback<SellerListResponse> apiCallback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", page);
        params.put("pageSize", 10);
        // locationId is added only when the filter has a location; otherwise the key is absent.
        if (filter != null && filter.location != null) {
            params.put("locationId", filter.location.locationId);
        }
        // type and sort are always sent, even when zero, unlike searchPlaceSellers, which drops a
        // non-positive sort.
        params.put("type", filter.type);
        params.put("sort", filter.sort);
        if (!CommonUtils.isEmpty(filter.priceRangeList)) {
            params.put("priceRanges", filter.priceRangeList);
        }
        if (!CommonUtils.isEmpty(filter.featureTagList)) {
            // Turns the selected tag objects into their tagId values, keeping their order. For
            // example, tags with ids 3 and 8 become [3, 8] under featureTopics.
            List<Integer> featureList = new ArrayList<>();
            for (int i = 0; i < filter.featureTagList.size(); i++) {
                featureList.add(filter.featureTagList.get(i).tagId);
            }
            params.put("featureTopics", featureList);
        }
        // position is fixed at 1, as in the combo and single-product searches, which post to the
        // same V41 family of endpoints.
        params.put("position", 1);
        params.put("longitude", LocationStore.longitude);
        params.put("latitude", LocationStore.latitude);
        params.put("cityId", LocationStore.cityId);
        RequestHelper.createRequest("/app/api/seller/SellerAction_businessSellerListV41", params)
                .post2(SellerListResponse.class, apiCallback);
    }

    /**
     * 获取婚博会首页
     */
    public static void getWeddingPlaceHomeData(ApiCallback<WeddingPlaceResponse> apiCallback) {
        // No parameters; the home data depends only on the server.
        RequestHelper.createRequest(
                "/app/api/ad/AdAction_weddingPlaceHomeData",
                null).post2(WeddingPlaceResponse.class, apiCallback);
    }

    /**
     * 获取草稿列表
     */
    public static void getDraftNoteList(int page, ApiCallback<DiaryListResponse> apiCallback) {
        // Drafts are paged 10 at a time, with no other filter.
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", page);
        params.put("pageSize", 10);
        RequestHelper.createRequest("/app/api/user/bride/UserBrideNoteAction_findDraftNoteList", params).post2(DiaryListResponse.class,
                apiCallback);
    }

    /**
     * 获取我的发布(长文/文章)
     */
    public static void getMyReleases(int page, long globalUserId,
            ApiCallback<MyPublishResponse> apiCallback) {
        // userId is sent only when positive, so a value of 0 or less leaves the key out.
        HashMap<String, Object> params = new HashMap<>();
        if (globalUserId > 0) {
            params.put("userId", globalUserId);
        }
        params.put("pageNum", page);
        params.put("pageSize", 10);
        RequestHelper.createRequest("/app/api/user/ReleaseEssayAction_myReleaseEssay", params).post2(MyPublishResponse.class, apiCallback);
    }

    /**
     * 获取我的发布(日记/案例)
     */
    public static void findMyReleaseList(int page, int module, ApiCallback<ArticleBaseListResponse> apiCallback) {
        // The module argument is sent under type, and the reply is read as
        // ArticleBaseListResponse.
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", page);
        params.put("type", module);
        params.put("pageSize", 10);
        RequestHelper.createRequest("/app/api/user/UserReleaseAction_findMyReleaseList", params).post2(ArticleBaseListResponse.class,
                apiCallback);
    }

    /**
     * 添加收藏
     */
    public static void addCollectArticle(HashMap<String, Object> params, final ApiCallback<RootPojo> apiCallback) {
        // The caller decides which article and what kind of item to favorite through the map.
        RequestHelper.createRequest("/app/api/user/CollectAction_addArticleByUserIdAndArticle", params).post2(RootPojo.class,
                apiCallback);
    }

    /**
     * 删除收藏
     */
    public static void deleteCollectArticle(HashMap<String, Object> params, final ApiCallback<RootPojo> apiCallback) {
        // Takes the same kind of caller-built map as addCollectArticle.
        RequestHelper.createRequest("/app/api/user/CollectAction_deleteArticleByUserIdAndArticle", params).post2(RootPojo.class,
                apiCallback);
    }

    /**
     * 获取文章下的评论列表
     */
    public static void getArticleComments(int pageNum, long articleId,
            final ApiCallback<MoreCommentListResponse> apiCallback) {
        // Comments are paged 10 at a time for one article.
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("articleId", articleId);
        params.put("pageSize", 10);
        RequestHelper.createRequest("/app/api/user/CommentAction_queryCommentsByArticleId",
                params).post2(MoreCommentListResponse.class,
                apiCallback);
    }

    /**
     * 添加点赞数
     *
     * @param articleId 文章id
     */
    public static void addPraise(long articleId, long targetId) {
        // Reports the outcome only through side effects: CommonUtils.praiseRequestTime, a toast,
        // the EventBus and Analytics. The caller gets no callback of its own.
        HashMap<String, Object> map = new HashMap<>();
        map.put("articleId", articleId);
        // Each of the three overridden callbacks resets CommonUtils.praiseRequestTime to 0, so it
        // does not stay set after the request ends, whatever the outcome.
        RequestHelper.createRequest("/app/api/user/UserPraiseAtion_addPraise", map).post2(RootPojo.class, new ApiCallback<RootPojo>() {
            @Override
            public void onError(RootPojo response, String action, int errorCode) {
                // Keeps the base ApiCallback error handling and only adds the reset afterwards.
                super.onError(response, action, errorCode);
                CommonUtils.praiseRequestTime = 0;
            }

            @Override
            public void onFailure(Throwable throwable) {
                // A transport failure shows a toast with the failure text before the reset.
                ToastUtils.showToast("点赞失败");
                CommonUtils.praiseRequestTime = 0;
            }

            @Override
            public void onResponse(RootPojo response, String action,
                    final int dataFrom) {
                // The reset happens before the retcode check, so it runs even when the server
                // answers with a non-zero retcode.
                CommonUtils.praiseRequestTime = 0;
                // retcode 0 counts as success. Only then is a PriseEvent carrying articleId posted
                // on the default EventBus, so any subscriber can update its praise state for that
                // id.
                if (response.retcode == 0) {
                    EventBus.getDefault().post(new PriseEvent(articleId));
                    // No notification is sent when the target is the current user. For example,
                    // praising one's own article still posts the PriseEvent, but skips Analytics
                    // and the log line.
                    if (!LoginState.isCurrentUser(targetId)) {
                        // The target id, as a string, is the first argument to
                        // Analytics.sendEvent, together with the fixed event name mhl_praise.
                        Analytics.sendEvent(String.valueOf(targetId), "mhl_praise");
                        Logger.e("==========", "=======通知" + targetId + "被点赞======");
                    }
                }
            }
        });
    }

    /**
     * 添加点赞数
     *
     * @param productId 商品id
     */
    public static void addPraiseProduct(final long productId, long targetId, int category) {
        // category tells the server what kind of product is praised, and it is sent with
        // productId.
        HashMap<String, Object> map = new HashMap<>();
        map.put("productId", productId);
        map.put("category", category);
        // Only onFailure and onResponse are overridden here; an error reply falls through to the
        // default ApiCallback handling, and praiseRequestTime is not touched.
        RequestHelper.createRequest("/app/api/user/UserPraiseAtion_addPraiseProduct", map).post2(RootPojo.class, new ApiCallback<RootPojo>() {
            @Override
            public void onFailure(Throwable throwable) {
                ToastUtils.showToast("点赞失败");
            }

            @Override
            public void onResponse(RootPojo response, String action,
                    final int dataFrom) {
                if (response.retcode == 0) {
                    // Posts the same PriseEvent type as addPraise, but with the product id, so a
                    // subscriber receives only an id and not whether it is an article or a
                    // product.
                    EventBus.getDefault().post(new PriseEvent(productId));
                    if (!LoginState.isCurrentUser(targetId)) {
                        Analytics.sendEvent(String.valueOf(targetId), "mhl_praise");
                        Logger.e("==========", "=======通知" + targetId + "被点赞======");
                    }
                }
            }
        });
    }

    /**
     * 话题转换
     */
    public static void transferTopic(String topic, ApiCallback<TopicTransformResponse> apiCallback) {
        // Sends a topic name and receives its TopicTransformResponse.
        HashMap<String, Object> map = new HashMap<>();
        map.put("topicName", topic);
        RequestHelper.createRequest("/app/api/article/ArticleAction_topicTransfer", map).post2(TopicTransformResponse.class, apiCallback);
    }

    /**
     * 用户转换
     */
    public static void transferUser(String topic, ApiCallback<UserTransformResponse> apiCallback) {
        // The parameter named topic is sent under the key nickname, and the AtMe endpoint answers
        // with user data.
        HashMap<String, Object> map = new HashMap<>();
        map.put("nickname", topic);
        RequestHelper.createRequest("/app/api/user/AtMeAction_atMe", map).post2(UserTransformResponse.class, apiCallback);
    }

    /**
     * 修改关注列表
     *
     * @param focusObjectId focus对象
     * @param focusType     关注类型
     * @param isFocus       是否关注
     */
    public static void updateUserFocus(long focusObjectId, int focusType, boolean isFocus, ApiCallback<RootPojo> apiCallback) {
        // Both add and delete receive the same two keys, so only the chosen endpoint differs.
        HashMap<String, Object> map = new HashMap<>();
        map.put("focusObject", focusObjectId);
        map.put("focusCategory", focusType);

        RequestHelper req;
        // isFocus true follows, false unfollows.
        if (isFocus) {
            req = RequestHelper.createRequest("/app/api/user/FocusAction_addUserFocus", map);
        } else {
            req = RequestHelper.createRequest("/app/api/user/FocusAction_deleteUserFocus", map);
        }
        req.post2(RootPojo.class, apiCallback);
    }

    /**
     * 获取预约婚礼日程表
     */
    public static void getAppointedSellers(int page, ApiCallback<SellerAppointResponse> apiCallback) {
        // Appointed sellers are paged 10 at a time.
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", page);
        params.put("pageSize", 10);
        RequestHelper.createRequest("/app/api/user/AppointSellerAction_userAppointSellerInfo", params).post2(SellerAppointResponse.class,
                apiCallback);
    }

    /**
     * 添加日记/协议 评论
     *
     * @param params    参数
     * @param apiCallback 回调
     */
    public static void addComment(HashMap<String, Object> params, ApiCallback<PublishCommentPojo> apiCallback) {
        // The whole comment payload comes from the caller, and the reply is read as
        // PublishCommentPojo.
        RequestHelper.createRequest("/app/api/user/CommentAction_addComment",
                params).post2(PublishCommentPojo.class,
                apiCallback);
    }

    /**
     * 获取关注推荐列表(category 1)
     *
     * @param page 分页
     */
    public static void getFocusRecommendSellers(int page, ApiCallback<SellerRecommendResponse> apiCallback) {
        // getFocusRecommendSellers, getFocusRecommendBrands and getFocusRecommendTopics share this
        // endpoint and differ by category 1, 2 and 3, each with pages of 10.
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", page);
        params.put("pageSize", 10);
        params.put("category", 1);
        RequestHelper.createRequest("/app/api/user/FocusRecommentAction_queryFocusRecommentInfo", params).post2(
                SellerRecommendResponse.class,
                apiCallback);
    }

    /**
     * 获取关注推荐列表(category 2)
     *
     * @param page 分页
     */
    public static void getFocusRecommendBrands(int page, ApiCallback<SellerRecommendResponse> apiCallback) {
        // category 2 here, read with the same SellerRecommendResponse as category 1.
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", page);
        params.put("pageSize", 10);
        params.put("category", 2);
        RequestHelper.createRequest("/app/api/user/FocusRecommentAction_queryFocusRecommentInfo", params).post2(
                SellerRecommendResponse.class,
                apiCallback);
    }

    /**
     * 获取关注推荐话题列表
     *
     * @param page 分页
     */
    public static void getFocusRecommendTopics(int page, ApiCallback<TopicRecommendResponse> apiCallback) {
        // category 3, read as TopicRecommendResponse.
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", page);
        params.put("pageSize", 10);
        params.put("category", 3);
        RequestHelper.createRequest("/app/api/user/FocusRecommentAction_queryFocusRecommentInfo", params).post2(
                TopicRecommendResponse.class,
                apiCallback);
    }

    /**
     * 获取案例空间_首页
     *
     * @param pageNum  页数
     * @param apiCallback 回调
     */
    public static void getCaseSpaceHome(int pageNum, ApiCallback<RecommendSpaceListPojo> apiCallback) {
        // Only paging is sent, 10 a page.
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", 10);
        RequestHelper.createRequest("/app/api/article/ArticleAction_getCaseSpaceHomePage", params).post2(
                RecommendSpaceListPojo.class,
                apiCallback);
    }

    /**
     * 获取模块下空间列表 (a module's spaces, ten a page)
     */
    public static void getModuleSpaceList(int pageNum, int caseModule3Id, ApiCallback<SpaceListResponse> apiCallback) {
        // caseModule3Id is an int here, while getCaseModuleInfo takes it as a long.
        HashMap<String, Object> params = new HashMap<>();
        params.put("caseModule3Id", caseModule3Id);
        params.put("pageNum", pageNum);
        params.put("pageSize", 10);
        RequestHelper.createRequest("/app/api/article/ArticleAction_getCaseListByModule3Id", params).post2(SpaceListResponse.class,
                apiCallback);
    }

    /**
     * 获取空间下案例列表
     *
     * @param pageNum  页数
     * @param apiCallback 回调
     */
    public static void getCaseListBySpace(int pageNum, long spaceId, ApiCallback<SpaceListResponse> apiCallback) {
        // Lists the cases of one space, 10 a page, read into the same SpaceListResponse as the
        // module list.
        HashMap<String, Object> params = new HashMap<>();
        params.put("spaceId", spaceId);
        params.put("pageNum", pageNum);
        params.put("pageSize", 10);
        RequestHelper.createRequest("/app/api/article/ArticleAction_getCaseListBySpaceId", params).post2(SpaceListResponse.class,
                apiCallback);
    }

    /**
     * 获取频道页下灵感案例列表
     *
     * @param pageNum  页数
     * @param apiCallback 回调
     */
    public static void getAfflatus(int pageNum, long spaceId, long topicId, ApiCallback<SpaceListResponse> apiCallback) {
        // topicId is sent as channelPageId, the same key getChannel fills with a page id,
        // alongside spaceId.
        HashMap<String, Object> params = new HashMap<>();
        params.put("spaceId", spaceId);
        params.put("pageNum", pageNum);
        params.put("channelPageId", topicId);
        params.put("pageSize", 10);
        RequestHelper.createRequest("/app/api/channel/ChannelAction_afflatus", params).post2(SpaceListResponse.class,
                apiCallback);
    }

    /**
     * 获取三级模块下文章列表
     *
     * @param pageNum  页数
     * @param apiCallback 回调
     */
    public static void getCaseListByModule(int pageNum, int caseModule3Id,
            ApiCallback<SpaceListResponse> apiCallback) {
        // Posts to getCaseListBy3ModuleId, a different path from getModuleSpaceList's
        // getCaseListByModule3Id, with the same parameters and result class.
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("caseModule3Id", caseModule3Id);
        params.put("pageSize", 10);
        RequestHelper.createRequest("/app/api/article/ArticleAction_getCaseListBy3ModuleId", params).post2(SpaceListResponse.class,
                apiCallback);
    }

    /**
     * 获取文章的三级模块信息
     *
     * @param articleId    文章id
     * @param caseModule3Id 三级模块id
     */
    public static void getCaseModuleInfo(long articleId, long caseModule3Id,
            ApiCallback<CaseModuleResponse> apiCallback) {
        // Both ids are sent together, with caseModule3Id as a long.
        HashMap<String, Object> params = new HashMap<>();
        params.put("articleId", articleId);
        params.put("caseModule3Id", caseModule3Id);
        RequestHelper.createRequest("/app/api/article/ArticleAction_getCaseModule3InfoByArticle", params).post2(CaseModuleResponse.class,
                apiCallback);
    }

    /**
     * 获取文章内容列表
     *
     * @param spaceId   空间id
     * @param articleId 文章id
     */
    public static void getCaseContentBySpace(long spaceId, long articleId, ApiCallback<SpaceDetailResponse> apiCallback) {
        // Both spaceId and articleId are sent, and the reply is read as SpaceDetailResponse.
        HashMap<String, Object> params = new HashMap<>();
        params.put("spaceId", spaceId);
        params.put("articleId", articleId);
        RequestHelper.createRequest("/app/api/article/ArticleAction_getCaseContentBySpaceId", params).post2(SpaceDetailResponse.class,
                apiCallback);
    }

    /**
     * 获取我的互相关注列表
     */
    public static void getMyFocusFriends(int page, ApiCallback<FocusUserListResponse> apiCallback) {
        // Only paging is sent, 10 a page.
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", page);
        params.put("pageSize", 10);
        RequestHelper.createRequest("/app/api/user/FocusAction_myFocusFriends", params).post2(FocusUserListResponse.class,
                apiCallback);
    }

    /**
     * @ 搜索用户
     */
    public static void searchAtUsers(int page, String searchText, final ApiCallback<SearchUserListResponse> apiCallback) {
        // searchText is sent as typed, with pages of 10.
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", page);
        params.put("searchText", searchText);
        params.put("pageSize", 10);
        RequestHelper.createRequest("/app/api/search/UserSearchAction_searchAtUserList", params).post2(SearchUserListResponse.class,
                apiCallback);
    }

    /**
     * 进入话题详情页
     */
    public static void getTopicPage(HashMap<String, Object> params,
            final ApiCallback<GetTopicContentListResponse> apiCallback) {
        // Writes pageSize 10 into the caller's map, replacing any page size the caller set.
        params.put("pageSize", 10);
        RequestHelper.createRequest("/app/api/article/ArticleAction_topicPage", params).post2(GetTopicContentListResponse.class,
                apiCallback);
    }

    /**
     * 话题关联数据
     */
    public static void findTopicCorrelation(HashMap<String, Object> params,
            final ApiCallback<AllTopicHeadResponse> apiCallback) {
        // The caller's map is sent as it is.
        RequestHelper.createRequest("/app/api/topic/findArticleTopicCorrelation", params)
                .post2(AllTopicHeadResponse.class, apiCallback);
    }

    /**
     * 获取评论列表
     *
     * @param pageNum  页数
     * @param apiCallback 回调
     */
    public static void getSellerEssays(long sellerId, long pageNum, ApiCallback<AppraiseListResponse> apiCallback) {
        // Unlike most list calls here, no pageSize is sent, only sellerId and pageNum.
        HashMap<String, Object> params = new HashMap<>();
        params.put("sellerId", sellerId);
        params.put("pageNum", pageNum);
        RequestHelper.createRequest("/app/api/seller/SellerAction_queryEssayList", params).post2(AppraiseListResponse.class,
                apiCallback);
    }

    /**
     * 获取评论列表
     *
     * @param pageNum  页数
     * @param apiCallback 回调
     */
    public static void getSellerPosts(long sellerId, long pageNum, ApiCallback<AppraiseListResponse> apiCallback) {
        // The same parameters as getSellerEssays, sent to the posts endpoint instead.
        HashMap<String, Object> params = new HashMap<>();
        params.put("sellerId", sellerId);
        params.put("pageNum", pageNum);
        RequestHelper.createRequest("/app/api/seller/SellerAction_queryPostsList", params).post2(AppraiseListResponse.class,
                apiCallback);
    }

    /**
     * 添加商品收藏
     */
    public static void addCollectProduct(long productId, int type, final ApiCallback<RootPojo> apiCallback) {
        // The int type is sent under category.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("productId", productId);
        params.put("category", type);
        RequestHelper.createRequest("/app/api/user/CollectAction_addCollectByUserIdAndProductId", params).post2(RootPojo.class, apiCallback);
    }

    /**
     * 删除商品收藏
     */
    public static void deleteCollectProduct(long productId, int type,
            final ApiCallback<RootPojo> apiCallback) {
        // The same keys as addCollectProduct; only the endpoint decides whether the favorite is
        // added or removed.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("productId", productId);
        params.put("category", type);
        RequestHelper.createRequest("/app/api/user/CollectAction_delCollectByUserIdAndProductId", params).post2(RootPojo.class,
                apiCallback);
    }

    /**
     * 商品秀详情
     */
    public static void getShowcaseList(int comboId, int pageNum, ApiCallback<ListResponsePoJo> apiCallback) {
        // Showcase entries are paged 10 at a time for one combo id.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("comboId", comboId);
        params.put("pageNum", pageNum);
        params.put("pageSize", 10);
        RequestHelper.createRequest("/app/api/package/PackageAction_getShowcaseListByComboId", params).post2(ListResponsePoJo.class,
                apiCallback);
    }

    /**
     * 数据上报
     */
    public static void reportEventSize(HashMap map, ApiCallback<EventSizeResponse> apiCallback) {
        // Accepts a raw HashMap, so any key and value types reach the request unchecked.
        RequestHelper.createRequest("/app/api/user/UserInfoAction_reportV33", map).post2(EventSizeResponse.class, apiCallback);
    }

    /**
     * 获取连接IM的Token
     *
     * @param params 参数
     */
    public static void getImToken(HashMap<String, Object> params, ApiCallback<GetImTokenResponse> apiCallback) {
        // Uses createApiRequest rather than createRequest, as the other three IM calls below do.
        RequestHelper.createApiRequest("/newIm/newIm/tokenQuery", params).post2(GetImTokenResponse.class, apiCallback);
    }

    /**
     * 发送已读消息
     */
    public static void sendReadMsg(long toClientId, String openMsgTime) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // These IM calls use snake_case keys. openMsgTime is sent as the caller's string, with no
        // parsing.
        params.put("to_client_id", toClientId);
        params.put("open_msg_time", openMsgTime);
        // Passes null as the callback, so the caller gets no report of whether the read receipt
        // was sent.
        RequestHelper.createApiRequest("/newIm/newIm/hisReadmsgSend", params).post2(RootPojo.class, null);
    }

    /**
     * 屏蔽IM
     */
    public static void blockIm(long userId, ApiCallback<RootPojo> apiCallback) {
        // The user to block goes under user_id.
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", userId);
        RequestHelper.createApiRequest("/newIm/newIm/imBlock", params).post2(RootPojo.class, apiCallback);
    }

    /**
     * 解除屏蔽IM
     */
    public static void unblockIm(long userId, ApiCallback<RootPojo> apiCallback) {
        // The same key and factory as blockIm, against the unblock endpoint.
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", userId);
        RequestHelper.createApiRequest("/newIm/newIm/imUnblock", params).post2(RootPojo.class, apiCallback);
    }


    /**
     * Loads one saved draft by its articleId and parses it as DiaryInfoResponse.
     */
    public static void getDraftNote(long articleId, ApiCallback<DiaryInfoResponse> apiCallback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("articleId", articleId);
        RequestHelper.createRequest("/app/api/article/bride/BrideNoteAction_getDraftNote", map).post2(DiaryInfoResponse.class, apiCallback);
    }

    /**
     * 获取日记右窗口推荐内容
     *
     * @param userId userId
     */
    public static void getRightWindowContent(long userId, ApiCallback<DiaryDetailListResponse> apiCallback) {
        // Always asks for page 1 with 40 items, so the caller cannot page through this content.
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("pageNum", 1);
        map.put("pageSize", 40);

        RequestHelper.createRequest("/app/api/article/ArticleAction_rightWindowContent", map).post2(DiaryDetailListResponse.class, apiCallback);
    }

    /**
     * 获取用户的日记列表
     *
     * @param userId userId
     */
    public static void getDiaryBookList(long userId, ApiCallback<DiaryBookDetailResponse> apiCallback) {
        // The same fixed first page of 40 as getRightWindowContent, for one user's diary list.
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("pageNum", 1);
        map.put("pageSize", 40);
        RequestHelper.createRequest("/app/api/article/ArticleAction_getDiaryList", map).post2(DiaryBookDetailResponse.class, apiCallback);
    }

    /**
     * 获取新的日记期刊列表
     */
    public static void getNewDiaryBookList(int page, ApiCallback<GetSellerDiaryListResponse> apiCallback) {
        // Pages of 10, parsed as GetSellerDiaryListResponse, the same type the seller diary lists
        // use.
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNum", page);
        map.put("pageSize", 10);
        RequestHelper.createRequest("/app/api/article/ArticleAction_getNewDiaryBookList", map).post2(
                GetSellerDiaryListResponse.class,
                apiCallback);
    }

    /**
     * 添加话题
     */
    public static void addTopic(String topicName, ApiCallback<AddTopicResponse> apiCallback) {
        // Sends a new topic name and receives the created topic in AddTopicResponse.
        HashMap<String, Object> map = new HashMap<>();
        map.put("topicName", topicName);
        RequestHelper.createRequest("/app/api/article/ArticleAction_addTopic", map).post2(AddTopicResponse.class, apiCallback);
    }

    /**
     * 获取商家头部信息
     */
    public static void getBusinessHeader(long sellerId, ApiCallback<SellerDetailResponse> callBack) {
        // Only sellerId is sent, and the header and the detail tab below share the
        // SellerDetailResponse type.
        HashMap<String, Object> map = new HashMap<>();
        map.put("sellerId", sellerId);
        RequestHelper.createRequest("/app/api/seller/SellerAction_businessHeaderInfo", map).post2(SellerDetailResponse.class,
                callBack);
    }

    /**
     * 获取专业Tab1
     */
    public static void getBusinessDetail(long sellerId, final ApiCallback<SellerDetailResponse> callBack) {
        // The same single-key request as getBusinessHeader, against the detail endpoint.
        HashMap<String, Object> map = new HashMap<>();
        map.put("sellerId", sellerId);
        RequestHelper.createRequest("/app/api/seller/SellerAction_businessDetailInfoV1", map).post2(SellerDetailResponse.class, callBack);
    }

    /**
     * 获取专业tab2
     */
    public static void getSellerComboList(long sellerId, int pageNum,
            final ApiCallback<GetSellerComboListResponse> apiCallback) {
        // The path begins with sellerSellerAction rather than SellerAction; it is used as it
        // stands.
        HashMap<String, Object> map = new HashMap<>();
        map.put("sellerId", sellerId);
        map.put("pageSize", 10);
        map.put("pageNum", pageNum);
        RequestHelper.createRequest("/app/api/seller/sellerSellerAction_getPackageList", map).post2(GetSellerComboListResponse.class, apiCallback);
    }


    /**
     * 获取专业tab4/5
     */
    public static void getBusinessArticleList(long sellerId, int firstId, int pageNum,
            final ApiCallback<GetSellerDiaryListResponse> apiCallback) {
        // firstId is sent as sellerCategoryFirstId, which is how the two tabs served by this one
        // method differ.
        HashMap<String, Object> map = new HashMap<>();
        map.put("sellerId", sellerId);
        map.put("sellerCategoryFirstId", firstId);
        map.put("pageSize", 10);
        map.put("pageNum", pageNum);
        RequestHelper.createRequest("/app/api/seller/SellerAction_businessArticleListV1", map).post2(GetSellerDiaryListResponse.class,
                apiCallback);
    }

    /**
     * 获取专业Tab3
     */
    public static void getSellerProductList(long sellerId, int pageNum,
            final ApiCallback<SellerDetailResponse> apiCallback) {
        // Only sellerId and pageNum are sent; no pageSize is included.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("sellerId", sellerId);
        map.put("pageNum", pageNum);
        RequestHelper.createRequest("/app/api/seller/SellerAction_queryProductList", map).post2(SellerDetailResponse.class,
                apiCallback);
    }

    /**
     * 获取新的日记列表(商家下)
     *
     * @param sellerId 商家Id
     */
    public static void getNewDiaryListBySeller(long sellerId, int page,
            final ApiCallback<GetSellerDiaryListResponse> apiCallback) {
        // Pages of 10 for one seller's diaries.
        HashMap<String, Object> map = new HashMap<>();
        map.put("sellerId", sellerId);
        map.put("pageSize", 10);
        map.put("pageNum", page);
        RequestHelper.createRequest("/app/api/seller/SellerAction_getNewDiaryListBySellerId", map).post2(
                GetSellerDiaryListResponse.class,
                apiCallback);
    }

    /**
     * 获取参数图标列表
     */
    public static void getPackageParamIcon(final ApiCallback<IconConfigResponse> apiCallback) {
        // An empty map is sent; the icon set depends only on the server.
        RequestHelper.createRequest(
                "/app/api/config/AppConfigAction_getPackageParamIcon",
                new HashMap<String, Object>()).post2(
                IconConfigResponse.class, apiCallback);
    }

    /**
     * 搜索商品列表
     */
    public static void searchProductList(HashMap<String, Object> map, ApiCallback<ProductListResponse> apiCallback) {
        // Adds the three LocationStore keys to the caller's map, overwriting any the caller put
        // there.
        map.put("longitude", LocationStore.longitude);
        map.put("latitude", LocationStore.latitude);
        map.put("cityId", LocationStore.cityId);
        RequestHelper.createRequest(
                "/app/api/search/HomeSearchAction_searchProductList",
                map).post2(
                ProductListResponse.class, apiCallback);
    }

    /**
     * 搜索获取复合数据
     */
    public static void searchComposite(HashMap<String, Object> map,
            final ApiCallback<SearchAllResponse> apiCallback) {
        // Adds the same location keys to the caller's map before the composite search.
        map.put("longitude", LocationStore.longitude);
        map.put("latitude", LocationStore.latitude);
        map.put("cityId", LocationStore.cityId);
        RequestHelper.createRequest("/app/api/search/compositeListV41",
                map).post2(SearchAllResponse.class,
                apiCallback);
    }

    /**
     * 套餐可选单品类列表
     */
    public static void getSelectableProduct(long productId, ApiCallback<SelectableProductResponse> apiCallback) {
        // Asks which single items one package allows, addressed by productId.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("productId", productId);
        RequestHelper.createRequest(
                "/app/api/product/ProductAction_choicesSingleItems",
                map).post2(
                SelectableProductResponse.class, apiCallback);
    }


    /**
     * 获取套餐关联日记列表
     */
    public static void getComboRelationDiaries(long sellerId, long articleId, int pageNum,
            final ApiCallback<SearchArticleListResponse> apiCallback) {
        // The argument named articleId is sent as productId, alongside sellerId, with pages of 10.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("productId", articleId);
        map.put("sellerId", sellerId);
        map.put("pageSize", 10);
        map.put("pageNum", pageNum);
        RequestHelper.createRequest("/app/api/product/ProductAction_comboRelationDiaryList", map).post2(SearchArticleListResponse.class,
                apiCallback);
    }

    /**
     * 获取单品类关联日记列表
     */
    public static void getSingleItemRelationDiaries(long sellerId, long articleId, int pageNum,
            final ApiCallback<SearchArticleListResponse> apiCallback) {
        // The same keys as getComboRelationDiaries, against the single-item endpoint.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("productId", articleId);
        map.put("sellerId", sellerId);
        map.put("pageSize", 10);
        map.put("pageNum", pageNum);
        RequestHelper.createRequest("/app/api/product/ProductAction_singleItemRelationDiaryList", map).post2(
                SearchArticleListResponse.class,
                apiCallback);
    }

    /**
     * 获取套餐下案例列表
     */
    public static void getComboRelationCases(long articleId, int pageNum,
            final ApiCallback<SearchArticleListResponse> apiCallback) {
        // The same productId and paging, but without sellerId.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("productId", articleId);
        map.put("pageSize", 10);
        map.put("pageNum", pageNum);
        RequestHelper.createRequest("/app/api/product/ProductAction_comboRelationCaseList", map).post2(SearchArticleListResponse.class,
                apiCallback);
    }

    /**
     * 获取店铺中在线商品列表
     */
    public static void getProductListByUser(int pageNum, long sellerId,
            ApiCallback<ProductListResponse> callback) {
        // The argument named sellerId is sent under userId.
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", sellerId);
        params.put("pageSize", 10);
        params.put("pageNum", pageNum);
        RequestHelper.createRequest("/app/api/article/ArticleAction_getProductListUserId", params).post2(ProductListResponse.class,
                callback);
    }

    /**
     * 话题获取商家列表
     */
    public static void getSellerListByTopic(long topicId, int orderType, int pageNum,
            ApiCallback<SellerListResponse> callback) {
        // The five topic list calls send identical parameters (topicId, orderType, pageNum, 10 a
        // page) and differ only in endpoint; all but this first one read DiaryListResponse.
        HashMap<String, Object> params = new HashMap<>();
        params.put("topicId", topicId);
        params.put("pageSize", 10);
        params.put("pageNum", pageNum);
        params.put("orderType", orderType);
        RequestHelper.createRequest("/app/api/topic/findSellerListByTopicId", params).post2(SellerListResponse.class,
                callback);

    }

    /**
     * 话题获取日记列表
     */
    public static void getDiaryListByTopic(long topicId, int orderType, int pageNum,
            ApiCallback<DiaryListResponse> callback) {
        // Diaries for a topic, with the shared topic list parameters.
        HashMap<String, Object> params = new HashMap<>();
        params.put("topicId", topicId);
        params.put("pageSize", 10);
        params.put("pageNum", pageNum);
        params.put("orderType", orderType);
        RequestHelper.createRequest("/app/api/topic/findDiaryListByTopicId", params).post2(DiaryListResponse.class,
                callback);
    }

    /**
     * 话题获取期刊日志列表
     */
    public static void getTopicJour(long topicId, int orderType, int pageNum,
            ApiCallback<DiaryListResponse> callback) {
        // Same parameters, against the topic journal endpoint.
        HashMap<String, Object> params = new HashMap<>();
        params.put("topicId", topicId);
        params.put("pageSize", 10);
        params.put("pageNum", pageNum);
        params.put("orderType", orderType);
        RequestHelper.createRequest("/app/api/topic/findTopicJour", params).post2(DiaryListResponse.class,
                callback);

    }

    /**
     * 话题获取卡片列表
     */
    public static void getCardListByTopic(long topicId, int orderType, int pageNum,
            ApiCallback<DiaryListResponse> callback) {
        // Same parameters, against the topic card endpoint.
        HashMap<String, Object> params = new HashMap<>();
        params.put("topicId", topicId);
        params.put("pageSize", 10);
        params.put("pageNum", pageNum);
        params.put("orderType", orderType);
        RequestHelper.createRequest("/app/api/topic/findCardListByTopicId", params).post2(DiaryListResponse.class,
                callback);

    }

    /**
     * 话题获取邀请列表
     */
    public static void getTopicInvite(long topicId, int orderType, int pageNum,
            ApiCallback<DiaryListResponse> callback) {
        // Same parameters, against the topic invite endpoint.
        HashMap<String, Object> params = new HashMap<>();
        params.put("topicId", topicId);
        params.put("pageSize", 10);
        params.put("pageNum", pageNum);
        params.put("orderType", orderType);
        RequestHelper.createRequest("/app/api/topic/findTopicInvite", params).post2(DiaryListResponse.class,
                callback);

    }

    /**
     * 广告位数据
     */
    public static void getCandyAdData(int type, int locationId, ApiCallback<CandyAdDataResponse> callback,
            HeaderEvent headerEvent) {
        // Both ints are sent under type and locationId, and the reply uses the header-carrying
        // send.
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("locationId", locationId);
        RequestHelper.createRequest("/app/api/ad/AdAction_candyAdDataList", params).getWithHeader(CandyAdDataResponse.class,
                callback, headerEvent);

    }


    /**
     * 获取推荐日记
     */
    public static void getRecommendDiary(int page, int locationId,
            final ApiCallback<HomeFeedDataResponse> apiCallback) {
        // The argument named locationId is sent under tagId, with pages of 10.
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", page);
        params.put("pageSize", 10);
        params.put("tagId", locationId);
        RequestHelper.createRequest("/app/api/article/getRecommendDiary", params).post2(HomeFeedDataResponse.class,
                apiCallback);

    }

    /**
     * 获取日记/期刊
     */
    public static void getAllDiaryWithLocation(int page, DiaryFilter diaryFilter,
            final ApiCallback<DiaryListResponse> apiCallback) {
        // sort and diaryStageTopicId come from diaryFilter, which must be non-null, but locationId
        // comes from LocationStore.getLocationId() and not from the filter.
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", page);
        params.put("pageSize", 10);
        params.put("sort", diaryFilter.sort);
        params.put("diaryStageTopicId", diaryFilter.diaryStageTopicId);
        params.put("locationId", LocationStore.getLocationId());
        RequestHelper.createRequest("/app/api/article/getAllDiaryWithLocation", params).post2(DiaryListResponse.class, apiCallback);
    }

    /**
     * Fetches the stage tags with an empty map; no paging is sent.
     */
    public static void getAllDiaryStage(final ApiCallback<DiaryTagResponse> apiCallback) {
        RequestHelper.createRequest("/app/api/config/getAllDiaryStage", new HashMap<String, Object>()).post2(
                DiaryTagResponse.class, apiCallback);
    }

    /**
     * 更新用户备婚状态
     *
     * @param status 状态
     */
    public static void updateSupplyStatus(int status, ApiCallback<RootPojo> apiCallback) {
        // The status int goes to the server unchanged as supplyStatus.
        HashMap<String, Object> params = new HashMap<>();
        params.put("supplyStatus", status);
        RequestHelper.createRequest("/app/api/user/updateUserInfoSupplyStatus", params).post2(RootPojo.class, apiCallback);
    }

    /**
     * 补充用户信息
     *
     * @param param 基本信息
     */
    public static void submitSupplyInfo(MatterRequestParam param, ApiCallback<RootPojo> apiCallback) {
        // Only sex, marryDate and prepareMatters are sent. The other fields of MatterRequestParam
        // that updateUserInfo sends are left out.
        HashMap<String, Object> params = new HashMap<>();
        params.put("sex", param.sex);
        params.put("marryDate", param.marryDate);
        params.put("prepareMatters", param.prepareMatters);
        RequestHelper.createRequest("/app/api/user/userInfoSupply", params).post2(RootPojo.class, apiCallback);
    }

    /**
     * 更新用户信息
     *
     * @param param 基本信息
     */
    public static void updateUserInfo(MatterRequestParam param, ApiCallback<RootPojo> apiCallback) {
        // All ten fields are put unconditionally, so a field the caller left null still reaches
        // the map as a null value.
        HashMap<String, Object> params = new HashMap<>();
        params.put("headImage", param.headImage);
        params.put("nickName", param.nickName);
        params.put("sex", param.sex);
        params.put("marryDate", param.marryDate);
        params.put("birthDay", param.birthDay);
        params.put("prepareMatters", param.prepareMatters);
        params.put("cityId", param.cityId);
        params.put("districtId", param.districtId);
        params.put("countryId", param.countryId);
        params.put("provinceId", param.provinceId);
        RequestHelper.createRequest("/app/api/user/updateUserInfo", params).post2(RootPojo.class, apiCallback);
    }

    /**
     * 日记话题列表api
     */
    public static void getNoteAdsense(int page, ApiCallback<DiaryTopicResponse> apiCallback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", page);
        RequestHelper.createRequest("/app/api/article/ArticleAction_noteAdsense", params).post2(DiaryTopicResponse.class,
                apiCallback);
    }

    /**
     * 搜索日记列表
     */
    public static void searchDiaryList(int position, final int tag,
            boolean isEssence, int page,
            ApiCallback<ArticleBaseListResponse> callback) {
        // category is always the one-element list [7], and type carries tag.
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", page);
        params.put("pageSize", 10);
        params.put("position", position);
        List<Integer> categoryList = new ArrayList<>();
        categoryList.add(7);
        params.put("category", categoryList);
        params.put("type", tag);
        // essenceStatus 2 is added only when isEssence is true; otherwise the key is absent.
        if (isEssence) {
            params.put("essenceStatus", 2);
        }
        // Tags 11 and 12 get no locationId at all. Every other tag gets either the stored location
        // or the fallback 1.
        if (tag != 11
                && tag != 12) {
            // For example, tag 3 with location enabled sends LocationStore.getLocationId(); the
            // same tag with location disabled sends locationId 1.
            if (LocationStore.isLocationEnabled(tag)) {
                params.put("locationId", LocationStore.getLocationId());
            } else {
                params.put("locationId", 1);
            }
        }
        RequestHelper.createRequest("/app/api/article/searchDiaryList", params).post2(ArticleBaseListResponse.class, callback);
    }

    /**
     * 搜索案例列表
     *
     * @param page  页数
     * @param callback 回调
     */
    public static void searchCaseList(int page, final CaseFilter caseFilter,
            ApiCallback<ArticleBaseListResponse> callback) {
        // caseFilter must be non-null, since type is read first without a check.
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", page);
        params.put("pageSize", 10);
        params.put("type", caseFilter.type);
        // Cases search always sends category [4, 6], where diary search sends [7].
        List<Integer> categoryList = new ArrayList<>();
        categoryList.add(4);
        categoryList.add(6);
        params.put("category", categoryList);

        // sort and topic filters apply only for types 1 and 10; for any other type they are
        // ignored even when set.
        if (caseFilter.type == 1 || caseFilter.type == 10) {
            if (caseFilter.sort > 0) {
                params.put("sort", caseFilter.sort);
            }
            HashMap<String, List<Integer>> topics = new HashMap<>();
            // Each positive single-value filter is wrapped in a one-element list. For example,
            // type 1 with color 5 and every other filter at 0 sends topics {color: [5]}.
            if (caseFilter.color > 0) {
                List<Integer> colorList = new ArrayList<>();
                colorList.add(caseFilter.color);
                topics.put("color", colorList);
            }
            if (caseFilter.scene > 0) {
                List<Integer> sceneList = new ArrayList<>();
                sceneList.add(caseFilter.scene);
                topics.put("scene", sceneList);
            }
            if (caseFilter.style > 0) {
                List<Integer> flavorList = new ArrayList<>();
                flavorList.add(caseFilter.style);
                topics.put("style", flavorList);
            }
            if (caseFilter.classify > 0) {
                List<Integer> typeList = new ArrayList<>();
                typeList.add(caseFilter.classify);
                topics.put("classify", typeList);
            }
            // With no positive filter the topics key is left out rather than sent empty.
            if (!topics.isEmpty()) {
                params.put("topics", topics);
            }
        }
        // The same location rule as searchDiaryList: types 11 and 12 get none, others get the
        // stored location or the fallback 1.
        if (caseFilter.type != 11
                && caseFilter.type != 12) {
            if (LocationStore.isLocationEnabled(caseFilter.type)) {
                params.put("locationId", LocationStore.getLocationId());
            } else {
                params.put("locationId", 1);
            }
        }

        RequestHelper.createRequest("/app/api/article/searchCaseList", params).post2(ArticleBaseListResponse.class, callback);
    }

    /**
     * 获取套餐列表
     */
    public static void searchComboProductList(int page, final ComboFilter comboFilter,
            final ApiCallback<ProductListResponse> apiCallback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", page);
        params.put("pageSize", 10);
        // sort and type are treated as unset at 0 or less and left out.
        if (comboFilter.sort > 0) {
            params.put("sort", comboFilter.sort);
        }
        // A null location leaves locationId out, so no value is sent for it.
        if (comboFilter.location != null) {
            params.put("locationId", comboFilter.location.locationId);
        }
        if (comboFilter.type > 0) {
            params.put("type", comboFilter.type);
        }
        if (!CommonUtils.isEmpty(comboFilter.priceRangeList)) {
            params.put("priceRanges", comboFilter.priceRangeList);
        }
        // The five optional lists go into a nested filters map. Each one is added only when
        // non-empty, under the key shown.
        HashMap filtersMap = new HashMap();
        if (!CommonUtils.isEmpty(comboFilter.placeDressIdList)) {
            filtersMap.put("dressModel", comboFilter.placeDressIdList);
        }
        if (!CommonUtils.isEmpty(comboFilter.placeGroupIdList)) {
            filtersMap.put("groupGrade", comboFilter.placeGroupIdList);
        }
        if (!CommonUtils.isEmpty(comboFilter.placeValueIdList)) {
            filtersMap.put("valueService", comboFilter.placeValueIdList);
        }
        if (!CommonUtils.isEmpty(comboFilter.featureList)) {
            filtersMap.put("featureTopics", comboFilter.featureList);
        }
        if (!CommonUtils.isEmpty(comboFilter.topicList)) {
            filtersMap.put("placeTopics", comboFilter.topicList);
        }
        // filters is sent only when at least one list was chosen.
        if (!filtersMap.isEmpty()) {
            params.put("filters", filtersMap);
        }
        // position 1 plus the current location are added to every combo search.
        params.put("position", 1);
        params.put("longitude", LocationStore.longitude);
        params.put("latitude", LocationStore.latitude);
        params.put("cityId", LocationStore.cityId);
        RequestHelper.createRequest("/app/api/product/searchComboProductListV41", params)
                .post2(ProductListResponse.class, apiCallback);
    }

    /**
     * 搜索单品类信息
     *
     * @param page      页码
     * @param singleProductFilter 参数
     */
    public static void searchSingleProductList(int page, final SingleProductFilter singleProductFilter,
            ApiCallback<ProductListResponse> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", page);
        params.put("pageSize", 10);
        // priceType and sort are always sent, even when zero, unlike the combo search.
        params.put("priceType", singleProductFilter.priceType);
        params.put("sort", singleProductFilter.sort);
        // The location the list page keeps in the filter (1 for 全国), as in searchComboProductList.
        params.put("locationId", singleProductFilter.location.locationId);
        if (!CommonUtils.isEmpty(singleProductFilter.priceRangeList)) {
            params.put("priceRanges", singleProductFilter.priceRangeList);
        }
        HashMap topics = new HashMap();
        // Needs at least two selected categories. The first entry goes under first and the second
        // under second, each as a one-element list; any further entries are ignored.
        if (!CommonUtils.isEmpty(singleProductFilter.selectedCategoryList) && singleProductFilter.selectedCategoryList.size() > 1) {
            List<Integer> firstCategory = new ArrayList<>();
            firstCategory.add(singleProductFilter.selectedCategoryList.get(0));
            topics.put("first", firstCategory);
            List<Integer> secondCategory = new ArrayList<>();
            secondCategory.add(singleProductFilter.selectedCategoryList.get(1));
            topics.put("second", secondCategory);
        } else {
            // With fewer than two selections both keys get [-1]; the same list object is stored
            // under both keys.
            List<Integer> comboCategory = new ArrayList<>();
            comboCategory.add(-1);
            topics.put("first", comboCategory);
            topics.put("second", comboCategory);
        }
        // selectedTopicMap is read without a null check, and putAll lets its entries replace first
        // or second when it holds those keys.
        if (!singleProductFilter.selectedTopicMap.isEmpty()) {
            topics.putAll(singleProductFilter.selectedTopicMap);
        }
        // Both branches above add first and second, so topics is never empty here and is always
        // sent.
        if (!topics.isEmpty()) {
            params.put("topics", topics);
        }
        params.put("position", 1);
        params.put("longitude", LocationStore.longitude);
        params.put("latitude", LocationStore.latitude);
        params.put("cityId", LocationStore.cityId);
        RequestHelper.createRequest("/app/api/product/searchSingleProductListV41", params).post2(ProductListResponse.class,
                callback);
    }

    /**
     * 通用框架搜索数据
     *
     * @param tag      商品类型
     * @param params   参数(所有参数)
     * @param callback 回调
     */
    public static void searchProductListWithParams(int tag, HashMap<String, Object> params,
            ApiCallback<ProductListResponse> callback) {
        // tag 9 selects the single-product endpoint, and every other tag the combo endpoint; both
        // return ProductListResponse.
        String url;
        if (tag == 9) {
            url = "/app/api/product/searchSingleProductListV41";
        } else {
            url = "/app/api/product/searchComboProductListV41";
        }
        // Adds the three location keys to the caller's map, overwriting any the caller set.
        params.put("cityId", LocationStore.cityId);
        params.put("longitude", LocationStore.longitude);
        params.put("latitude", LocationStore.latitude);
        RequestHelper.createRequest(url, params).post2(ProductListResponse.class, callback);
    }

    /**
     * 申请精华日记
     */
    public static void diaryEssenceAuditApply(long diaryId, ApiCallback<RootPojo> callback) {
        // The diary id is sent under articleId.
        HashMap<String, Object> params = new HashMap<>();
        params.put("articleId", diaryId);
        RequestHelper.createRequest("/app/api/article/diaryEssenceAudit_apply", params).post2(RootPojo.class, callback);
    }

    /**
     * 删除日记
     */
    public static void deleteDiary(long articleId, ApiCallback<RootPojo> callback) {
        // Deletion by articleId, with the outcome reported only through RootPojo.
        HashMap<String, Object> params = new HashMap<>();
        params.put("articleId", articleId);
        RequestHelper.createRequest("/app/api/article/deleteDiary", params).post2(RootPojo.class, callback);
    }

    /**
     * 删除长文
     */
    public static void deleteEssay(long essayId, ApiCallback<RootPojo> callback) {
        // The essay id is also sent under articleId, so the endpoint alone tells a diary deletion
        // from an essay deletion.
        HashMap<String, Object> params = new HashMap<>();
        params.put("articleId", essayId);
        RequestHelper.createRequest("/app/api/article/deleteEssay", params).post2(RootPojo.class, callback);
    }

    /**
     * 修改精华文章
     */
    public static void essenceArticleModifyApply(HashMap<String, Object> params, ApiCallback<RootPojo> callback) {
        // The caller's map holds the whole change request.
        RequestHelper.createRequest("/app/api/article/essenceArticleModify_apply", params).post2(RootPojo.class, callback);
    }

    /**
     * 获取商家详情
     */
    public static void getSellerDetail(long sellerId, ApiCallback<SellerDetailResponse> callback, HeaderEvent event) {
        // Full seller detail with header support, separate from the header-only getBusinessHeader.
        HashMap<String, Object> params = new HashMap<>();
        params.put("sellerId", sellerId);
        RequestHelper.createRequest("/app/api/seller/SellerAction_detailPage", params).getWithHeader(SellerDetailResponse.class,
                callback, event);
    }

    /**
     * 获取更多的关注列表
     */
    public static void getFocusNotes(int page, ApiCallback<ArticleBaseListResponse> callback) {
        // Only paging is sent, 10 a page.
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageSize", 10);
        params.put("pageNum", page);
        RequestHelper.createRequest("/app/api/community/focus_notes", params).post2(ArticleBaseListResponse.class,
                callback);
    }

    /**
     * 获取推荐笔记列表
     */
    public static void getRecommendNotes(int page, ApiCallback<ArticleBaseListResponse> callback) {
        // The same paging as getFocusNotes, against the recommended-notes endpoint.
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageSize", 10);
        params.put("pageNum", page);
        RequestHelper.createRequest("/app/api/community/find_recommendsNotes", params).post2(ArticleBaseListResponse.class,
                callback);

    }

    /**
     * 获取话题banner
     */
    public static void getTopicBanners(ApiCallback<TopicResultPojo> callback) {
        // An empty map is sent; the banner list depends only on the server.
        RequestHelper.createRequest("/app/api/community/topics_banners", new HashMap<String, Object>()).post2(TopicResultPojo.class, callback);
    }

    /**
     * 获取单品详情
     */
    public static void getSingleProductDetail(long productId, ApiCallback<SingleProductDetailResponse> callback,
            HeaderEvent event) {
        // Single-product detail, addressed by productId with header support.
        HashMap<String, Object> params = new HashMap<>();
        params.put("productId", productId);
        RequestHelper.createRequest("/app/api/product/ProductAction_weddingDressDetailV40", params).getWithHeader(
                SingleProductDetailResponse.class, callback,
                event);
    }

    /**
     * 获取套餐详情
     */
    public static void getComboDetail(long productId, ApiCallback<ComboDetailResponse> callback, HeaderEvent event) {
        // The same productId plus header pattern as getSingleProductDetail, against the combo
        // endpoint.
        HashMap<String, Object> params = new HashMap<>();
        params.put("productId", productId);
        RequestHelper.createRequest("/app/api/product/ProductAction_comboDetailV40", params).getWithHeader(ComboDetailResponse.class,
                callback, event);
    }

    /**
     * 获取广告弹窗数据
     */
    public static void getAdPopups(long locationId, final ApiCallback<AdPopupResponse> callback) {
        // locationId is a long here, while the other ad and search calls take an int.
        HashMap<String, Object> params = new HashMap<>();
        params.put("locationId", locationId);
        RequestHelper.createRequest("/app/api/ad/AdAction_getAdPopupsData", params).post2(AdPopupResponse.class, callback);
    }

    public static void doNothing(HashMap<String, Object> map, ApiCallback<RootPojo> callback) {
    }

    /**
     * 婚博会活动预约
     */
    public static void activityAppoint(HashMap<String, Object> map, final ApiCallback<RootPojo> callback) {
        // The caller's map holds all of the booking fields, sent as they are.
        RequestHelper.createRequest("/app/api/weddingexpo/activityAppoint", map).post2(RootPojo.class, callback);
    }

    /**
     * locationFilterId is sent as beanId and flag as beanSecondId, together with locationId.
     */
    public static void getLocationFilter(int locationId, int locationFilterId,
            int flag, final ApiCallback<LocationFilterResponse> callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("locationId", locationId);
        map.put("beanId", locationFilterId);
        map.put("beanSecondId", flag);
        RequestHelper.createRequest("/app/api/config/getLocation", map).post2(LocationFilterResponse.class,
                callback);
    }

    /**
     * 获取热搜词
     */
    public static void getHotSearchWords(int locationId, ApiCallback<HotSearchWordsResponse> callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("locationId", locationId);
        RequestHelper.createRequest("/app/api/config/getAllHotKeywordByLocationId", map).post2(HotSearchWordsResponse.class, callback);
    }

    /**
     * Always asks for page 1 with 20 sellers, sending bizType as type and adding the current
     * LocationStore position.
     */
    public static void getRecommendSellers(int bizType, int pageSize,
            final ApiCallback<SellerListResponse> callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNum", 1);
        map.put("pageSize", 20);
        map.put("type", bizType);
        map.put("locationId", pageSize);
        map.put("longitude", LocationStore.longitude);
        map.put("latitude", LocationStore.latitude);
        map.put("cityId", LocationStore.cityId);
        RequestHelper.createRequest("/app/api/search/getRecommendSellerList", map).post2(SellerListResponse.class, callback);
    }

    /**
     * Always asks for page 1 with 20 products. bizType is wrapped in a one-element category list;
     * for example, 3 becomes [3].
     */
    public static void getRecommendProducts(int productType,
            int bizType,
            int pageSize,
            final ApiCallback<ProductListResponse> callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNum", 1);
        map.put("pageSize", 20);
        map.put("type", productType);
        List<Integer> category = new ArrayList<>();
        category.add(bizType);
        map.put("category", category);
        map.put("locationId", pageSize);
        map.put("longitude", LocationStore.longitude);
        map.put("latitude", LocationStore.latitude);
        map.put("cityId", LocationStore.cityId);
        RequestHelper.createRequest("/app/api/search/getRecommendProductList", map).post2(ProductListResponse.class,
                callback);
    }

    /**
     * Pages of 10, parsed as DiaryBookADResponse.
     */
    public static void getDiaryBookListNew(int page, final ApiCallback<DiaryBookADResponse> apiCallback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", page);
        params.put("pageSize", 10);
        RequestHelper.createRequest("/app/api/article/ArticleAction_getDiaryBookListNew", params).post2(DiaryBookADResponse.class,
                apiCallback);
    }

    /**
     * One diary book, addressed by diaryBookId.
     */
    public static void getDiaryShowRoom(long diaryBookId, ApiCallback<DiaryShowRoomResponse> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("diaryBookId", diaryBookId);
        RequestHelper.createRequest("/app/api/article/ArticleAction_getDiaryBookDetailInfo", params).post2(
                DiaryShowRoomResponse.class,
                callback);
    }

    /**
     * The same paging and result type as getDiaryBookListNew, against the with-collection
     * endpoint.
     */
    public static void getDiaryBookListWithCollection(int pageNum, ApiCallback<DiaryBookADResponse> apiCallback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", 10);
        RequestHelper.createRequest("/app/api/article/ArticleAction_getDiaryBookListWithCollection", params).post2(
                DiaryBookADResponse.class, apiCallback
        );
    }

    /**
     * Only locationId is sent.
     */
    public static void getAdMailList(int locationId, final ApiCallback<ADMaillResponse> apiCallback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("locationId", locationId);
        RequestHelper.createRequest("/app/api/mall/ad/adActionMailList", params).post2(ADMaillResponse.class, apiCallback);
    }

    /**
     * The same single locationId as getAdMailList, against the feed endpoint.
     */
    public static void getAdFeedList(int locationId, final ApiCallback<ADFeedResponse> apiCallback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("locationId", locationId);
        RequestHelper.createRequest("/app/api/mall/ad/adActionFeedList", params).post2(ADFeedResponse.class, apiCallback);
    }
}
