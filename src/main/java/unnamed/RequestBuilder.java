package unnamed;

import com.alibaba.fastjson.JSON;
import com.dream.wedding.bean.pojo.HeaderEvent;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Builds the API requests. Each carries the signed-in user's token and id in its headers, so the
 * server knows who asks.
 */
public class RequestBuilder {
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * A GET with the params as its query; null when the url can't be parsed.
     */
    public static Request buildGet(String url, Map<String, Object> params) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            return null;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                builder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return headers(new Request.Builder().url(builder.build())).get().build();
    }

    public static Request buildPost(String url, String json) {
        return buildPost(url, json, null);
    }

    /**
     * A POST of the JSON body; null when the url can't be parsed. HeaderEvent is the page event
     * that goes with the request, as JSON in its "event" header.
     */
    public static Request buildPost(String url, String json, HeaderEvent event) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            return null;
        }
        Request.Builder builder = headers(new Request.Builder().url(httpUrl));
        if (event != null) {
            builder.header("event", JSON.toJSONString(event));
        }
        return builder.post(RequestBody.create(JSON_TYPE, json)).build();
    }

    private static Request.Builder headers(Request.Builder builder) {
        if (LoginState.isLogin()) {
            builder.header("token", LoginState.getToken());
            builder.header("uid", String.valueOf(LoginState.getUserId()));
        }
        return builder;
    }
}
