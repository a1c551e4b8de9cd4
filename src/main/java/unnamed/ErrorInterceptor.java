/*
 * Network error hook that shows the message through ErrorLogger and returns null instead of a
 * replacement Response.
 */
package unnamed;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 错误response拦截器
 *
 */

public class ErrorInterceptor extends BaseErrorInterceptor{

    @Override
    public Response onError(int errorCode, String errorMessage,Interceptor.Chain chain,Request request) {
        ErrorLogger.logError(errorCode, errorMessage);
        return null;
    }


}
