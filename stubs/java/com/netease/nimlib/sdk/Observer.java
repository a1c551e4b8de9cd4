// Stand-in for the NetEase IM SDK (not available here): the callback type of the observe* methods.
package com.netease.nimlib.sdk;

import java.io.Serializable;

/**
 * Receives events from an observe* registration.
 */
public interface Observer<T> extends Serializable {

    void onEvent(T t);
}
