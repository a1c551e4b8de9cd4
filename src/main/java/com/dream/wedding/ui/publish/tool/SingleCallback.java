package com.dream.wedding.ui.publish.tool;

/**
 * Hears the results of a background job one by one (a result and its index or interval), then
 * its end.
 */
public interface SingleCallback<T, V> {

    void onSingleCallback(T result, V value);

    void onCompleted();
}
