/*
 * Listens for revoked IM messages and stores a local tip in the same session. The tip's wording
 * depends on whether the signed-in account sent the revoked message.
 */
package unnamed;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 撤回消息观察者: a revoked message leaves a tip in its session saying who took it back.
 */
public class RevokeMessageObserver implements Observer<IMMessage> {

    @Override
    public void onEvent(IMMessage message) {
        if (message == null) {
            return;
        }
        // equals is called on the signed-in account, so an account has to be set before any revoke
        // event arrives.
        boolean mine = AccountHelper.getAccount().equals(message.getFromAccount());
        IMMessage tip = MessageBuilder.createTipMessage(message.getSessionId(), message.getSessionType());
        tip.setContent(mine ? "你撤回了一条消息" : "对方撤回了一条消息");
        // The tip is marked as sent before it is saved, so it is not shown as pending or failed.
        tip.setStatus(MsgStatusEnum.success);
        NIMClient.getService(MsgService.class).saveMessageToLocal(tip, true);
    }
}
