/*
 * Sends a goods-link custom message built from fixed GoodsInfo values. The info is serialized to a
 * JSON string and stored under mhl_custom_msg_data, and that object is given to
 * GoodsLinkAttachment.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dream.wedding.R;
import com.netease.nimlib.sdk.msg.MessageBuilder;

public class GoodLinkAction extends InputAction {

    public GoodLinkAction() {
        super(R.drawable.message_plus_ack_selector, R.string.input_good_link);
    }

    @Override
    public void onClick() {
        GoodsInfo goodsInfo = new GoodsInfo();
        goodsInfo.msgType = 0;
        goodsInfo.guid = "7027";
        goodsInfo.headUrl = "http://oss-image.example/seller/logo.jpg";
        goodsInfo.desc = "这是商家发送链接的推送—>测试";
        goodsInfo.price = "¥50000";
        goodsInfo.showBtn = true;
        // The goods info travels as a string inside the data object, not as a nested JSON object.
        String dataJson = JSON.toJSONString(goodsInfo);
        JSONObject data = new JSONObject();
        data.put("mhl_custom_msg_data", dataJson);
        sendMessage(MessageBuilder.createCustomMessage(getAccount(), getSessionType(), new GoodsLinkAttachment(data)));
    }
}
