package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static stubs.server.ApiServer.*;

/**
 * The server replacement's endpoints of the mall screens: product and combo details, the
 * diaries, cases and works related to them, case and work details, collecting and appointing;
 * their data adds /stub-data-mall.json. A product's detail (album, intro, params, the single
 * items and sellers of a combo, status, actives) is its entry in "productDetails". Articles name
 * their product or combo by productId (a case or work: the combo it was made under).
 * <p>
 * Writes: "collects" holds {userId, productId, category} for a product (category 100 combo, 101
 * single item) and {userId, articleId, category} for an article (the article's category);
 * "appointments" holds {guid, sellerId, appointType, appointPhone, objectId, appointTime, title,
 * price, activityType}, one per seller appointed.
 */
class MallRoutes {

    static void register() {
        route("/app/api/product/ProductAction_weddingDressDetailV40", (p, d) -> {
            JSONObject product = product(p, d);
            JSONObject resp = new JSONObject(true);
            resp.put("productDetail", productDetail(product, d, optionalUser(p, d)));
            resp.put("similarList", similar(d, product));
            resp.put("similarProductList", similar(d, product));
            relatedDiaries(p, d, product, resp);
            return resp;
        });
        route("/app/api/product/ProductAction_comboDetailV40", (p, d) -> {
            JSONObject product = product(p, d);
            JSONObject viewer = optionalUser(p, d);
            JSONObject resp = new JSONObject(true);
            resp.put("comboDetail", productDetail(product, d, viewer));
            List<JSONObject> cases = related(d, product, 4);
            JSONObject caseList = new JSONObject(true);
            caseList.put("count", cases.size());
            caseList.put("list", views(cases.subList(0, Math.min(2, cases.size())), d, viewer));
            resp.put("comboCaseList", caseList);
            JSONObject items = new JSONObject(true);
            List<JSONObject> singles = singleItems(d, product);
            items.put("count", singles.size());
            items.put("list", singles);
            resp.put("comboSingleItemList", items);
            resp.put("similarComboList", similar(d, product));
            resp.put("similarProductList", similar(d, product));
            relatedDiaries(p, d, product, resp);
            return resp;
        });
        route("/app/api/product/ProductAction_choicesSingleItems", (p, d) -> {
            // The single items a combo lets the buyer choose from, grouped by their type.
            JSONObject product = product(p, d);
            List<JSONObject> singles = singleItems(d, product);
            JSONArray groups = new JSONArray();
            for (JSONObject single : singles) {
                JSONObject group = find(list(groups), "name", single.get("typeName"));
                if (group == null) {
                    group = new JSONObject(true);
                    group.put("name", single.get("typeName"));
                    group.put("relations", new JSONArray());
                    groups.add(group);
                }
                group.getJSONArray("relations").add(single);
                group.put("surplus", group.getJSONArray("relations").size());
            }
            JSONObject resp = new JSONObject(true);
            resp.put("name", product.get("title"));
            resp.put("surplus", singles.size());
            resp.put("items", groups);
            return resp;
        });
        route("/app/api/product/ProductAction_comboRelationDiaryList", (p, d) -> relatedPage(p, d, 7));
        route("/app/api/product/ProductAction_singleItemRelationDiaryList", (p, d) -> relatedPage(p, d, 7));
        route("/app/api/product/ProductAction_comboRelationCaseList", (p, d) -> relatedPage(p, d, 4));
        route("/app/api/package/PackageAction_getShowcaseListByComboId", (p, d) -> {
            // The works made under the combo (客片).
            JSONObject resp = new JSONObject(true);
            resp.put("articleList", articles(p, d, 0,
                    a -> a.getIntValue("category") == 6 && a.getLongValue("productId") == p.getLongValue("comboId")));
            return resp;
        });

        route("/app/api/article/ArticleAction_allCaseDetailInfo", (p, d) -> {
            JSONObject viewer = optionalUser(p, d);
            JSONObject article = article(p, d, 4, "案例不存在");
            JSONObject detail = articleDetail(article, d, viewer);
            JSONObject seller = merchant(article, d);
            detail.put("planMerchant", seller == null ? null : sellerView(seller, d, viewer));
            JSONObject body = new JSONObject(true);
            body.put("caseModuleList", JSONArray.parseArray("[{\"caseModule1Id\":3,\"caseModule1Name\":\"婚礼现场\","
                    + "\"caseModule2List\":[{\"caseModule2Id\":1,\"caseModule2Name\":\"现场\",\"caseModule3List\":"
                    + "[{\"caseModule3Id\":1,\"caseModule3Name\":\"现场布置\"}]}]}]"));
            body.getJSONArray("caseModuleList").getJSONObject(0).getJSONArray("caseModule2List").getJSONObject(0)
                    .getJSONArray("caseModule3List").getJSONObject(0).put("caseContentNodes", nodes(article));
            detail.put("body", body);
            JSONObject resp = new JSONObject(true);
            resp.put("caseDetail", detail);
            resp.put("otherDetail", otherDetail(article, d, viewer));
            return resp;
        });
        route("/app/api/article/ArticleAction_workDetailInfo", (p, d) -> {
            JSONObject viewer = optionalUser(p, d);
            JSONObject article = article(p, d, 6, "作品不存在");
            JSONObject detail = articleDetail(article, d, viewer);
            JSONObject seller = merchant(article, d);
            detail.put("sellerMerchant", seller == null ? null : sellerView(seller, d, viewer));
            JSONObject module = new JSONObject(true);
            module.put("workModule1Id", 1);
            module.put("workModule1Name", "作品内容");
            module.put("workContentNodes", nodes(article));
            JSONObject body = new JSONObject(true);
            body.put("contentNodes", one(module));
            detail.put("body", body);
            JSONObject resp = new JSONObject(true);
            resp.put("workDetail", detail);
            resp.put("otherDetail", otherDetail(article, d, viewer));
            return resp;
        });

        // ---- collect ----
        route("/app/api/user/CollectAction_addCollectByUserIdAndProductId", (p, d) ->
                collect(p, d, "products", "productId", "商品不存在", true));
        route("/app/api/user/CollectAction_delCollectByUserIdAndProductId", (p, d) ->
                collect(p, d, "products", "productId", "商品不存在", false));
        route("/app/api/user/CollectAction_addArticleByUserIdAndArticle", (p, d) ->
                collect(p, d, "articles", "articleId", "文章不存在", true));
        route("/app/api/user/CollectAction_deleteArticleByUserIdAndArticle", (p, d) ->
                collect(p, d, "articles", "articleId", "文章不存在", false));

        // ---- appoint ----
        route("/app/api/seller/SellerAction_appointSellerV1", (p, d) -> {
            // sellerId is one id or a list of ids; each seller gets one appointment.
            List<Object> sellers = new ArrayList<>();
            if (p.get("sellerId") instanceof JSONArray) {
                sellers.addAll(p.getJSONArray("sellerId"));
            } else if (p.get("sellerId") != null) {
                sellers.add(p.get("sellerId"));
            }
            return appoint(p, d, sellers, p.getIntValue("appointType"));
        });
        route("/app/api/weddingexpo/activityAppoint", (p, d) ->
                // An activity appointment of a product: appointType 8 for a combo, 7 for a single item.
                appoint(p, d, java.util.Collections.singletonList(p.get("sellerId")), p.getIntValue("objectType") == 1 ? 8 : 7));
    }

    static JSONArray one(Object o) {
        JSONArray a = new JSONArray();
        a.add(o);
        return a;
    }

    static JSONObject product(JSONObject p, JSONObject d) {
        return require(list(d, "products"), "productId", p.get("productId"), "商品不存在");
    }

    /** The product's entry of "productDetails" (empty when it has none). */
    static JSONObject extra(JSONObject d, Object productId) {
        JSONObject extra = find(list(d, "productDetails"), "productId", productId);
        return extra == null ? new JSONObject() : extra;
    }

    /**
     * A product as its detail page shows it: album, params, content (a single item's modules,
     * params and prices; a combo's graphic content and set params), its seller with the store
     * pictures, the combo's sellers, status, actives and the viewer's collect flag.
     */
    static JSONObject productDetail(JSONObject product, JSONObject d, JSONObject viewer) {
        JSONObject extra = extra(d, product.get("productId"));
        JSONObject o = productView(product, d);
        o.put("status", extra.getIntValue("status"));
        o.put("coverImageListNew", o.get("pictures"));
        o.put("albumList", pictures(extra.getJSONArray("album")));
        o.put("actives", extra.getJSONArray("actives"));
        JSONArray params = new JSONArray();
        JSONArray paras = new JSONArray();
        for (JSONObject param : list(extra.getJSONArray("params"))) {
            JSONObject copy = without(param);
            // What the parameter includes, which a combo's chip prints after its name.
            copy.put("type", param.getString("value"));
            params.add(copy);
            paras.add(JSONObject.parseObject("{\"treeName\":\"" + param.getString("name") + "\",\"subParams\":[{\"treeName\":\""
                    + param.getString("value") + "\"}]}"));
        }
        o.put("paramsList", params);
        JSONObject parasTree = new JSONObject(true);
        parasTree.put("parasList", paras);
        JSONObject content = new JSONObject(true);
        JSONArray nodes = nodes(extra.getString("intro"), extra.getJSONArray("album"));
        if (product.getIntValue("category") == 1) {
            JSONObject info = new JSONObject(true);
            info.put("contentNodes", nodes);
            content.put("workInfo", info);
            content.put("setParam", parasTree);
        } else {
            JSONObject module = new JSONObject(true);
            module.put("workModule1Id", 1);
            module.put("workModule1Name", "商品详情");
            module.put("workContentNodes", nodes);
            content.put("contentNodes", one(module));
            content.put("workParas", parasTree);
            JSONObject price = new JSONObject(true);
            price.put("priceRent", product.getIntValue("rentPrice"));
            price.put("priceSale", product.getIntValue("buyingPrice"));
            content.put("workPrice", price);
        }
        o.put("content", content);
        if (o.getJSONObject("seller") != null) {
            JSONObject seller = sellerView(find(list(d, "sellers"), "sellerId", product.get("sellerId")), d, viewer);
            JSONArray store = new JSONArray();
            store.add(seller.getString("coverImg"));
            store.add(seller.getString("headImage"));
            seller.put("storePictures", pictures(store));
            o.put("seller", seller);
        }
        JSONArray sellers = new JSONArray();
        for (Long id : ids(extra, "sellerIds")) {
            JSONObject s = find(list(d, "sellers"), "sellerId", id);
            if (s != null) {
                sellers.add(sellerView(s, d, viewer));
            }
        }
        o.put("detailRelationSellers", sellers);
        o.put("isCollected", collected(d, viewer, "productId", product.get("productId")) ? 1 : 0);
        return o;
    }

    /** A text node of the intro and a picture node of the pictures. */
    static JSONArray nodes(String text, JSONArray urls) {
        JSONArray nodes = new JSONArray();
        JSONObject textNode = new JSONObject(true);
        textNode.put("contentNodeIntType", 1);
        textNode.put("content", text == null ? "" : text);
        nodes.add(textNode);
        if (urls != null && !urls.isEmpty()) {
            JSONObject picNode = new JSONObject(true);
            picNode.put("contentNodeIntType", 2);
            picNode.put("pictureList", pictures(urls));
            nodes.add(picNode);
        }
        return nodes;
    }

    static JSONArray nodes(JSONObject article) {
        return nodes(article.getString("content"), article.getJSONArray("pictures"));
    }

    /** Up to four other products of the same category, most appointed first. */
    static List<JSONObject> similar(JSONObject d, JSONObject product) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject o : list(d, "products")) {
            if (o.getIntValue("category") == product.getIntValue("category") && o.getLongValue("productId") != product.getLongValue("productId")) {
                found.add(o);
            }
        }
        found.sort((a, b) -> b.getIntValue("appointCount") - a.getIntValue("appointCount"));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : found.subList(0, Math.min(4, found.size()))) {
            out.add(productView(o, d));
        }
        return out;
    }

    static List<JSONObject> singleItems(JSONObject d, JSONObject product) {
        List<JSONObject> out = new ArrayList<>();
        for (Long id : ids(extra(d, product.get("productId")), "singleItemIds")) {
            JSONObject single = find(list(d, "products"), "productId", id);
            if (single != null) {
                out.add(productView(single, d));
            }
        }
        return out;
    }

    /** The published articles of the category that name the product, newest first. */
    static List<JSONObject> related(JSONObject d, JSONObject product, int category) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : list(d, "articles")) {
            if (!a.getBooleanValue("draft") && a.getIntValue("category") == category
                    && a.getLongValue("productId") == product.getLongValue("productId")) {
                out.add(a);
            }
        }
        out.sort((a, b) -> Long.compare(b.getLongValue("createTime"), a.getLongValue("createTime")));
        return out;
    }

    /** A page of the product's related articles of the category, newest first. */
    static List<JSONObject> relatedPage(JSONObject p, JSONObject d, int category) {
        return views(page(related(d, product(p, d), category), p), d, optionalUser(p, d));
    }

    /** The first three related diaries and their count. */
    static void relatedDiaries(JSONObject p, JSONObject d, JSONObject product, JSONObject resp) {
        List<JSONObject> diaries = related(d, product, 7);
        resp.put("diaryBookCount", diaries.size());
        resp.put("diaryBookList", views(diaries.subList(0, Math.min(3, diaries.size())), d, optionalUser(p, d)));
    }

    static List<JSONObject> views(List<JSONObject> articles, JSONObject d, JSONObject viewer) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : articles) {
            out.add(articleView(a, d, viewer));
        }
        return out;
    }

    static JSONObject article(JSONObject p, JSONObject d, int category, String missing) {
        JSONObject article = find(list(d, "articles"), "articleId", p.get("articleId"));
        if (article == null || article.getIntValue("category") != category || article.getBooleanValue("draft")) {
            throw new ApiError(1, missing);
        }
        return article;
    }

    /**
     * A case or work as its detail page shows it: the cover as a Picture, the combo it was made
     * under and the seller's other combos, and the viewer's collect flag.
     */
    static JSONObject articleDetail(JSONObject article, JSONObject d, JSONObject viewer) {
        JSONObject o = articleView(article, d, viewer);
        JSONArray pictures = o.getJSONArray("pictures");
        o.put("coverImage", pictures.isEmpty() ? null : pictures.get(0));
        o.put("isCollected", collected(d, viewer, "articleId", article.get("articleId")) ? 1 : 0);
        JSONObject combo = find(list(d, "products"), "productId", article.get("productId"));
        o.put("combosSummaries", combo == null ? null : productView(combo, d));
        JSONObject seller = merchant(article, d);
        List<JSONObject> others = new ArrayList<>();
        for (JSONObject product : list(d, "products")) {
            if (seller != null && product.getLongValue("sellerId") == seller.getLongValue("sellerId")
                    && product.getIntValue("category") == 1 && product != combo) {
                others.add(productView(product, d));
            }
        }
        o.put("otherCombos", others);
        o.put("otherCombosCount", others.size());
        return o;
    }

    /** The seller of a case or work: its combo's seller, else the seller whose account wrote it. */
    static JSONObject merchant(JSONObject article, JSONObject d) {
        JSONObject combo = find(list(d, "products"), "productId", article.get("productId"));
        if (combo != null) {
            return find(list(d, "sellers"), "sellerId", combo.get("sellerId"));
        }
        return find(list(d, "sellers"), "userId", article.get("userId"));
    }

    /** The comments of the article and up to four other cases and works. */
    static JSONObject otherDetail(JSONObject article, JSONObject d, JSONObject viewer) {
        JSONArray comments = new JSONArray();
        for (JSONObject c : list(d, "comments")) {
            if (c.getLongValue("articleId") == article.getLongValue("articleId")) {
                JSONObject comment = without(c, "articleId", "userId");
                JSONObject author = find(list(d, "users"), "guid", c.get("userId"));
                comment.put("user", author == null ? null : userView(author, d, viewer));
                comments.add(comment);
            }
        }
        List<JSONObject> others = new ArrayList<>();
        for (JSONObject a : list(d, "articles")) {
            int category = a.getIntValue("category");
            if ((category == 4 || category == 6) && a != article && others.size() < 4) {
                others.add(articleView(a, d, viewer));
            }
        }
        JSONObject o = new JSONObject(true);
        o.put("commentList", comments);
        o.put("commentCount", Math.max(comments.size(), article.getIntValue("commentCount")));
        o.put("otherRecList", others);
        return o;
    }

    static boolean collected(JSONObject d, JSONObject viewer, String idField, Object id) {
        for (JSONObject c : list(d, "collects")) {
            if (viewer != null && c.getLongValue("userId") == viewer.getLongValue("guid") && String.valueOf(id).equals(c.getString(idField))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Collects (add) or uncollects an item of the collection for the signed-in user, once; the
     * item's collectedCount follows.
     */
    static Object collect(JSONObject p, JSONObject d, String collection, String idField, String missing, boolean add) {
        JSONObject user = currentUser(p, d);
        JSONObject item = require(list(d, collection), idField, p.get(idField), missing);
        boolean had = collected(d, user, idField, item.get(idField));
        if (add && !had) {
            JSONObject c = new JSONObject(true);
            c.put("userId", user.get("guid"));
            c.put(idField, item.get(idField));
            c.put("category", p.getIntValue("category"));
            collection(d, "collects").add(c);
            item.put("collectedCount", item.getIntValue("collectedCount") + 1);
        } else if (!add && had) {
            collection(d, "collects").removeIf(c -> ((JSONObject) c).getLongValue("userId") == user.getLongValue("guid")
                    && item.getString(idField).equals(((JSONObject) c).getString(idField)));
            item.put("collectedCount", Math.max(0, item.getIntValue("collectedCount") - 1));
        }
        return null;
    }

    /**
     * Stores one appointment of the signed-in user per seller, in the shape that PlaceRoutes'
     * 我的预约 reads (guid, sellerId, appointType, appointPhone, objectId, appointTime). A mobile
     * number is needed (the user's own when none is sent), and the same seller and object can't
     * be appointed twice; an appointed product's appointCount goes up. A phone sent with no
     * sign-in (an activity page's sign-up) appoints under that phone alone, with no guid.
     */
    static Object appoint(JSONObject p, JSONObject d, List<Object> sellerIds, int appointType) {
        JSONObject user = p.containsKey("appointPhone") ? optionalUser(p, d) : currentUser(p, d);
        String phone = p.containsKey("appointPhone") ? p.getString("appointPhone") : user.getString("phone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new ApiError(1, "请输入正确的手机号");
        }
        if (sellerIds.isEmpty() || sellerIds.get(0) == null) {
            throw new ApiError(1, "请选择商家");
        }
        List<JSONObject> made = new ArrayList<>();
        for (Object sellerId : sellerIds) {
            require(list(d, "sellers"), "sellerId", sellerId, "商家不存在");
            for (JSONObject a : list(d, "appointments")) {
                if ((user == null ? a.get("guid") == null && phone.equals(a.getString("appointPhone"))
                        : a.getLongValue("guid") == user.getLongValue("guid")) && String.valueOf(sellerId).equals(a.getString("sellerId"))
                        && a.getLongValue("objectId") == p.getLongValue("objectId") && a.getIntValue("appointType") == appointType
                        && dates(a).equals(dates(p))) {
                    throw new ApiError(1, "您已预约过，商家会尽快联系您");
                }
            }
            JSONObject a = new JSONObject(true);
            a.put("guid", user == null ? null : user.get("guid"));
            a.put("sellerId", sellerId);
            a.put("appointType", appointType);
            a.put("appointPhone", phone);
            a.put("objectId", p.get("objectId"));
            a.put("appointTime", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()));
            a.put("title", p.getString("title"));
            a.put("price", p.get("price"));
            a.put("activityType", p.get("activityType"));
            a.put("lunchDateList", p.get("lunchDateList"));
            a.put("dinnerDateList", p.get("dinnerDateList"));
            a.put("placeCalendar", p.get("placeCalendar"));
            made.add(a);
        }
        collection(d, "appointments").addAll(made);
        JSONObject product = find(list(d, "products"), "productId", p.get("objectId"));
        if (product != null && (appointType == 7 || appointType == 8)) {
            product.put("appointCount", product.getIntValue("appointCount") + 1);
        }
        return new Reply("预约成功，商家会尽快联系您", null);
    }

    /** The dates an appointment asks for: a hall's lunch and dinner dates, or a place's calendar. */
    private static String dates(JSONObject o) {
        return String.valueOf(o.get("lunchDateList")) + o.get("dinnerDateList") + o.get("placeCalendar");
    }
}
