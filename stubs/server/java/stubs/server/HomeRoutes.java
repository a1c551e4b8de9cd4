package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static stubs.server.ApiServer.*;

/**
 * The server replacement's endpoints of the home screens (channel pages, the wedding dress and
 * photo recommendations); their data is in /stub-data-home.json.
 */
class HomeRoutes {

    static void register() {
        route("/app/api/channel/ChannelAction_channel", (p, d) -> {
            // The channel with the sections and related items of its page ("channelPages" by
            // channelId, else the page of its type).
            JSONObject channel = require(list(d, "channels"), "channelId", p.get("channelPageId"), "频道不存在");
            JSONObject page = find(list(d, "channelPages"), "channelId", channel.get("channelId"));
            if (page == null) {
                page = find(list(d, "channelPages"), "type", channel.get("type"));
            }
            JSONObject resp = new JSONObject(true);
            resp.put("channel", without(channel, "index", "groupName"));
            resp.put("rec", page == null ? new JSONArray() : page.getJSONArray("rec"));
            resp.put("recChannelRelated", page == null ? new JSONArray() : page.getJSONArray("related"));
            return resp;
        });
        route("/app/api/article/ArticleAction_weddingDressRec", (p, d) -> {
            // The dresses are the products of category 2, most appointed first.
            List<JSONObject> dresses = new ArrayList<>();
            for (JSONObject product : list(d, "products")) {
                if (product.getIntValue("category") == 2) {
                    dresses.add(product);
                }
            }
            dresses.sort((a, b) -> b.getIntValue("appointCount") - a.getIntValue("appointCount"));
            JSONObject resp = recommendation(d, "dress");
            JSONArray dressList = new JSONArray();
            for (JSONObject product : dresses) {
                JSONObject dress = new JSONObject(true);
                for (String key : new String[]{"productId", "type", "typeName", "title", "cover", "rentPrice"}) {
                    dress.put(key, product.get(key));
                }
                dressList.add(dress);
            }
            resp.put("dressList", dressList);
            return resp;
        });
        route("/app/api/article/ArticleAction_weddingPhotoRec", (p, d) -> {
            JSONObject resp = recommendation(d, "photo");
            resp.put("photoList", list(d, "photoTags"));
            return resp;
        });
    }

    /** The banners and category strip of the dress or photo page ("place" and "kind" = page). */
    static JSONObject recommendation(JSONObject d, String page) {
        JSONObject resp = new JSONObject(true);
        resp.put("bannerList", strip(placed(list(d, "banners"), page), "place", "locationId"));
        List<JSONObject> recs = new ArrayList<>();
        for (JSONObject rec : list(d, "weddingRecs")) {
            if (page.equals(rec.getString("kind"))) {
                recs.add(without(rec, "kind"));
            }
        }
        resp.put("recList", recs);
        return resp;
    }
}
