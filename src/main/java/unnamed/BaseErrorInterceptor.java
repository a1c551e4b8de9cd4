package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * okhttp3 interceptor that reads each JSON answer's "retcode" and "msg" (as RootPojo does) and
 * passes an answer whose retcode is not 0 to onError; the response onError returns replaces the
 * answer, null keeps the original.
 */
public abstract class BaseErrorInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        JSONObject root = readJson(response);
        if (root == null || !root.containsKey("retcode")) {
            return response;
        }
        int retcode;
        try {
            retcode = root.getIntValue("retcode");
        } catch (RuntimeException e) {
            return response;
        }
        if (retcode == 0) {
            return response;
        }
        Response handled = onError(retcode, root.getString("msg"), chain, request);
        if (handled == null) {
            return response;
        }
        response.close();
        return handled;
    }

    /**
     * The answer's body as a JSON object, read without consuming it; null for a body that is not
     * text or not a JSON object.
     */
    private static JSONObject readJson(Response response) throws IOException {
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        MediaType type = body.contentType();
        if (type != null && !"text".equals(type.type()) && !type.subtype().contains("json")) {
            return null;
        }
        try {
            Object json = JSON.parse(response.peekBody(Long.MAX_VALUE).string());
            return json instanceof JSONObject ? (JSONObject) json : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    public abstract Response onError(int errorCode, String errorMessage, Interceptor.Chain chain, Request request);
}
