/*
 * Plain holder of an update-check result: the upgrade type, an optional download link and
 * description, a hotfix flag and the version string.
 */
package com.dream.wedding.bean.pojo;

public class VersionInfo {
    /**
     * 更新类型 1：建议更新，2：强制更新，0：不更新
     */
    public int upgradeType;

    /**
     * 下载地址，可为空
     */
    public String downloadURL;

    /**
     * 升级描述，可为空
     */
    public String text;

    /**
     * 1需要热修复
     */
    public int isNeedHotfix;
    /**
     * 版本号
     */
    public String clientVersion;

}
