// Stand-in for the Aliyun VOD upload SDK (not available here): a file queued on an upload client.
package com.alibaba.sdk.android.vod.upload.model;

/**
 * 待上传文件
 */
public class UploadFileInfo {

    private final String filePath;
    private final VodInfo vodInfo;

    public UploadFileInfo(String filePath, VodInfo vodInfo) {
        this.filePath = filePath;
        this.vodInfo = vodInfo;
    }

    public String getFilePath() {
        return filePath;
    }

    public VodInfo getVodInfo() {
        return vodInfo;
    }
}
