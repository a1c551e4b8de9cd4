package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubs.server.ApiServer.*;

/**
 * The server replacement's endpoints of the diary show room (diary book); their data is in /stub-data-diary.json.
 * A diary book is its author's diaries (bookId is the author's guid, as UserRoutes makes the books);
 * "diaryBooks" adds a book's budget (totalMoney), tags and what each diary cost ("costs" by articleId).
 */
class DiaryRoutes {

    static void register() {
        route("/app/api/article/ArticleAction_getDiaryBookDetailInfo", (p, d) -> {
            long bookId = p.getLongValue("diaryBookId");
            List<JSONObject> diaries = UserRoutes.mine(d, bookId, 7);
            if (diaries.isEmpty()) {
                throw new ApiError(1, "日记本不存在");
            }
            // The book reads from its oldest diary on; a stage comes where its first diary does.
            Collections.reverse(diaries);
            JSONObject viewer = optionalUser(p, d);
            JSONObject info = find(list(d, "diaryBooks"), "bookId", bookId);
            JSONObject costs = info == null || info.getJSONObject("costs") == null ? new JSONObject() : info.getJSONObject("costs");
            JSONObject book = UserRoutes.diaryBook(d, bookId, viewer);
            if (info != null) {
                book.putAll(without(info, "costs"));
            }
            Api detail = ROUTES.get("/app/api/article/ArticleAction_getDiaryDetailInfo");
            Map<String, JSONObject> stages = new LinkedHashMap<>();
            Map<String, JSONObject> articleStages = new LinkedHashMap<>();
            JSONArray sellerList = new JSONArray();
            for (JSONObject a : diaries) {
                JSONObject params = (JSONObject) p.clone();
                params.put("articleId", a.get("articleId"));
                JSONObject diary = (JSONObject) detail.call(params, d);
                int price = costs.getIntValue(a.getString("articleId"));
                diary.put("price", price);
                diary.put("totalUsePercent", book.getIntValue("totalMoney") > 0 ? (double) price / book.getIntValue("totalMoney") : 0);
                diary.put("diaryTime", a.get("createTime"));
                JSONObject topic = diary.getJSONObject("phaseTopic");
                String stage = topic == null ? "" : topic.getString("name");
                stage(stages, stage).getJSONArray("diaryList").add(diary);
                JSONObject article = articleView(a, d, viewer);
                article.put("price", price);
                stage(articleStages, stage).getJSONArray("diaryList").add(article);
                // A copy of its own, as the answer would name a second use of one object by reference.
                JSONObject withSellers = articleView(a, d, viewer);
                withSellers.put("price", price);
                if (!withSellers.getJSONArray("relatedMerchant").isEmpty()) {
                    for (JSONObject seller : list(withSellers.getJSONArray("relatedMerchant"))) {
                        JSONArray products = new JSONArray();
                        for (JSONObject product : list(d, "products")) {
                            if (seller.getLongValue("sellerId") == product.getLongValue("sellerId")) {
                                products.add(productView(product, d));
                            }
                        }
                        seller.put("productList", products);
                    }
                    sellerList.add(withSellers);
                }
            }
            // Up to three other authors' books, the latest written first.
            List<JSONObject> all = list(d, "articles");
            all.sort((a, b) -> Long.compare(b.getLongValue("createTime"), a.getLongValue("createTime")));
            Map<Long, JSONObject> others = new LinkedHashMap<>();
            for (JSONObject a : all) {
                if (a.getIntValue("category") == 7 && !a.getBooleanValue("draft") && a.getLongValue("userId") != bookId && others.size() < 3) {
                    others.computeIfAbsent(a.getLongValue("userId"), id -> UserRoutes.diaryBook(d, id, viewer));
                }
            }
            JSONObject resp = new JSONObject(true);
            resp.put("diaryBook", book);
            resp.put("diaryList", new ArrayList<>(stages.values()));
            resp.put("articleList", new ArrayList<>(articleStages.values()));
            resp.put("sellerList", sellerList);
            resp.put("otherBooks", new ArrayList<>(others.values()));
            return resp;
        });
    }

    /** The stage of that name ({name, diaryList}), added to the stages when new. */
    private static JSONObject stage(Map<String, JSONObject> stages, String name) {
        return stages.computeIfAbsent(name, n -> {
            JSONObject stage = new JSONObject(true);
            stage.put("name", n);
            stage.put("diaryList", new JSONArray());
            return stage;
        });
    }
}
