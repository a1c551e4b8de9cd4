/*
 * Holds the data of any unknown custom type (type 0) as a JSON string and parses it back when
 * packing.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

public class TextAttachment extends CustomAttachment {

    private String content;

    public TextAttachment() {
        super(0);
    }

    @Override
    protected void parseData(JSONObject data) {
        content = data.toJSONString();
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = null;
        try {
            // A failed parse is swallowed and leaves null, so the packed form then has no data
            // key.
            data = JSONObject.parseObject(content);
        } catch (Exception e) {

        }
        return data;
    }

    public String getContent() {
        return content;
    }
}
