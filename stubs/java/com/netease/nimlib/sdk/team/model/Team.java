// Stand-in for the NetEase IM SDK (not available here): a team (group chat).
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;

/**
 * 群信息
 */
public interface Team {

    TeamTypeEnum getType();

    int getMemberCount();
}
