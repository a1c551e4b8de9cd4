// Stand-in for the Aliyun VOD upload SDK (not available here): properties a video gets on the VOD service.
package com.alibaba.sdk.android.vod.upload.model;

/**
 * 视频点播属性：标题、描述、封面、是否转码
 */
public class VodInfo {

    private String title;
    private String desc;
    private String coverUrl;
    private Boolean isProcess;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setIsProcess(Boolean isProcess) {
        this.isProcess = isProcess;
    }
}
