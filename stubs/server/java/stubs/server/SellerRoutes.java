package stubs.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import static stubs.server.ApiServer.*;

/**
 * The server replacement's endpoints of the seller screens: the seller detail page and its lists
 * (combos, products, cases, posts, diaries, album, cooperating sellers) and the reverse
 * recommendation of sellers. Their data adds /stub-data-seller.json: cases and posts of sellers,
 * and "sellerExtras" (per seller: its services and activities, the platform activity it takes
 * part in, its album and the sellers it works with).
 */
class SellerRoutes {

    static void register() {
        route("/app/api/seller/SellerAction_detailPage", (p, d) -> detail(p, d, 2));
        route("/app/api/seller/SellerAction_businessDetailInfoV1", (p, d) -> detail(p, d, 2));
        route("/app/api/seller/SellerAction_businessHeaderInfo", (p, d) -> detail(p, d, 0));
        route("/app/api/seller/sellerSellerAction_getPackageList", (p, d) -> page(products(d, seller(p, d), 1), p));
        route("/app/api/seller/SellerAction_queryProductList", (p, d) -> {
            // A SellerDetail holding one page of the seller's single products and their count.
            List<JSONObject> products = products(d, seller(p, d), 2);
            JSONObject resp = new JSONObject(true);
            resp.put("productList", page(products, p));
            resp.put("productCount", products.size());
            return resp;
        });
        route("/app/api/seller/SellerAction_businessArticleListV1", (p, d) -> articles(p, d, 0, of(seller(p, d), 4)));
        route("/app/api/seller/SellerAction_queryPostsList", (p, d) -> articles(p, d, 0, of(seller(p, d), 8)));
        route("/app/api/seller/SellerAction_getNewDiaryListBySellerId", (p, d) -> articles(p, d, 0, of(seller(p, d), 7)));
        route("/app/api/seller/SellerAction_getAlbumFeedList", (p, d) -> {
            JSONObject seller = require(list(d, "sellers"), "sellerId", p.get("sellerPlaceId"), "商家不存在");
            return pictures(extras(d, seller).getJSONArray("album"));
        });
        route("/app/api/seller/SellerAction_getPlotSellers", (p, d) -> {
            // The sellers this one works with whose first category is the asked one.
            JSONObject viewer = optionalUser(p, d);
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject s : cooperating(d, seller(p, d))) {
                if (s.getIntValue("sellerCategoryFirstId") == p.getIntValue("cooperateSellerType")) {
                    out.add(sellerView(s, d, viewer));
                }
            }
            return page(out, p);
        });
        route("/app/api/search/getRecommendSellerList", (p, d) -> {
            // Sellers of the category (type) in the city (locationId), unless the signed-in user
            // refused the category's recommendations.
            JSONObject viewer = optionalUser(p, d);
            int category = p.getIntValue("type");
            List<JSONObject> out = new ArrayList<>();
            if (viewer == null || !refused(d, viewer.getLongValue("guid"), category)) {
                for (JSONObject s : list(d, "sellers")) {
                    if (s.getIntValue("sellerCategoryFirstId") == category && within(d, s.getIntValue("cityId"), p.getIntValue("locationId"))) {
                        JSONObject o = sellerView(s, d, viewer);
                        o.put("sellerActiveList", extras(d, s).get("sellerActiveList"));
                        o.put("sellerDesc", extras(d, s).get("services"));
                        out.add(o);
                    }
                }
            }
            return page(out, p);
        });
        route("/pythonrrs/appv295/reverseRecRefuse", (p, d) -> {
            // Remembers that the user wants no more recommendations of the category.
            if (p.getIntValue("categoryId") <= 0) {
                throw new ApiError(1, "分类错误");
            }
            long userId = p.containsKey("userId") ? require(list(d, "users"), "guid", p.get("userId"), "用户不存在").getLongValue("guid")
                    : currentUser(p, d).getLongValue("guid");
            if (!refused(d, userId, p.getIntValue("categoryId"))) {
                JSONObject r = new JSONObject(true);
                r.put("userId", userId);
                r.put("categoryId", p.getIntValue("categoryId"));
                collection(d, "recRefusals").add(r);
            }
            return null;
        });
    }

    /** The seller of the request's sellerId; an unknown one answers an error. */
    static JSONObject seller(JSONObject p, JSONObject d) {
        return require(list(d, "sellers"), "sellerId", p.get("sellerId"), "商家不存在");
    }

    /** The seller's entry of "sellerExtras" (empty when it has none). */
    static JSONObject extras(JSONObject d, JSONObject seller) {
        JSONObject e = find(list(d, "sellerExtras"), "sellerId", seller.get("sellerId"));
        return e == null ? new JSONObject() : e;
    }

    /**
     * A SellerDetail: the seller, its extras, its counts and (when listed &gt; 0) the first few
     * items of each of its lists.
     */
    static JSONObject detail(JSONObject p, JSONObject d, int listed) {
        JSONObject seller = seller(p, d);
        JSONObject viewer = optionalUser(p, d);
        JSONObject o = sellerView(seller, d, viewer);
        JSONObject extras = extras(d, seller);
        for (String key : new String[]{"sellerActiveList", "platformActiveList", "platformProductInfo", "services"}) {
            o.put(key, extras.get(key));
        }
        o.put("platformProductList", products(d, ids(extras, "platformProductIds")));
        int fans = 0;
        for (JSONObject f : list(d, "follows")) {
            fans += f.getIntValue("focusCategory") == 2 && String.valueOf(seller.get("sellerId")).equals(f.getString("focusObject")) ? 1 : 0;
        }
        o.put("focusedCount", fans);
        List<JSONObject> combos = products(d, seller, 1);
        List<JSONObject> products = products(d, seller, 2);
        List<JSONObject> cooperate = cooperating(d, seller);
        o.put("comboCount", combos.size());
        o.put("productCount", products.size());
        o.put("cooperateCount", cooperate.size());
        JSONObject firstPage = without(p, "pageNum");
        firstPage.put("pageSize", listed);
        JSONObject all = without(p, "pageNum");
        all.put("pageSize", 1000);
        String[][] lists = {{"caseList", "caseCount", "4"}, {"diaryList", "diaryCount", "7"}, {"essayList", "essayCount", "8"}};
        for (String[] l : lists) {
            o.put(l[1], articles(all, d, 0, of(seller, Integer.parseInt(l[2]))).size());
            if (listed > 0) {
                o.put(l[0], articles(firstPage, d, 0, of(seller, Integer.parseInt(l[2]))));
            }
        }
        // 评价: the evaluations of the seller, newest first.
        Predicate<JSONObject> appraises = a -> a.getBooleanValue("appraise") && ids(a, "sellerIds").contains(seller.getLongValue("sellerId"));
        o.put("appraiseCount", articles(all, d, 0, appraises).size());
        if (listed > 0) {
            o.put("appraiseList", articles(firstPage, d, 0, appraises));
            o.put("comboList", page(combos, firstPage));
            o.put("productList", page(products, firstPage));
            List<JSONObject> partners = new ArrayList<>();
            for (JSONObject s : page(cooperate, firstPage)) {
                partners.add(sellerView(s, d, viewer));
            }
            o.put("cooperateList", partners);
        }
        return o;
    }

    /** The seller's products of the category (1 combo, 2 single product) as ProductBase. */
    static List<JSONObject> products(JSONObject d, JSONObject seller, int category) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject product : list(d, "products")) {
            if (product.getLongValue("sellerId") == seller.getLongValue("sellerId") && product.getIntValue("category") == category) {
                out.add(productView(product, d));
            }
        }
        return out;
    }

    static List<JSONObject> products(JSONObject d, List<Long> ids) {
        List<JSONObject> out = new ArrayList<>();
        for (Long id : ids) {
            JSONObject product = find(list(d, "products"), "productId", id);
            if (product != null) {
                out.add(productView(product, d));
            }
        }
        return out;
    }

    /** Articles of the category that name the seller or that its account wrote, its evaluations aside. */
    static Predicate<JSONObject> of(JSONObject seller, int category) {
        long sellerId = seller.getLongValue("sellerId");
        long account = seller.getLongValue("userId");
        return a -> a.getIntValue("category") == category && !a.getBooleanValue("appraise")
                && (ids(a, "sellerIds").contains(sellerId) || (account > 0 && a.getLongValue("userId") == account));
    }

    static List<JSONObject> cooperating(JSONObject d, JSONObject seller) {
        List<JSONObject> out = new ArrayList<>();
        for (Long id : ids(extras(d, seller), "cooperateSellerIds")) {
            JSONObject s = find(list(d, "sellers"), "sellerId", id);
            if (s != null) {
                out.add(s);
            }
        }
        return out;
    }

    static boolean refused(JSONObject d, long userId, int category) {
        for (JSONObject r : list(d, "recRefusals")) {
            if (r.getLongValue("userId") == userId && r.getIntValue("categoryId") == category) {
                return true;
            }
        }
        return false;
    }
}
