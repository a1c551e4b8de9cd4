// Stand-in for the NetEase IM SDK (not available here): robot directory of the in-memory IM.
package com.netease.nimlib.sdk.robot;

import com.netease.nimlib.sdk.robot.model.NimRobotInfo;

/**
 * 机器人服务
 */
public interface RobotService {

    /**
     * The robot of account, or null when account is not a robot.
     */
    NimRobotInfo getRobot(String account);
}
