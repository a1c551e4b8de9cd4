// Stand-in for the NetEase IM SDK (not available here): the callback of an asynchronous call.
package com.netease.nimlib.sdk;

/**
 * 异步调用的结果回调
 */
public interface RequestCallback<T> {

    void onSuccess(T param);

    /**
     * code is the SDK's error code, e.g. 302 for a wrong account or token.
     */
    void onFailed(int code);

    void onException(Throwable exception);
}
