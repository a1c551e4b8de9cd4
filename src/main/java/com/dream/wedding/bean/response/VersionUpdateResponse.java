package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.pojo.VersionInfo;

/**
 * Response whose resp describes the latest app version and how to upgrade.
 */
public class VersionUpdateResponse extends RootPojo {
    public VersionInfo resp;
}
