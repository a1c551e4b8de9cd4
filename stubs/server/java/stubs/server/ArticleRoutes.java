package stubs.server;

import static stubs.server.ApiServer.*;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The server replacement's endpoints of the article detail and comment list; their data is in /stub-data-article.json.
 * The comment list and the bottom bar's praise and collect use CommunityRoutes', ApiServer's and MallRoutes' endpoints.
 */
class ArticleRoutes {

    static void register() {
        route("/app/api/article/ArticleAction_longArticleDetail", (p, d) -> {
            // An ArticleDetail whose content is the JSON list of its ContentNodes; each read counts.
            JSONObject viewer = optionalUser(p, d);
            JSONObject a = CommunityRoutes.article(p, d);
            if (a.getIntValue("category") != 9) {
                throw new ApiError(1, "文章不存在");
            }
            a.put("readCount", a.getIntValue("readCount") + 1);
            JSONObject o = articleView(a, d, viewer);
            JSONArray pictures = o.getJSONArray("pictures");
            o.put("coverImage", pictures.isEmpty() ? null : pictures.get(0));
            o.put("isCollected", MallRoutes.collected(d, viewer, "articleId", a.get("articleId")) ? 1 : 0);
            o.put("content", nodes(a, d, viewer).toJSONString());
            return o;
        });
    }

    /**
     * The article's nodes from "articleNodes": a node's "pictures" (URLs) become its pictureList, its
     * "articleId" the card of that article (tArticle) and its "sellerId" that seller (tSeller). An
     * article without nodes there gives a text node per paragraph, then a picture node per picture.
     */
    static JSONArray nodes(JSONObject a, JSONObject d, JSONObject viewer) {
        JSONObject entry = find(list(d, "articleNodes"), "articleId", a.get("articleId"));
        if (entry == null) {
            JSONArray out = new JSONArray();
            for (String paragraph : (a.getString("content") == null ? "" : a.getString("content")).split("\n")) {
                JSONObject node = new JSONObject(true);
                node.put("contentNodeIntType", 1);
                node.put("content", paragraph);
                out.add(node);
            }
            for (Object url : pictures(a.getJSONArray("pictures"))) {
                JSONObject node = new JSONObject(true);
                node.put("contentNodeIntType", 2);
                node.put("pictureList", new JSONArray(java.util.Collections.singletonList(url)));
                out.add(node);
            }
            return out;
        }
        JSONArray out = new JSONArray();
        for (JSONObject n : list(entry.getJSONArray("nodes"))) {
            JSONObject node = without(n, "pictures", "articleId", "sellerId");
            if (n.containsKey("pictures")) {
                node.put("pictureList", pictures(n.getJSONArray("pictures")));
            }
            if (n.containsKey("articleId")) {
                JSONObject linked = require(list(d, "articles"), "articleId", n.get("articleId"), "文章不存在");
                JSONObject card = articleView(linked, d, viewer);
                // A card shows the plain text of a post, not its body.
                card.put("content", linked.getString("content"));
                node.put("tArticle", card);
            }
            if (n.containsKey("sellerId")) {
                node.put("tSeller", sellerView(require(list(d, "sellers"), "sellerId", n.get("sellerId"), "商家不存在"), d, viewer));
            }
            out.add(node);
        }
        return out;
    }
}
