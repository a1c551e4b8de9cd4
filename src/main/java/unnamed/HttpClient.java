/*
 * Each HttpClient wraps one ApiRequest, and addParam and params write into that same request
 * object. enqueue checks the network, resolves the URL, builds a POST of the parameters and queues
 * it on the shared OkHttp client. The answer is parsed for retcode and resp. Every outcome,
 * success or error, is posted through the main-thread handler, so callbacks never run on OkHttp's
 * thread or inside enqueue itself.
 */
package unnamed;

import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dream.wedding.base.BaseApplication;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Posts an ApiRequest to the server (its path under ServerConfig's web URL, its parameters as a
 * JSON body, the signed-in user in the headers) and hands the answer's "resp" to a
 * ResponseCallback on the main thread:
 * {@code HttpClient.request(new ApiRequest(path).addParam(k, v)).execute(callback)}.
 */
public class HttpClient {
    private final ApiRequest request;
    /**
     * Read from the application when the client is made, so BaseApplication must already exist.
     */
    private final Handler handler = BaseApplication.getInstance().mainHandler;

    private HttpClient(ApiRequest request) {
        this.request = request;
    }

    public static HttpClient request(ApiRequest request) {
        return new HttpClient(request);
    }

    /**
     * Same as request.
     */
    public static HttpClient execute(ApiRequest request) {
        return request(request);
    }

    public HttpClient addParam(String key, Object value) {
        request.addParam(key, value);
        return this;
    }

    /**
     * Adds every entry of params to the request's parameters.
     */
    public HttpClient params(java.util.Map<String, Object> params) {
        for (java.util.Map.Entry<String, Object> entry : params.entrySet()) {
            request.addParam(entry.getKey(), entry.getValue());
        }
        return this;
    }

    /**
     * Sends the request; the answer comes to the callback on the main thread. Offline, the
     * callback hears -1 at once and nothing is sent.
     */
    public <T> void enqueue(final ResponseCallback<T> callback) {
        if (!CommonUtils.isNetworkAvailable()) {
            deliverError(callback, -1, "网络不可用，请检查网络设置");
            return;
        }
        // A full http or https address is used as given; any other path is appended to the web
        // URL, so "/user/info" becomes that URL followed by "/user/info".
        String url = request.path.startsWith("http://") || request.path.startsWith("https://")
                ? request.path : ServerConfig.getInstance().getWebUrl() + request.path;
        Request httpRequest = RequestBuilder.buildPost(url, JSON.toJSONString(request.params));
        if (httpRequest == null) {
            deliverError(callback, -1, "bad url " + url);
            return;
        }
        HttpClientHolder.getClient().newCall(httpRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(callback, -1, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once; with no body, root is null and the call fails as
                // an empty answer.
                String body = response.body() != null ? response.body().string() : null;
                final T data;
                try {
                    JSONObject root = JSON.parseObject(body);
                    if (root == null) {
                        deliverError(callback, -1, "empty answer");
                        return;
                    }
                    int code = root.getIntValue("retcode");
                    // Any nonzero retcode reaches onError as the code itself, with the server's
                    // msg text.
                    if (code != 0) {
                        deliverError(callback, code, root.getString("msg"));
                        return;
                    }
                    // The callback names the type that resp is parsed into; a missing resp
                    // succeeds with null data.
                    Type type = callback.getDataType();
                    String resp = root.getString("resp");
                    data = resp == null ? null : JSON.<T>parseObject(resp, type);
                } catch (Exception e) {
                    deliverError(callback, -1, e.getMessage());
                    return;
                }
                // onResponse runs on an OkHttp worker thread, so success is posted to the main
                // thread, as the errors are.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onResponse(data);
                        }
                    }
                });
            }
        });
    }

    /**
     * Same as enqueue.
     */
    public <T> void execute(ResponseCallback<T> callback) {
        enqueue(callback);
    }

    private void deliverError(final ResponseCallback<?> callback, final int code, final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(code, msg);
                }
            }
        });
    }
}
