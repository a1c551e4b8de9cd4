package com.dream.wedding.bean.pojo;

/**
 * Result of a picture upload. Exactly one of the two methods is called.
 */
public interface UploadCallBack {

    /**
     * The upload succeeded; picture holds the uploaded url.
     */
    void onSuccessPicture(Picture picture);

    void onFailure();
}
