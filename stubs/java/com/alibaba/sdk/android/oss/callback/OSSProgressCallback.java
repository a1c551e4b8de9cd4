// Stand-in for the Aliyun OSS SDK (not available here): progress callback of an upload.
package com.alibaba.sdk.android.oss.callback;

/**
 * 上传进度回调，单位字节
 */
public interface OSSProgressCallback<T> {

    void onProgress(T request, long currentSize, long totalSize);
}
