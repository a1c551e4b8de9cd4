/*
 * Runs one HTTP call. A static factory sets the full URL, get, post2 or getWithHeader builds the
 * OkHttp request, and executeRequest enqueues it on the shared client. The parsed JSON goes to an
 * ApiCallback through the main-thread handler. A retcode of 0 reaches onResponse and any other
 * value reaches onError; 1024 also shows a message dialog, and -2 clears the login state and opens
 * the login page unless it is already current. A static WebSocket send path sits beside this and
 * uses no instance state.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.bean.eventbus.LoginEvent;
import com.dream.wedding.bean.pojo.HeaderEvent;
import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.module.login.LoginActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;

/**
 * 网络请求
 */
public class RequestHelper {

    private String url;
    private HashMap<String, Object> params;
    /**
     * The main-thread handler, taken from the application when the instance is created; every
     * reply from the network is delivered through it except onPreLoaded.
     */
    private Handler handler = BaseApplication.getInstance().mainHandler;
    /**
     * The call most recently enqueued by this instance; executeRequest passes it to
     * callback.cancel.
     */
    private Call call;
    /**
     * Only one dialog is kept, and a new one is built only when none exists or the old one is no
     * longer showing.
     */
    private AppointDialog dialog;

    /**
     * A static socket shared by all instances; sendMessage drops any message while it is null.
     */
    private static WebSocket webSocket;

    static {
        init();
    }

    /**
     * Private, so instances come only from createRequest or createApiRequest, which settle the
     * final URL.
     */
    private RequestHelper(String url, HashMap<String, Object> params) {
        this.url = url;
        this.params = params;
    }

    public static void init() {}

    public static void sendMessage(String msg) {
        if (!CommonUtils.isNetworkAvailable()) {
            return;
        }
        // 未建立连接时不发送
        if (webSocket == null) {
            return;
        }

        webSocket.send(msg);
    }

    public static RequestHelper createRequest(String url, HashMap<String, Object> params) {
        if (!url.contains("http://") && !url.contains("https://")) {
            url = ServerConfig.getInstance().getWebUrl() + url;
        }

        return new RequestHelper(url, params);
    }

    public static RequestHelper createApiRequest(String api, HashMap<String, Object> params) {
        // Always prefixes the secure base URL, with no check for an absolute address, unlike
        // createRequest.
        String url = ServerConfig.getInstance().getSecureWebUrl() + api;
        return new RequestHelper(url, params);
    }

    /**
     * 检测callback是否可以回调
     */
    public static <T extends RootPojo> boolean isCallbackAvailable(ApiCallback<T> callback) {
        // Returns false for a null callback and otherwise whatever the callback's own isAvailable
        // reports; every delivery from the network checks this first.
        return callback != null && callback.isAvailable();
    }

    /**
     * 用于获取服务器的数据
     */
    public <T extends RootPojo> void get(final Class<T> clazz, final ApiCallback<T> callback) {

        // Unlike the two POST methods, get passes params to RequestBuilder as they are, even when
        // null.
        Request request = RequestBuilder.buildGet(this.url, this.params);
        executeRequest(clazz, request, callback);

    }

    /**
     * POST请求
     */
    public <T extends RootPojo> void post2(final Class<T> clazz, final ApiCallback<T> callback) {
        // A null map is replaced by an empty one, so the body serialises as {} instead of null.
        if (this.params == null) {
            this.params = new HashMap<>();
        }
        Request request = RequestBuilder.buildPost(this.url, JSON.toJSONString(this.params));
        executeRequest(clazz, request, callback);
    }

    /**
     * 带着请求头
     */
    public <T extends RootPojo> void getWithHeader(final Class<T> clazz, final ApiCallback<T> callback, HeaderEvent event) {
        if (params == null) {
            params = new HashMap<>();
        }
        // Builds a POST, not a GET, carrying the JSON body and the header values from event.
        Request request = RequestBuilder.buildPost(url, JSON.toJSONString(params), event);
        executeRequest(clazz, request, callback);
    }

    private <T extends RootPojo> void executeRequest(final Class<T> clazz, final Request request, final ApiCallback<T> callback) {
        // Without network, the callback gets onFailure(null) and then onNoNetwork on the calling
        // thread, and no request is made.
        if (!CommonUtils.isNetworkAvailable()) {
            if (null != callback) {
                callback.onFailure(null);
                callback.onNoNetwork();
            }
        } else {
            // A null request from the builder ends the call with no callback at all.
            if (null == request) {
                return;
            }
            // Captured before enqueueing so the log lines in both OkHttp callbacks can name the
            // URL.
            final String requestUrl = request.url().toString();
            call = HttpClientHolder.getClient().newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    Logger.debug("RequestHelper", "url [" + requestUrl + "]" + "\n onFailure\n" + e.getMessage());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // 判断callback是否可以回调，避免crash
                            if (isCallbackAvailable(callback)) {
                                callback.onFailure(e);
                            }
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Logger.debug("RequestHelper", "url [" + requestUrl + "]" + "\n onResponse []");
                    // The body is read once into a string, because a response body can be consumed
                    // only once; both the typed parse and the fallback parse use this string.
                    final String body = response.body().string();

                    try {
                        // Full bodies are not logged for classes whose name contains
                        // AppconfigResponse.
                        if (!clazz.getName().contains("AppconfigResponse")) {
                            Logger.debug("RequestHelper", "url [" + requestUrl + "]" + "\n onResponse [" + body + "]");
                        }

                        // An empty body ends processing with no callback.
                        if (CommonUtils.isEmpty(body)) {
                            return;
                        }

                        final T pojo = JSON.parseObject(body, clazz);
                        //加载器数据加载成功后调用
                        if ((pojo != null) && (pojo.retcode == 0) && isCallbackAvailable(callback)) {
                            // onPreLoaded runs on the OkHttp thread, before the main-thread
                            // onResponse, and only for retcode 0.
                            callback.onPreLoaded(body, pojo);
                        }

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // A pojo with retcode 0 goes to onResponse, any other retcode goes
                                // to onError, and a null pojo posts nothing.
                                if ((pojo != null) && (pojo.retcode == 0)) {
                                    if (isCallbackAvailable(callback)) {
                                        callback.onResponse(pojo, pojo.msg, pojo.retcode);
                                    }
                                } else if (pojo != null) {
                                    if (isCallbackAvailable(callback)) {
                                        callback.onError(pojo, pojo.msg, pojo.retcode);
                                    }
                                    // The 1024 and -2 handling runs after onError, even when the
                                    // callback is no longer available.
                                    if (pojo.retcode == 1024) {
                                        showMessageDialog(pojo.msg, BaseApplication.getInstance().currentActivity);
                                    } else if (pojo.retcode == -2) {
                                        // 在登录页面，不处理
                                        if (BaseApplication.getInstance().currentActivity instanceof LoginActivity) {
                                            return;
                                        }
                                        // For -2 the order is: broadcast a logged-out LoginEvent,
                                        // clear the login, user, cache and local data, log out of
                                        // the NetEase IM service, then open the login page from
                                        // the current activity.
                                        EventBus.getDefault().post(new LoginEvent(false));
                                        //清除账号登录信息
                                        LoginState.clearLoginInfo();
                                        UserManager.getInstance().clear();
                                        CacheCleaner.clearUserCache();
                                        CacheCleaner.clearDataCache();
                                        LocalDataCleaner.clear();
                                        //新版IM退出登录
                                        NIMClient.getService(AuthService.class).logout();
                                        //跳转到登录页面
                                        LoginActivity.startLoginActivity(BaseApplication.getInstance().currentActivity);
                                    }
                                }
                            }
                        });
                    } catch (final Throwable throwable) {
                        // Reached when parsing as clazz, or anything above, throws. The body is
                        // parsed again as a plain RootPojo so 1024 and -2 are still handled. If
                        // that parse succeeds, the callback also gets onFailure.
                        throwable.printStackTrace();
                        try {
                            // Here 1024 and -2 are handled before onFailure is posted, and the -2
                            // cleanup runs on the OkHttp thread rather than through the main
                            // handler.
                            final RootPojo errorPojo = JSON.parseObject(body, RootPojo.class);
                            if (errorPojo != null && errorPojo.retcode == 1024) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        showMessageDialog(errorPojo.msg, BaseApplication.getInstance().currentActivity);
                                    }
                                });
                            } else if (errorPojo != null && errorPojo.retcode == -2) {
                                // 在登录页面，不处理
                                if (BaseApplication.getInstance().currentActivity instanceof LoginActivity) {
                                } else {

                                    EventBus.getDefault().post(new LoginEvent(false));
                                    //清除账号登录信息
                                    LoginState.clearLoginInfo();
                                    UserManager.getInstance().clear();
                                    CacheCleaner.clearUserCache();
                                    CacheCleaner.clearDataCache();
                                    LocalDataCleaner.clear();
                                    //新版IM退出登录
                                    NIMClient.getService(AuthService.class).logout();
                                    //跳转到登录页面
                                    LoginActivity.startLoginActivity(BaseApplication.getInstance().currentActivity);
                                }
                            }
                            // The callback receives the original throwable, not any error from the
                            // fallback parse.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (isCallbackAvailable(callback)) {
                                        callback.onFailure(throwable);
                                    }
                                }
                            });
                        } catch (Throwable notRootpojoThrowable) {
                            throwable.printStackTrace();
                            // When both parses fail, the callback receives the first throwable.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (isCallbackAvailable(callback)) {
                                        callback.onFailure(throwable);
                                    }
                                }
                            });
                        }
                    }
                }
            });
        }
        // Runs after the enqueue or after the no-network path; on a fresh instance with no
        // network, call is still null and this step is skipped.
        if (null != call && null != callback) {
            callback.cancel(call);
        }
    }

    /**
     * 显示通知框
     */
    private void showMessageDialog(String msg, Activity context) {
        // An empty message or a null activity shows nothing.
        if (CommonUtils.isEmpty(msg)) {
            return;
        }
        if (context == null) {
            return;
        }

        // While a dialog is showing, a new message is dropped rather than queued; two 1024 replies
        // in a row show only the first until it is dismissed.
        if (dialog == null || !dialog.isShowing()) {
            dialog = new AppointDialog(context);
            dialog.setCanceledOnTouchOutside(false);
            dialog.init();
            dialog.showMessage(msg, "确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The single button only dismisses the dialog, and touching outside does not
                    // close it.
                    dialog.dismissDialog();
                }
            });
        }
    }
}
