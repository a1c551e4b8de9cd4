/*
 * Turns custom-message JSON of the form {type, data.json} into a CustomAttachment subclass chosen
 * by the type number. packData writes that same form and is used by CustomAttachment.toJson, so
 * reading and writing must keep the two keys in step. Any exception is printed, and the attachment
 * built so far, or null, is returned.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

public class AttachmentParser implements MsgAttachmentParser {

    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data.json";

    @Override
    public MsgAttachment parse(String json) {
        CustomAttachment attachment = null;
        try {
            JSONObject object = JSON.parseObject(json);
            // A missing type fails on unboxing and ends in the catch with a null result.
            int type = object.getInteger(KEY_TYPE);
            JSONObject data = object.getJSONObject(KEY_DATA);
            switch (type) {
                case 1:
                    attachment = new GuessAttachment();
                    break;
                case 2:
                    // 扩展附件由构造方法自行解析
                    return new ExtendedAttachment(data);
                case 3:
                    attachment = new StickerAttachment();
                    break;
				case 8:
					attachment = new GoodsLinkAttachment(data);
					break;
                default:
                    // Unknown numbers such as 5 fall back to TextAttachment, which keeps the data
                    // unchanged.
                    attachment = new TextAttachment();
                    break;
            }

            if (attachment != null) {
                attachment.fromJson(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return attachment;
    }

    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);
        if (data != null) {
            object.put(KEY_DATA, data);
        }

        return object.toJSONString();
    }
}
