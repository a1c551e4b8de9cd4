package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static stubs.server.ApiServer.*;

/**
 * The server replacement's endpoints of the search screens; their data may add
 * /stub-data-search.json. A keyword (searchText) matches an item whose texts hold it, ignoring
 * case; a blank keyword matches everything. type (a business category, 1 to 12) narrows products
 * and sellers to it, and sellers and products are those of the location.
 */
class SearchRoutes {

    /** How many items each section of the composite search shows. */
    static final int SECTION_SIZE = 3;

    static void register() {
        route("/app/api/search/compositeListV41", (p, d) -> {
            JSONObject first = without(p);
            first.put("pageNum", 1);
            first.put("pageSize", SECTION_SIZE);
            JSONObject resp = new JSONObject(true);
            resp.put("productList", page(products(p, d), first));
            resp.put("diaryList", articles(first, d, 0, a -> a.getIntValue("category") == 7 && matches(p, a, "title", "content")));
            resp.put("postList", articles(first, d, 0, a -> (a.getIntValue("category") == 8 || a.getIntValue("category") == 9) && matches(p, a, "title", "content")));
            resp.put("sellerList", page(sellers(p, d), first));
            return resp;
        });
        route("/app/api/search/HomeSearchAction_searchArticleListV41", (p, d) -> {
            // category lists the article categories; an articleType among them (802) counts too.
            JSONArray categories = p.getJSONArray("category");
            return articles(p, d, 0, a -> (categories == null || categories.isEmpty()
                    || categories.contains(a.getIntValue("category")) || categories.contains(a.getIntValue("articleType")))
                    && matches(p, a, "title", "content"));
        });
        route("/app/api/search/HomeSearchAction_searchProductList", (p, d) -> page(products(p, d), p));
        route("/app/api/search/HomeSearchAction_searchSellerList", (p, d) -> page(sellers(p, d), p));
    }

    /** Whether one of the item's texts under the keys holds the request's searchText. */
    static boolean matches(JSONObject p, JSONObject item, String... keys) {
        String keyword = p.getString("searchText") == null ? "" : p.getString("searchText").trim().toLowerCase();
        for (String key : keys) {
            if (item.getString(key) != null && item.getString(key).toLowerCase().contains(keyword)) {
                return true;
            }
        }
        return keyword.isEmpty();
    }

    /** The matching products of the location (by title, type or seller name), most appointed first. */
    static List<JSONObject> products(JSONObject p, JSONObject d) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject product : list(d, "products")) {
            JSONObject seller = find(list(d, "sellers"), "sellerId", product.get("sellerId"));
            JSONObject texts = without(product);
            texts.put("sellerName", seller == null ? null : seller.get("sellerName"));
            if (matches(p, texts, "title", "typeName", "sellerName") && inType(p, product.getIntValue("type"))
                    && (seller == null || within(d, seller.getIntValue("cityId"), p.getIntValue("locationId")))) {
                found.add(productView(product, d));
            }
        }
        found.sort((a, b) -> b.getIntValue("appointCount") - a.getIntValue("appointCount"));
        return found;
    }

    /** The matching sellers of the location (by name, category or address), most appointed first. */
    static List<JSONObject> sellers(JSONObject p, JSONObject d) {
        JSONObject viewer = optionalUser(p, d);
        int category = p.containsKey("seller_category_first") ? p.getIntValue("seller_category_first") : p.getIntValue("type");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject s : list(d, "sellers")) {
            if (matches(p, s, "sellerName", "sellerCategoryFirstName", "address")
                    && (category <= 0 || s.getIntValue("sellerCategoryFirstId") == category)
                    && within(d, s.getIntValue("cityId"), p.getIntValue("locationId"))) {
                found.add(sellerView(s, d, viewer));
            }
        }
        found.sort((a, b) -> b.getIntValue("appointCount") - a.getIntValue("appointCount"));
        return found;
    }

    /** Whether a product of the type passes the request's type (none given: any). */
    static boolean inType(JSONObject p, int type) {
        return p.getIntValue("type") <= 0 || p.getIntValue("type") == type;
    }
}
