// Stand-in for the Aliyun OSS SDK (not available here): a failure on the client side, e.g. a missing file.
package com.alibaba.sdk.android.oss;

/**
 * 客户端异常
 */
public class ClientException extends Exception {

    public ClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
