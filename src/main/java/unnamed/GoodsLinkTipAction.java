/*
 * Inserts a goods-link tip only into the local message store. It builds a tip message whose text
 * is the goods description, attaches the serialized GoodsInfo under dataJson in the remote
 * extension, and saves it through MsgService without sending it.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.dream.wedding.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;

/**
 * 在本地插入一条商品链接提示消息
 */
public class GoodsLinkTipAction extends InputAction {

    public GoodsLinkTipAction() {
        super(R.drawable.message_plus_ack_selector, R.string.input_goods_link);
    }

    @Override
    public void onClick() {
        GoodsInfo goodsInfo = new GoodsInfo();
        goodsInfo.guid = "7027";
        goodsInfo.headUrl = "http://oss-image.example/seller/logo.jpg";
        goodsInfo.desc = "这是商家发送链接的推送—>测试";
        goodsInfo.price = "¥50000";
        goodsInfo.showBtn = true;
        IMMessage message = MessageBuilder.createTipMessage(getAccount(), getSessionType());
        message.setContent(goodsInfo.desc);
        HashMap<String, Object> map = new HashMap<>(1);
        map.put("dataJson", JSON.toJSONString(goodsInfo));
        message.setRemoteExtension(map);
        CustomMessageConfig config = new CustomMessageConfig();
        // With both flags off, the tip adds no unread count and is not stored in history.
        config.enableUnreadCount = false;
        config.enableHistory = false;

        // Status is set to success before saving, since this message never goes through a send.
        message.setStatus(MsgStatusEnum.success);
        message.setConfig(config);
        NIMClient.getService(MsgService.class).saveMessageToLocal(message, true);
    }
}
