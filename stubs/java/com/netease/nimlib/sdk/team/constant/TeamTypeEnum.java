// Stand-in for the NetEase IM SDK (not available here): kinds of team.
package com.netease.nimlib.sdk.team.constant;

/**
 * 群类型：普通群、高级群
 */
public enum TeamTypeEnum {
    Normal,
    Advanced
}
