/*
 * Turns a goods-link message into its one-line preview text.
 */
package unnamed;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * 商品链接消息: the goods' description and price.
 */
public class GoodsLinkViewHolder extends MsgViewHolderBase {

    @Override
    protected CharSequence getContent(MsgAttachment attachment) {
        GoodsInfo goods = ((GoodsLinkAttachment) attachment).getGoodsInfo();
        // Without parsed goods only the label shows; otherwise, for example, "[商品链接] 婚纱 ¥999".
        return goods == null ? "[商品链接]" : "[商品链接] " + goods.desc + " " + goods.price;
    }
}
