/*
 * Sends a GuessAttachment custom message whose text content is the description of the attachment's
 * own value, so no user input is needed.
 */
package unnamed;

import com.dream.wedding.R;
import com.netease.nimlib.sdk.msg.MessageBuilder;

/**
 * 发送 GuessAttachment 自定义消息
 */
public class GuessAction extends InputAction {

    public GuessAction() {
        super(R.drawable.message_plus_guess_selector, R.string.input_panel_guess);
    }

    @Override
    public void onClick() {
        GuessAttachment attachment = new GuessAttachment();
        sendMessage(MessageBuilder.createCustomMessage(getAccount(), getSessionType(), attachment.getValue().getDesc(), attachment));
    }
}
