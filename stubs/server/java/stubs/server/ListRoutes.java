package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static stubs.server.ApiServer.*;

/**
 * The server replacement's endpoints of the list screens (the candy pages and the "all" lists);
 * their data may add /stub-data-list.json. A diary belongs to a business type (1 to 12) when one
 * of its sellers is of that category; type 0 or less means every type.
 */
class ListRoutes {

    static void register() {
        route("/app/api/article/searchDiaryList", (p, d) -> articles(p, d, 0, a -> isDiaryOf(d, a, p)));
        route("/app/api/article/ArticleAction_noteAdsense", (p, d) -> {
            // The topics of the type's diaries, most used first.
            JSONObject viewer = optionalUser(p, d);
            JSONObject diaries = without(p);
            diaries.remove("locationId");
            List<JSONObject> topics = new ArrayList<>();
            for (JSONObject t : list(d, "topics")) {
                int uses = 0;
                for (JSONObject a : list(d, "articles")) {
                    uses += !a.getBooleanValue("draft") && isDiaryOf(d, a, diaries) && ids(a, "topicIds").contains(t.getLongValue("topicId")) ? 1 : 0;
                }
                if (uses > 0) {
                    JSONObject topic = topicView(t, d, viewer);
                    topic.put("uses", uses);
                    topics.add(topic);
                }
            }
            topics.sort((a, b) -> b.getIntValue("uses") - a.getIntValue("uses"));
            return strip(topics, "uses");
        });
        route("/app/api/ad/AdAction_candyAdDataList", (p, d) -> {
            // The type's banners, sellers of its category in the location and essence diaries.
            int type = p.getIntValue("type");
            JSONObject resp = new JSONObject(true);
            List<JSONObject> banners = new ArrayList<>();
            for (JSONObject b : banners(d, "candy", p.getIntValue("locationId"))) {
                if (b.getIntValue("candyType") == type) {
                    banners.add(without(b, "place", "locationId", "candyType"));
                }
            }
            resp.put("bannerList", banners);
            JSONObject viewer = optionalUser(p, d);
            JSONArray sellers = new JSONArray();
            for (JSONObject s : list(d, "sellers")) {
                if (s.getIntValue("sellerCategoryFirstId") == type && within(d, s.getIntValue("cityId"), p.getIntValue("locationId"))) {
                    sellers.add(sellerView(s, d, viewer));
                }
            }
            resp.put("seller", section("推荐商家", "sellerList", sellers));
            JSONObject essence = without(p);
            essence.put("essenceStatus", 2);
            resp.put("diary", section("精选日记", "diaryList", articles(essence, d, 1, a -> isDiaryOf(d, a, essence))));
            return resp;
        });
        route("/app/api/seller/SellerAction_businessSellerListV41", (p, d) -> {
            // The sellers of the type in the location with a price in one of the priceRanges; sort
            // 9 average price ascending, 7 best rated, 10 most diaries, else (1, 6, 11) most
            // appointed.
            JSONObject viewer = optionalUser(p, d);
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject s : list(d, "sellers")) {
                if ((p.getIntValue("type") <= 0 || s.getIntValue("sellerCategoryFirstId") == p.getIntValue("type"))
                        && within(d, s.getIntValue("cityId"), p.getIntValue("locationId"))
                        && SearchRoutes.inPriceRanges(d, p.getJSONArray("priceRanges"), SearchRoutes.price(s))) {
                    JSONObject o = sellerView(s, d, viewer);
                    int diaries = 0;
                    for (JSONObject a : list(d, "articles")) {
                        diaries += a.getIntValue("category") == 7 && ids(a, "sellerIds").contains(s.getLongValue("sellerId")) ? 1 : 0;
                    }
                    o.put("diaryCount", diaries);
                    found.add(o);
                }
            }
            int sort = p.getIntValue("sort");
            String key = sort == 9 ? "comboPrice" : sort == 7 ? "appraiseScore" : sort == 10 ? "diaryCount" : "appointCount";
            found.sort((a, b) -> sort == 9 ? Double.compare(a.getDoubleValue(key), b.getDoubleValue(key))
                    : Double.compare(b.getDoubleValue(key), a.getDoubleValue(key)));
            return page(found, p);
        });
        route("/app/api/product/searchComboProductListV41", (p, d) -> products(p, d, 1));
        route("/app/api/product/searchSingleProductListV41", (p, d) -> products(p, d, 2));
        route("/app/api/package/ProductPackageAction_weddingPhotoComboList", (p, d) -> {
            // An activity page's wedding photo (type 4) combos in its city, else its province;
            // orderType sorts as products' sort does, and priceTagIds are the guids of the app
            // config's priceOption ranges, any of which the price must be in.
            JSONObject q = without(p);
            q.put("type", 4);
            q.put("sort", p.getIntValue("orderType"));
            q.put("locationId", p.getIntValue("city") > 0 ? p.getIntValue("city") : p.getIntValue("province"));
            JSONArray ranges = new JSONArray();
            for (JSONObject option : list(d.getJSONObject("appConfig").getJSONArray("priceOption"))) {
                if (p.getJSONArray("priceTagIds") != null && p.getJSONArray("priceTagIds").contains(option.getInteger("guid"))) {
                    ranges.add(option);
                }
            }
            q.put("priceRanges", ranges);
            JSONObject resp = new JSONObject(true);
            resp.put("comboList", products(q, d, 1));
            return resp;
        });
        route("/app/api/article/ArticleAction_getDiaryBookListNew", (p, d) -> {
            // All diary books (one per author, as UserRoutes makes them), the latest written first.
            JSONObject viewer = optionalUser(p, d);
            List<JSONObject> diaries = list(d, "articles");
            diaries.sort((a, b) -> Long.compare(b.getLongValue("createTime"), a.getLongValue("createTime")));
            java.util.Map<Long, JSONObject> books = new java.util.LinkedHashMap<>();
            for (JSONObject a : diaries) {
                if (a.getIntValue("category") == 7 && !a.getBooleanValue("draft")) {
                    books.computeIfAbsent(a.getLongValue("userId"), id -> UserRoutes.diaryBook(d, id, viewer));
                }
            }
            return page(new ArrayList<>(books.values()), p);
        });
        route("/app/api/article/searchCaseList", (p, d) -> {
            // Cases (the categories asked for) of the type's sellers in the location; each topics
            // entry (color, scene, style, classify: [tag id]) must be among the case's caseTags.
            JSONObject topics = p.getJSONObject("topics") == null ? new JSONObject() : p.getJSONObject("topics");
            JSONArray categories = p.getJSONArray("category");
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject a : list(d, "articles")) {
                JSONObject tags = a.getJSONObject("caseTags") == null ? new JSONObject() : a.getJSONObject("caseTags");
                boolean tagged = true;
                for (String key : topics.keySet()) {
                    JSONArray has = tags.getJSONArray(key);
                    tagged &= has != null && has.containsAll(topics.getJSONArray(key));
                }
                if (tagged && !a.getBooleanValue("draft") && categories != null && categories.contains(a.getIntValue("category"))
                        && isOfType(d, a, p)) {
                    found.add(a);
                }
            }
            found.sort((a, b) -> compareCases(p.getIntValue("sort"), a, b));
            JSONObject viewer = optionalUser(p, d);
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject a : page(found, p)) {
                out.add(without(articleView(a, d, viewer), "caseTags"));
            }
            return out;
        });
    }

    /**
     * A page of the products of the category (1 combos, 2 single items) whose seller is of the
     * request's type and in its location, within one of its priceRanges (see
     * SearchRoutes.inPriceRanges); sort 2 price ascending, 3 price descending, 4 newest, else most
     * appointed.
     */
    static List<JSONObject> products(JSONObject p, JSONObject d, int category) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject product : list(d, "products")) {
            JSONObject seller = find(list(d, "sellers"), "sellerId", product.get("sellerId"));
            if (product.getIntValue("category") == category && seller != null
                    && SearchRoutes.inPriceRanges(d, p.getJSONArray("priceRanges"), product.getIntValue("price"))
                    && (p.getIntValue("type") <= 0 || seller.getIntValue("sellerCategoryFirstId") == p.getIntValue("type"))
                    && within(d, seller.getIntValue("cityId"), p.getIntValue("locationId"))) {
                found.add(product);
            }
        }
        int sort = p.getIntValue("sort");
        found.sort((a, b) -> sort == 2 ? a.getIntValue("price") - b.getIntValue("price")
                : sort == 3 ? b.getIntValue("price") - a.getIntValue("price")
                : sort == 4 ? b.getIntValue("productId") - a.getIntValue("productId")
                : b.getIntValue("appointCount") - a.getIntValue("appointCount"));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject product : page(found, p)) {
            out.add(productView(product, d));
        }
        return out;
    }

    /** The sort of a case list: 2 price ascending, 4 newest, 5 most collected, else most praised. */
    static int compareCases(int sort, JSONObject a, JSONObject b) {
        switch (sort) {
            case 2:
                return a.getIntValue("cost") - b.getIntValue("cost");
            case 4:
                return Long.compare(b.getLongValue("createTime"), a.getLongValue("createTime"));
            case 5:
                return b.getIntValue("collectedCount") - a.getIntValue("collectedCount");
            default:
                return b.getIntValue("praisedCount") - a.getIntValue("praisedCount");
        }
    }

    /**
     * Whether the article is a published diary of the request's type (in its locationId, and an
     * essence one when essenceStatus is asked for).
     */
    static boolean isDiaryOf(JSONObject d, JSONObject a, JSONObject p) {
        return a.getIntValue("category") == 7 && isOfType(d, a, p);
    }

    /** Whether the article is of the request's type, in its location (and essence, when asked). */
    static boolean isOfType(JSONObject d, JSONObject a, JSONObject p) {
        if (!within(d, a.getIntValue("locationId"), p.getIntValue("locationId"))
                || (p.containsKey("essenceStatus") && a.getIntValue("essenceStatus") != p.getIntValue("essenceStatus"))) {
            return false;
        }
        int type = p.getIntValue("type");
        for (Long id : ids(a, "sellerIds")) {
            JSONObject s = find(list(d, "sellers"), "sellerId", id);
            if (s != null && s.getIntValue("sellerCategoryFirstId") == type) {
                return true;
            }
        }
        return type <= 0;
    }

    /** A titled section {title, key: items} of the candy ad data. */
    static JSONObject section(String title, String key, List<?> items) {
        JSONObject o = new JSONObject(true);
        o.put("title", title);
        o.put(key, items);
        return o;
    }
}
