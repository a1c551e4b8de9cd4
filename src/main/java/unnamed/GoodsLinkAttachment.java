package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 商品链接消息 (type 8): data holds the GoodsInfo as JSON text under mhl_custom_msg_data.
 */
public class GoodsLinkAttachment extends CustomAttachment {

    private JSONObject data;
    private GoodsInfo goodsInfo;

    public GoodsLinkAttachment(JSONObject data) {
        super(8);
        fromJson(data);
    }

    /**
     * The goods, or null when the data holds none that parses.
     */
    public GoodsInfo getGoodsInfo() {
        return goodsInfo;
    }

    @Override
    protected void parseData(JSONObject data) {
        this.data = data;
        try {
            goodsInfo = JSON.parseObject(data.getString("mhl_custom_msg_data"), GoodsInfo.class);
        } catch (Exception e) {
            goodsInfo = null;
        }
    }

    @Override
    protected JSONObject packData() {
        return data;
    }
}
