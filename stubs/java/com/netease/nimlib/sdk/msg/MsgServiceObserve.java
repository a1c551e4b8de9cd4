// Stand-in for the NetEase IM SDK (not available here): message event registrations of the in-memory IM.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 消息事件观察者注册
 */
public interface MsgServiceObserve {

    /**
     * register true adds observer for revoked messages, false removes it. It receives the
     * revoked message.
     */
    void observeRevokeMessage(Observer<IMMessage> observer, boolean register);
}
