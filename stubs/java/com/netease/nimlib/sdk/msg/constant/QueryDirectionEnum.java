// Stand-in for the NetEase IM SDK (not available here): which side of the anchor a history query reads.
package com.netease.nimlib.sdk.msg.constant;

/**
 * 查询方向：比锚点旧的消息、比锚点新的消息
 */
public enum QueryDirectionEnum {
    QUERY_OLD,
    QUERY_NEW
}
