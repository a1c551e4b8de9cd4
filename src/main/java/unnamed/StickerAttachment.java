/*
 * Carries a sticker as a custom attachment: the two names are packed into a JSON object for
 * sending and read back from one on arrival, so packData and parseData must keep the same keys.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * 贴图消息 (type 3): a sticker named by its category and item; data is {"catalog", "chartlet"}.
 */
public class StickerAttachment extends CustomAttachment {

    private String catalog;
    private String chartlet;

    public StickerAttachment() {
        super(3);
    }

    public StickerAttachment(String catalog, String chartlet) {
        // this() fixes the attachment type before the names are set.
        this();
        this.catalog = catalog;
        this.chartlet = chartlet;
    }

    public String getChartlet() {
        return chartlet;
    }

    @Override
    protected void parseData(JSONObject data) {
        catalog = data.getString("catalog");
        chartlet = data.getString("chartlet");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("catalog", catalog);
        data.put("chartlet", chartlet);
        return data;
    }
}
