/*
 * Shows file messages in the list as the fixed text [文件].
 */
package unnamed;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * 文件消息
 */
public class FileMessageViewHolder extends MsgViewHolderBase {

    @Override
    protected CharSequence getContent(MsgAttachment attachment) {
        return "[文件]";
    }
}
