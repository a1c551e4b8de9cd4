/*
 * Turns a sticker attachment into its text form: the tag followed by the chartlet name.
 */
package unnamed;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * 贴图消息
 */
public class StickerViewHolder extends MsgViewHolderBase {

    @Override
    protected CharSequence getContent(MsgAttachment attachment) {
        return "[贴图] " + ((StickerAttachment) attachment).getChartlet();
    }
}
