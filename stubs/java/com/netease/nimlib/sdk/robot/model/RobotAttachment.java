// Stand-in for the NetEase IM SDK (not available here): attachment of a robot message.
package com.netease.nimlib.sdk.robot.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * 机器人消息附件
 */
public class RobotAttachment implements MsgAttachment {

    private boolean robotSend;

    /**
     * True when the robot sent the message, false when it was sent to the robot.
     */
    public boolean isRobotSend() {
        return robotSend;
    }

    @Override
    public String toJson(boolean send) {
        return "{\"robotSend\":" + robotSend + "}";
    }
}
