// Stand-in for the Aliyun OSS SDK (not available here): result of a finished upload.
package com.alibaba.sdk.android.oss.model;

/**
 * 上传结果
 */
public class PutObjectResult {
}
