package com.dream.wedding.ui.publish.tool;

/**
 * Progress of an ordered upload through DiaryUploadUtils: each finished item under its key, the
 * end of the whole list, or a failure that stops it. A listener overrides what it needs.
 */
public interface OrderUploadListener {
    default void eachPicUploadCompleted(int key, String url) {
    }

    default void eachVideoUploadComleted(int key, String videoId) {
    }

    default void allPicsUploadComleted() {
    }

    default void allUploadCompleted() {
    }

    default void uploadProgress(long currentSize) {
    }

    default void uploadFailture() {
    }
}
