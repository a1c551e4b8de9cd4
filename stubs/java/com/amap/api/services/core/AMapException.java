// Stand-in for the AMap search SDK (not available here): search error, and the result codes.
package com.amap.api.services.core;

/**
 * 搜索异常及返回码
 */
public class AMapException extends Exception {

    public static final int CODE_AMAP_SUCCESS = 1000;
}
