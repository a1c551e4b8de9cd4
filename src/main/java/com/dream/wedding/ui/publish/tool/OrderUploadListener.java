package com.dream.wedding.ui.publish.tool;

/**
 * Progress of an ordered upload through DiaryUploadUtils: each finished item under its key, the
 * end of the whole list, or a failure that stops it.
 */
public interface OrderUploadListener {
    void eachPicUploadCompleted(int key, String url);

    void eachVideoUploadComleted(int key, String videoId);

    void allPicsUploadComleted();

    void allUploadCompleted();

    void uploadProgress(long currentSize);

    void uploadFailture();
}
