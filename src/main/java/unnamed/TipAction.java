/*
 * Sends a tip message with fixed text through the normal send path, with push disabled by its
 * CustomMessageConfig.
 */
package unnamed;

import com.dream.wedding.R;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Tip消息发送示例
 */
public class TipAction extends InputAction {

    public TipAction() {
        super(R.drawable.message_plus_tip_selector, R.string.input_panel_tip);
    }

    @Override
    public void onClick() {
        // Unlike GoodsLinkTipAction, this tip is sent rather than only saved locally.
        IMMessage message = MessageBuilder.createTipMessage(getAccount(), getSessionType());
        message.setContent("一条Tip测试消息");
        CustomMessageConfig config = new CustomMessageConfig();
        config.enablePush = false; // 不推送
        message.setConfig(config);
        sendMessage(message);
    }
}
