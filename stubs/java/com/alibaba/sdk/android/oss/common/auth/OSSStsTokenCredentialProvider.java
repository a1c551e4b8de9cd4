// Stand-in for the Aliyun OSS SDK (not available here): STS token credentials of a client.
package com.alibaba.sdk.android.oss.common.auth;

/**
 * STS 临时凭证。The stand-in stores to the device, so the credentials are not checked.
 */
public class OSSStsTokenCredentialProvider {

    public OSSStsTokenCredentialProvider(String accessKeyId, String secretKeyId, String securityToken) {
    }
}
