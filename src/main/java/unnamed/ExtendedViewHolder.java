package unnamed;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * 扩展消息 (filtered out of sessions by SessionHelper)
 */
public class ExtendedViewHolder extends MsgViewHolderBase {

    @Override
    protected CharSequence getContent(MsgAttachment attachment) {
        return "[扩展消息]";
    }
}
