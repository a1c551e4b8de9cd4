package stubs.server;

import static stubs.server.ApiServer.*;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The server replacement's endpoints of the place screens; their data may add
 * /stub-data-place.json.
 */
class PlaceRoutes {

    static void register() {
        // 找场地: the places (sellers of first category 2) in the location, narrowed by the
        // picked tags (topic1..topic4 against the place's placeTopics), tables, price and free
        // date (档期), sorted.
        route("/app/api/seller/SellerAction_placeSellerList", (p, d) -> {
            JSONObject filter = d.getJSONObject("placeFilter");
            JSONObject topics = p.getJSONObject("topics");
            List<JSONObject> places = new ArrayList<>();
            for (JSONObject s : list(d, "sellers")) {
                int place = s.getIntValue("areaId") > 0 ? s.getIntValue("areaId") : s.getIntValue("cityId");
                if (s.getIntValue("sellerCategoryFirstId") != 2 || !within(d, place, p.getIntValue("locationId"))
                        || !hasTopics(s, topics)
                        || !inRanges(s.getIntValue("tableMax"), p.getJSONArray("tableRanges"), filter == null ? null : filter.getJSONArray("tableRangeList"))
                        || !inRanges(s.getIntValue("priceMin"), p.getJSONArray("priceRanges"), filter == null ? null
                        : filter.getJSONObject("priceOption").getJSONArray("priceList"))
                        || p.containsKey("date") && fullyBooked(d, s.getLongValue("sellerId"), p.getLongValue("date"))) {
                    continue;
                }
                places.add(sellerView(s, d, optionalUser(p, d)));
            }
            String key = p.getIntValue("sort") == 6 ? "appointCount" : p.getIntValue("sort") == 7 ? "appraiseScore"
                    : p.getIntValue("sort") == 10 ? "diaryCount" : p.getIntValue("sort") == 9 ? "averagePrice" : null;
            if (key != null) {
                Comparator<JSONObject> order = Comparator.comparingDouble(s -> s.getDoubleValue(key));
                places.sort(key.equals("averagePrice") ? order : order.reversed());
            }
            return page(places, p);
        });

        // 场地详情: the place as PlaceDetailInfo.
        route("/app/api/seller/SellerAction_placeDetailInfoV1", (p, d) -> {
            JSONObject s = require(list(d, "sellers"), "sellerId", p.get("sellerId"), "场地不存在");
            if (s.getIntValue("sellerCategoryFirstId") != 2) {
                throw new ApiError(1, "场地不存在");
            }
            JSONObject place = sellerView(s, d, optionalUser(p, d));
            place.put("sellerPlaceId", s.get("sellerId"));
            place.put("caseList", new JSONArray());
            place.put("appraiseList", new JSONArray());
            return place;
        });

        // 承办案例: a page of the cases (category 4) that name the place among their sellers.
        route("/app/api/seller/PlaceGetMoreUndertakeCase", (p, d) -> {
            require(list(d, "sellers"), "sellerId", p.get("sellerId"), "场地不存在");
            return articles(p, d, 0, a -> isCase(a, p.getLongValue("sellerId")));
        });

        // Case spaces (灵感): a space's pictures over all cases (space 0 is 全部), or a channel's,
        // or a module's (caseModule3Id).
        route("/app/api/article/ArticleAction_getCaseListBySpaceId", (p, d) -> spaceList(p, d, 0));
        route("/app/api/article/ArticleAction_getCaseListByModule3Id", (p, d) -> spaceList(p, d, 0));
        route("/app/api/channel/ChannelAction_afflatus", (p, d) -> spaceList(p, d, p.getLongValue("channelPageId")));
        route("/app/api/article/ArticleAction_getCaseSpaceHomePage", (p, d) -> {
            JSONObject resp = new JSONObject(true);
            resp.put("recommendSpaceList", page(spaceViews(list(d, "caseSpaces")), p));
            return resp;
        });
        route("/app/api/article/ArticleAction_getCaseContentBySpaceId", (p, d) -> {
            for (JSONObject s : list(d, "caseSpaces")) {
                if (s.getLongValue("articleId") == p.getLongValue("articleId")
                        && (p.getLongValue("spaceId") <= 0 || s.getLongValue("spaceId") == p.getLongValue("spaceId"))) {
                    return s.getJSONArray("nodes");
                }
            }
            throw new ApiError(1, "案例不存在");
        });
        route("/app/api/article/ArticleAction_getCaseModule3InfoByArticle", (p, d) -> {
            // The case's space of the module (caseModule3Id; 0: its first).
            JSONObject s = null;
            for (JSONObject space : list(d, "caseSpaces")) {
                if (s == null && space.getLongValue("articleId") == p.getLongValue("articleId")
                        && (p.getIntValue("caseModule3Id") <= 0 || space.getIntValue("caseModule3Id") == p.getIntValue("caseModule3Id"))) {
                    s = space;
                }
            }
            if (s == null) {
                throw new ApiError(1, "案例不存在");
            }
            JSONObject resp = new JSONObject(true);
            resp.put("caseModule3Id", s.get("caseModule3Id"));
            resp.put("caseModule3Name", s.get("caseModule3Name"));
            resp.put("caseContentNodes", s.get("nodes"));
            return resp;
        });

        // 预约 is stored by MallRoutes' SellerAction_appointSellerV1 into "appointments".
        // 我的预约: the user's appointments, newest first, grouped by day.
        route("/app/api/user/AppointSellerAction_userAppointSellerInfo", (p, d) -> {
            JSONObject user = currentUser(p, d);
            Map<String, JSONObject> groups = new LinkedHashMap<>();
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject a : list(d, "appointments")) {
                if (a.getLongValue("guid") == user.getLongValue("guid")) {
                    mine.add(0, a);
                }
            }
            for (JSONObject a : mine) {
                JSONObject group = groups.computeIfAbsent(a.getString("appointTime"), t -> {
                    JSONObject g = new JSONObject(true);
                    g.put("appointTime", t);
                    g.put("sellerList", new JSONArray());
                    return g;
                });
                JSONObject s = find(list(d, "sellers"), "sellerId", a.get("sellerId"));
                JSONObject info = new JSONObject(true);
                for (String k : new String[]{"sellerId", "sellerName", "headImage", "sellerCategoryFirstId",
                        "sellerCategoryFirstName", "phone"}) {
                    info.put(k, s.get(k));
                }
                group.getJSONArray("sellerList").add(info);
            }
            JSONObject q = (JSONObject) p.clone();
            q.put("pageNum", Math.max(1, p.getIntValue("pageNum")));
            return page(new ArrayList<>(groups.values()), q);
        });
    }

    /** Whether the article is a case (category 4) that names the seller among its sellers. */
    private static boolean isCase(JSONObject a, long sellerId) {
        return a.getIntValue("category") == 4 && ids(a, "sellerIds").contains(sellerId);
    }

    /** Whether the place carries, for each topic list given, at least one of its tags. */
    private static boolean hasTopics(JSONObject place, JSONObject topics) {
        if (topics == null) {
            return true;
        }
        JSONObject own = place.getJSONObject("placeTopics");
        for (String key : topics.keySet()) {
            JSONArray tags = own == null ? null : own.getJSONArray(key);
            boolean any = false;
            for (Object tag : topics.getJSONArray(key)) {
                any |= tags != null && tags.contains(tag);
            }
            if (!any) {
                return false;
            }
        }
        return true;
    }

    /**
     * Whether the value lies in one of the picked ranges; a range runs from the next lower max of
     * the config's ranges (exclusive) to its own max.
     */
    private static boolean inRanges(int value, JSONArray picked, JSONArray all) {
        if (picked == null || picked.isEmpty()) {
            return true;
        }
        for (JSONObject range : list(picked)) {
            int max = range.getIntValue("max");
            int min = 0;
            for (JSONObject other : all == null ? new ArrayList<JSONObject>() : list(all)) {
                if (other.getIntValue("max") < max) {
                    min = Math.max(min, other.getIntValue("max"));
                }
            }
            if (value > min && value <= max) {
                return true;
            }
        }
        return false;
    }

    /**
     * A page of the spaces of spaceId (0: all), caseModule3Id (none: any) and channel (0: any), as
     * SpaceList.
     */
    private static JSONObject spaceList(JSONObject p, JSONObject d, long channel) {
        List<JSONObject> spaces = new ArrayList<>();
        for (JSONObject s : list(d, "caseSpaces")) {
            if ((p.getLongValue("spaceId") <= 0 || s.getLongValue("spaceId") == p.getLongValue("spaceId"))
                    && (!p.containsKey("caseModule3Id") || s.getIntValue("caseModule3Id") == p.getIntValue("caseModule3Id"))
                    && (channel <= 0 || s.getJSONArray("channelPageIds").contains((int) channel))) {
                spaces.add(s);
            }
        }
        JSONObject resp = new JSONObject(true);
        resp.put("articleList", page(spaceViews(spaces), p));
        return resp;
    }

    /** RecommendSpace items of the case spaces. */
    private static List<JSONObject> spaceViews(List<JSONObject> spaces) {
        return strip(spaces, "nodes", "channelPageIds", "caseModule3Name");
    }

    /**
     * Whether every hall of the place is booked for lunch and dinner on the day of the time.
     */
    static boolean fullyBooked(JSONObject d, long sellerId, long time) {
        long day = Long.parseLong(new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date(time)));
        List<JSONObject> halls = HotelRoutes.halls(d, sellerId);
        int booked = 0;
        for (JSONObject o : list(d, "placeOrders")) {
            booked += o.getLongValue("date") == day && find(halls, "guid", o.get("guid")) != null ? 1 : 0;
        }
        return !halls.isEmpty() && booked >= 2 * halls.size();
    }
}
