// Stand-in for the Aliyun OSS SDK (not available here): an error answered by the OSS service.
package com.alibaba.sdk.android.oss;

/**
 * 服务端异常。The stand-in has no service, so none is ever raised.
 */
public class ServiceException extends Exception {
}
