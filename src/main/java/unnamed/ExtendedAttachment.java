package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * 扩展消息 (type 2): data the app keeps but does not show (SessionHelper filters these messages out).
 */
public class ExtendedAttachment extends CustomAttachment {

    private JSONObject data;

    public ExtendedAttachment(JSONObject data) {
        super(2);
        fromJson(data);
    }

    @Override
    protected void parseData(JSONObject data) {
        this.data = data;
    }

    @Override
    protected JSONObject packData() {
        return data;
    }
}
