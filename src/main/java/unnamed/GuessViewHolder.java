/*
 * Shows a guess message as [猜拳] and the throw's name, such as "[猜拳] 石头".
 */
package unnamed;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * 猜拳消息
 */
public class GuessViewHolder extends MsgViewHolderBase {

    @Override
    protected CharSequence getContent(MsgAttachment attachment) {
        return "[猜拳] " + ((GuessAttachment) attachment).getValue().getDesc();
    }
}
