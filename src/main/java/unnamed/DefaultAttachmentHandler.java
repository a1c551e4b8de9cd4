/*
 * Shows a fixed placeholder text for any message whose attachment has no display of its own.
 */
package unnamed;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * 附件没有对应显示方式的消息
 */
public class DefaultAttachmentHandler extends MsgViewHolderBase {

    @Override
    protected CharSequence getContent(MsgAttachment attachment) {
        return "[暂不支持此类消息]";
    }
}
