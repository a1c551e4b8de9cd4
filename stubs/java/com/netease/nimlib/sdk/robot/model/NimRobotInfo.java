// Stand-in for the NetEase IM SDK (not available here): profile of a robot account.
package com.netease.nimlib.sdk.robot.model;

/**
 * 机器人资料
 */
public interface NimRobotInfo {
}
