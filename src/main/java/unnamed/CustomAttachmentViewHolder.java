/*
 * Picks the text a custom message shows: any attachment that is not a TextAttachment, null
 * included, gets the placeholder [自定义消息].
 */
package unnamed;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * 自定义消息: a TextAttachment shows its raw data
 */
public class CustomAttachmentViewHolder extends MsgViewHolderBase {

    @Override
    protected CharSequence getContent(MsgAttachment attachment) {
        return attachment instanceof TextAttachment ? ((TextAttachment) attachment).getContent() : "[自定义消息]";
    }
}
