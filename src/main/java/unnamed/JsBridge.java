/*
 * Exposes methods that page JavaScript in a WebView can call through @JavascriptInterface, most
 * taking a JSON string parsed with fastjson into one of the nested parameter classes. The calls
 * report analytics events, store user info while logged out, open native detail screens, book a
 * seller activity, dial a phone after confirmation, open a private chat, or open an app page by
 * scheme URL. The host activity and a shared PageInfo are given at construction. The detail-page
 * methods overwrite pageInfo.pageName with the page URL before starting the next screen.
 */
package unnamed;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.pojo.User;
import com.dream.wedding.module.business.PlaceDetailActivity;
import com.dream.wedding.module.detail.CaseDetailActivity;
import com.dream.wedding.module.detail.WorkDetailActivity;
import com.dream.wedding.module.discovery.view.OrderViewFragment;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.module.seller.SellerDetailActivity;
import com.dream.wedding.ui.detail.article.LongArticleDetailActivity;
import com.dream.wedding.ui.detail.article.PostDetailActivity;
import com.dream.wedding.ui.detail.diary.DiaryDetailActivity;
import com.dream.wedding.ui.publish.diary.SelectStageActivity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class JsBridge {

    /**
     * Host activity used to start screens, show dialogs and finish the page.
     */
    BaseFragmentActivity activity;
    /**
     * Filled on each logged-in booking call and read by the dialog built right after.
     */
    private String appointMessage;
    /**
     * Shared with the host; the detail methods mutate its pageName, so the change persists across
     * calls.
     */
    private PageInfo pageInfo;


    public JsBridge(BaseFragmentActivity activity, PageInfo pageInfo){
        this.activity = activity;
        this.pageInfo = pageInfo;
    }

    @JavascriptInterface
    public void validate(String str){
        Log.e("validate_USER", str);

    }

    @JavascriptInterface
    public void jsObtainUserInfo(String str){
        // Only a logged-out session takes the page's user data; once logged in, calls are ignored.
        if(!LoginState.isLogin()){
            //动态获取用户信息，在用户未登录状态下使用
            final User user = JSON.parseObject(str, User.class);
            UserInfoSaver saver = new UserInfoSaver();
            saver.save(user);
        }
    }

    @JavascriptInterface
    public void jsEventInfo(String str){
        EventParam params;
        // Any parse error or null result, including a null params, is caught and only printed, so
        // a malformed event is dropped silently.
        try {
            Log.e("event_js", str);
            params = JSON.parseObject(str, EventParam.class);
            // event_value is round-tripped through JSON into a HashMap so its entries can be
            // attached; with no value, only the name is reported.
            if(params.event_value != null){
                HashMap<String, Object> map = JSON.parseObject(params.event_value.toJSONString(), new TypeReference<HashMap<String, Object>>(){});
                if(map != null){
                    if(!StringHelper.isEmpty(params.event_name)){
                        // pageJump is matched case-insensitively and reports just the fromUrl and
                        // toUrl values, whose keys are also matched case-insensitively; other keys
                        // are dropped. Example:
                        // {"event_name":"pageJump","event_value":{"fromUrl":"a","toUrl":"b","x":1}}
                        // records from page "a" and to page "b" and ignores x.
                        if(params.event_name.equalsIgnoreCase("pageJump")){
                            EventReporter.EventBuilder builder = EventReporter.newEvent();
                            builder.addEvent("pageJump");
                            for(Map.Entry<String, Object> m: map.entrySet()){
                                if(m.getKey() != null && m.getKey().equalsIgnoreCase("fromUrl"))
                                    builder.addFromPage(String.valueOf(m.getValue()));
                                if(m.getKey() != null && m.getKey().equalsIgnoreCase("toUrl"))
                                    builder.addToPage(String.valueOf(m.getValue()));
                            }
                            builder.onClick();
                        }else
                            EventReporter.newEvent().addEvent(params.event_name).addInfo(map).onClick();
                    }else{
                        // An empty event name still reports, with the whole map as info.
                        EventReporter.newEvent().addEvent(params.event_name).addInfo(map).onClick();
                    }
                }
            }else{
                EventReporter.newEvent().addEvent(params.event_name).onClick();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @JavascriptInterface
    public void jsPushArticleDetail(String str){
        ArticleParam params;
        Log.e("articleinfo_JS", str);
        // An empty string opens nothing.
        if(!StringHelper.isEmpty(str)){
            params = JSON.parseObject(str, ArticleParam.class);
            if(params != null){
                // Written before the switch, so pageName changes even when the category matches no
                // case.
                pageInfo.pageName = params.url;
                // Category picks the screen: 4 case, 6 work, 7 diary, 8 post, 9 long article; any
                // other value opens nothing.
                switch(params.category){
                    case 4:
                        CaseDetailActivity.start(activity, params.article_id, pageInfo);
                        break;
                    case 6:
                        WorkDetailActivity.start(activity, params.article_id, pageInfo);
                        break;
                    case 7:
                        DiaryDetailActivity.start(activity, params.article_id, pageInfo);
                        break;
                    case 8:
                        PostDetailActivity.start(activity, params.article_id, pageInfo, false);
                        break;
                    case 9:
                        LongArticleDetailActivity.start(activity, params.article_id, pageInfo);
                        break;
                }

            }
        }
    }

    @JavascriptInterface
    public void jsPushSellerDetail(String str){
        SellerParam params;
        Log.e("sellInfo_JS", str);
        if(!StringHelper.isEmpty(str)){
            params = JSON.parseObject(str, SellerParam.class);
            if(params != null){
                pageInfo.pageName = params.url;
                // category_first_id 2 opens the place screen, which takes no pageType; every other
                // value opens the seller screen with pageType.
                if(params.category_first_id == 2){
                    PlaceDetailActivity.start(activity, pageInfo, params.seller_id);
                }else{
                    SellerDetailActivity.start(activity, pageInfo, params.seller_id, params.pageType);
                }
            }
        }
    }

    @JavascriptInterface
    public void jsAppointSeller(String str){
        Log.e("appoint_js",str);
        if(!StringHelper.isEmpty(str)){
            // Values are parsed as Integer and later unboxed, so both activity_id and seller_id
            // must be present or the call throws; for example, seller_id 12 is widened to 12L for
            // the booking request.
            HashMap<String, Integer> params = JSON.parseObject(str, new TypeReference<HashMap<String, Integer>>(){});
            // Logged-in users confirm in a dialog and book directly; logged-out users get the
            // order form fragment instead.
            if(LoginState.isLogin()) {
                // Any failure reading the configured text, such as a null anywhere in the config
                // chain, falls back to the bundled string resource.
                try {
                    appointMessage = AppConfigManager.getInstance().appointText.sellerActiveDetailAlert.msg;
                }catch(Exception e){
                    appointMessage = activity.getResources().getString(R.string.appoint);
                }
                AppointDialog dialog = new AppointDialog(BaseApplication.getInstance().context);
                dialog.init();
                dialog.setContent(appointMessage, "取消", "确定",
                        v -> {
                            // Runs on confirm: the dialog closes before the request, and the
                            // logged-in phone is sent along with the two ids.
                            dialog.dismiss();
                            WeddingApi.appointSeller(4, params.get("activity_id"), Long.valueOf(params.get("seller_id")), LoginState.getPhone(), "", new ApiCallback() {
                                @Override
                                public void onResponse(Object response, String failMsg, int failCode) {
                                    handleAppointResult((RootPojo) response, failMsg, failCode);
                                }

                                @Override
                                public void onFailure(Throwable error) {
                                    ToastUtils.showToast("预约失败");
                                }

                                // A response delivered here shows success and finishes the host
                                // activity, ending the web page.
                                public void handleAppointResult(RootPojo resp, String failMsg, int failCode) {
                                    ToastUtils.showToast("预约成功");
                                    activity.finish();
                                }
                            });
                        });
            }else {
                showOrderFragment(params.get("activity_id"), params.get("seller_id"));
            }
        }
    }


    /**
     * The parameter order is activity id first, then seller id, matching the call in
     * jsAppointSeller.
     */
    private void showOrderFragment(int sellerActivityId, int sellerId){
        FragmentManager fm = activity.getSupportFragmentManager();
        OrderViewFragment orderViewFragment = new OrderViewFragment();
        orderViewFragment.init(activity, sellerActivityId, sellerId, "马上参与活动", activity.getPageInfo());
        orderViewFragment.show(fm, "order");
    }

    @JavascriptInterface
    public void jsCallPhone(String str){
        // The JSON must hold an object; the phone string itself is checked for emptiness in
        // dialPhone.
        CallPhoneParam params = JSON.parseObject(str, CallPhoneParam.class);
        dialPhone(params.phone);
    }

    private void dialPhone(final String phone){
        if(!StringHelper.isEmpty(phone)){
            final CallConfirmDialog callDialog = new CallConfirmDialog(activity, phone);
            callDialog.setClickListener(new CallConfirmDialog.DialogClickListener() {
                @Override
                public void onClick(int which, Dialog dialog) {
                    // Button 0 places the call; any other button only closes the dialog.
                    if(which == 0){
                        // Without CALL_PHONE granted, the handler returns before dismissing, so
                        // the dialog stays open and no call is made.
                        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED ) {
                            return;
                        }
                        // Dashes are stripped, e.g. "010-1234" dials "tel:0101234"; ACTION_CALL
                        // dials directly rather than opening the dialer.
                        activity.startActivity(new Intent(Intent.ACTION_CALL,  Uri.parse("tel:" + phone.replaceAll("-", ""))));
                    }
                    try {
                        callDialog.dismiss();
                    }catch(Exception e){

                    }
                }

                @Override
                public void onCancel(Dialog dialog) {
                    callDialog.dismiss();
                }
            });
            try{
                callDialog.show();
            }catch(Exception e){

            }
        }else{
            ToastUtils.showToast("电话号码无效");
        }
    }

    @JavascriptInterface
    public void jsPrivateLetterSeller(String str){
        PrivateLetterParam params = JSON.parseObject(str, PrivateLetterParam.class);
        // userId is a long, so a missing field arrives as 0.
        ChatHelper.getInstance().openPrivateLetter(activity,params.userId);
    }


    @JavascriptInterface
    public void jsOpenAppPage(String str){
        OpenPageParam params = JSON.parseObject(str, OpenPageParam.class);
        if(!StringHelper.isEmpty(params.schemeUrl)){
            Intent it  = new Intent(Intent.ACTION_VIEW, Uri.parse("exampleapp://main/" +params.schemeUrl));
            it.putExtra("url",params.url);
            // NEW_TASK starts the target in its own task, and EXCLUDE_FROM_RECENTS keeps that task
            // out of the recents list.
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            activity.startActivity(it);
        }

    }

    @JavascriptInterface
    public void jsBackToPreviousPage(){
        activity.finish();
    }

    @JavascriptInterface
    public void jsPushPublishDiary(int publishType){
        // Logged-in users go to stage selection for a new diary; others are sent to login first.
        if(LoginState.isLogin()){
            SelectStageActivity.start(activity, activity.getPageInfo());
        }else{
            LoginActivity.startLoginActivity(activity);
        }
    }



    /**
     * Holds the event name and its raw value; the value stays a JSONObject so jsEventInfo can turn
     * it into a map.
     */
    public static class EventParam implements Serializable{
        public String event_name;
        public JSONObject event_value;

    }

    /**
     * article_id with category, which selects the detail screen, and url, which becomes
     * pageInfo.pageName.
     */
    public static class ArticleParam implements Serializable{
        public long article_id;
        public int category;
        public String url;
    }

    /**
     * category_first_id selects place versus seller detail; pageType is passed only to the seller
     * screen.
     */
    public static class SellerParam implements Serializable{
        public int seller_id;
        public int pageType;
        public int category_first_id;

        public String url;
    }

    public static class CallPhoneParam implements Serializable{
        public String phone;
    }

    public static class UserInfoParam implements Serializable{
        public String phone;
        public String nickName;
        public String token;
        public String appVer;
        public String platform;
        public String deviceId;
        public String channel;

        /**
         * The four-argument form leaves platform, deviceId and channel null.
         */
        public UserInfoParam(String phone, String token, String nickName, String appVer){
            this.phone = phone;
            this.token = token;
            this.nickName = nickName;
            this.appVer = appVer;
        }

        public UserInfoParam(String phone, String token, String nickName, String appVer, String platform, String deviceId, String channel) {
            this.phone = phone;
            this.token = token;
            this.nickName = nickName;
            this.appVer = appVer;
            this.platform = platform;
            this.deviceId = deviceId;
            this.channel = channel;
        }

    }

    /**
     * The user and device the page reads from localStorage ("user_info").
     */
    public static class UserInfo implements Serializable{
        public String nickName;
        public String userId;
        public String headImage;
        public String appVer;
        public String platform;
        public String deviceId;
        public String channel;

        /**
         * userId is taken as any object and stored as String.valueOf(userId), so 42 becomes "42"
         * and null becomes "null".
         */
        public UserInfo(String nickName, Object userId, String headImage, String appVer, String platform, String deviceId, String channel) {
            this.nickName = nickName;
            this.userId = String.valueOf(userId);
            this.headImage = headImage;
            this.appVer = appVer;
            this.platform = platform;
            this.deviceId = deviceId;
            this.channel = channel;
        }
    }

    /**
     * schemeUrl is the path after the app scheme prefix; url is forwarded as an intent extra.
     */
    public static class OpenPageParam implements Serializable{
        public String schemeUrl;
        public String url;
    }

    public static class PrivateLetterParam implements Serializable{
        public long userId;
    }

}
