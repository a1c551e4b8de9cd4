// Stand-in for the NetEase IM SDK (not available here): an entry of the recent-contact list.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * 最近联系人
 */
public interface RecentContact {

    String getContactId();

    SessionTypeEnum getSessionType();
}
