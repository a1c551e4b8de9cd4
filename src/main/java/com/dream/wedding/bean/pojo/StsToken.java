package com.dream.wedding.bean.pojo;

import java.io.Serializable;

/**
 * A temporary upload credential (STS) for the picture bucket and the video service. Uploaded
 * pictures end up at accessURL + objectKey + the picture's name.
 */
public class StsToken implements Serializable {

    public String accessKeyId;
    public String accessKeySecret;
    /**
     * The security token.
     */
    public String security;
    public long expiration;
    public String bucketName;
    public String objectKey;
    public String accessURL;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurity() {
        return security;
    }

    public long getExpiration() {
        return expiration;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public String getAccessURL() {
        return accessURL;
    }
}
