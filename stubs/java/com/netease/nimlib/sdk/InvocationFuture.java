// Stand-in for the NetEase IM SDK (not available here): the pending result of an asynchronous call.
package com.netease.nimlib.sdk;

/**
 * 异步调用的结果。The in-memory IM has its answer at once, so the callback runs inside setCallback.
 */
public interface InvocationFuture<T> {

    void setCallback(RequestCallback<T> callback);
}
