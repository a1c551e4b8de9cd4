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

    /**
     * The matching sellers (by name, category or address) of the location and its districtId,
     * whose price is in one of the priceRanges, and, when placeTypes are given, places of one of
     * those types (their topic1 tags), a fully booked place left out on the weddingDate; sort 2
     * best rated, 3 most cases, else most appointed first.
     */
    static List<JSONObject> sellers(JSONObject p, JSONObject d) {
        JSONObject viewer = optionalUser(p, d);
        int category = p.containsKey("seller_category_first") ? p.getIntValue("seller_category_first") : p.getIntValue("type");
        JSONArray types = p.getJSONArray("placeTypes");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject s : list(d, "sellers")) {
            JSONArray placeTypes = s.getJSONObject("placeTopics") == null ? null : s.getJSONObject("placeTopics").getJSONArray("topic1");
            if (matches(p, s, "sellerName", "sellerCategoryFirstName", "address")
                    && (category <= 0 || s.getIntValue("sellerCategoryFirstId") == category)
                    && within(d, s.getIntValue("cityId"), p.getIntValue("locationId"))
                    && (!p.containsKey("districtId") || within(d, s.getIntValue("areaId"), p.getIntValue("districtId")))
                    && inPriceRanges(d, p.getJSONArray("priceRanges"), price(s))
                    && (types == null || types.isEmpty() || placeTypes != null && !java.util.Collections.disjoint(placeTypes, types))
                    && !(p.getLongValue("weddingDate") > 0 && PlaceRoutes.fullyBooked(d, s.getLongValue("sellerId"), p.getLongValue("weddingDate")))) {
                found.add(sellerView(s, d, viewer));
            }
        }
        int sort = p.getIntValue("sort");
        java.util.function.ToDoubleFunction<JSONObject> key = sort == 2 ? s -> s.getDoubleValue("appraiseScore")
                : sort == 3 ? s -> cases(d, s.getLongValue("sellerId")) : s -> s.getDoubleValue("appointCount");
        found.sort(java.util.Comparator.comparingDouble(key).reversed());
        return found;
    }

    /** A seller's price: its combo price, else its lowest table price. */
    static int price(JSONObject seller) {
        return seller.containsKey("comboPrice") ? seller.getIntValue("comboPrice") : seller.getIntValue("priceMin");
    }

    /** How many cases (category 4) name the seller. */
    static int cases(JSONObject d, long sellerId) {
        int count = 0;
        for (JSONObject a : list(d, "articles")) {
            count += a.getIntValue("category") == 4 && ids(a, "sellerIds").contains(sellerId) ? 1 : 0;
        }
        return count;
    }

    /**
     * Whether the price is in one of the picked ranges ({content, max}, max 0: no upper bound;
     * none picked: any). A range starts at the min of the configured range of its content (the
     * app config's, the category filters' or the place filter's), else at the highest max below
     * its own in that range's list.
     */
    static boolean inPriceRanges(JSONObject d, JSONArray picked, int price) {
        JSONArray config = new JSONArray();
        config.add(d.get("appConfig"));
        config.add(d.get("candyPageFilter"));
        config.add(d.get("placeFilter"));
        for (JSONObject range : list(picked)) {
            int max = range.getIntValue("max");
            if (price >= Math.max(0, lowerBound(config, range.getString("content"), max)) && (max <= 0 || price <= max)) {
                return true;
            }
        }
        return picked == null || picked.isEmpty();
    }

    /** The lower bound of the configured range of the content under the value (-1: none there). */
    static int lowerBound(Object value, String content, int max) {
        if (value instanceof JSONArray) {
            for (Object o : (JSONArray) value) {
                if (o instanceof JSONObject && content != null && content.equals(((JSONObject) o).getString("content"))) {
                    if (((JSONObject) o).containsKey("min")) {
                        return ((JSONObject) o).getIntValue("min");
                    }
                    int min = 0;
                    for (Object other : (JSONArray) value) {
                        int below = other instanceof JSONObject ? ((JSONObject) other).getIntValue("max") : 0;
                        if (below > 0 && (max <= 0 || below < max)) {
                            min = Math.max(min, below);
                        }
                    }
                    return min;
                }
            }
        }
        java.util.Collection<?> children = value instanceof JSONObject ? ((JSONObject) value).values()
                : value instanceof JSONArray ? (JSONArray) value : new ArrayList<>();
        for (Object child : children) {
            int min = lowerBound(child, content, max);
            if (min >= 0) {
                return min;
            }
        }
        return -1;
    }

    /** Whether a product of the type passes the request's type (none given: any). */
    static boolean inType(JSONObject p, int type) {
        return p.getIntValue("type") <= 0 || p.getIntValue("type") == type;
    }
}
