// Stand-in for the Aliyun VOD upload SDK (not available here): result of a finished video upload.
package com.alibaba.sdk.android.vod.upload.model;

/**
 * 上传结果：点播服务分配的视频 id
 */
public class VodUploadResult {

    private final String videoid;

    public VodUploadResult(String videoid) {
        this.videoid = videoid;
    }

    public String getVideoid() {
        return videoid;
    }
}
