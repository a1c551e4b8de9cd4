package stubs.server;

import static stubs.server.ApiServer.*;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * The server replacement's endpoints of the place (hotel) detail and its sub-screens; their data is in /stub-data-hotel.json:
 * "placeItems" (the halls of a place, with the ids of their cases), "placeMenus" (menus with their
 * dishes) and "placeOrders" (the booked dates of a hall: yyyyMMdd and meal 1 午宴 / 2 晚宴).
 */
class HotelRoutes {

    private static final String DETAIL = "/app/api/seller/SellerAction_placeDetailInfoV1";

    static void register() {
        // 场地详情: PlaceRoutes' place, with its halls, menus, cases, appraises and counts.
        final Api place = ROUTES.get(DETAIL);
        route(DETAIL, (p, d) -> {
            JSONObject o = (JSONObject) place.call(p, d);
            JSONObject seller = find(list(d, "sellers"), "sellerId", o.get("sellerId"));
            long id = seller.getLongValue("sellerId");
            JSONObject viewer = optionalUser(p, d);
            List<JSONObject> halls = halls(d, id);
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject h : halls) {
                items.add(itemView(h));
            }
            o.put("placeItemList", items);
            o.put("placeItemsCount", halls.size());
            o.put("sellerPlaceItemStatus", halls.isEmpty() ? 0 : 1);
            List<JSONObject> menus = new ArrayList<>();
            for (JSONObject m : list(d, "placeMenus")) {
                if (m.getLongValue("sellerId") == id) {
                    menus.add(without(m, "sellerId", "dishesList"));
                }
            }
            o.put("menuList", menus);
            o.put("menuCount", menus.size());
            List<JSONObject> cases = ofSeller(d, id, a -> a.getIntValue("category") == 4);
            o.put("caseList", views(cases, d, viewer));
            o.put("caseCount", cases.size());
            List<JSONObject> appraises = ofSeller(d, id, a -> a.getBooleanValue("appraise"));
            o.put("appraiseList", views(appraises, d, viewer));
            o.put("appraiseCount", appraises.size());
            if (!appraises.isEmpty()) {
                double sum = 0;
                for (JSONObject a : appraises) {
                    sum += a.getIntValue("score");
                }
                o.put("appraiseScore", Math.round(sum * 10 / appraises.size()) / 10.0);
            }
            o.put("diaryCount", ofSeller(d, id, a -> a.getIntValue("category") == 7).size());
            int appointed = 0;
            for (JSONObject a : list(d, "appointments")) {
                appointed += String.valueOf(id).equals(a.getString("sellerId")) ? 1 : 0;
            }
            o.put("appointTotalCount", seller.getIntValue("appointCount") + appointed);
            JSONObject extras = SellerRoutes.extras(d, seller);
            o.put("albumCount", extras.getJSONArray("album") == null ? 0 : extras.getJSONArray("album").size());
            o.put("sellerActiveList", extras.get("sellerActiveList"));
            o.put("coverImage", seller.get("coverImg"));
            o.put("inland", seller.getIntValue("countryId") == 1 ? 1 : 0);
            // 场地特色 and 场地配置: the names of the place's topic4 and topic3 tags.
            o.put("sellerFeatures", tags(d, seller, "topic4", "placeFeatureList"));
            o.put("sellerConfig", tags(d, seller, "topic3", "placeConfigList"));
            return o;
        });

        // 宴会厅详情: a hall with its pictures and the cases held in it.
        route("/app/api/seller/SellerAction_placeItemDetail", (p, d) -> {
            JSONObject hall = hall(p, d);
            JSONObject o = itemView(hall);
            List<JSONObject> cases = new ArrayList<>();
            for (Long id : ids(hall, "caseIds")) {
                JSONObject a = find(list(d, "articles"), "articleId", id);
                if (a != null) {
                    cases.add(a);
                }
            }
            o.put("caseList", views(cases, d, optionalUser(p, d)));
            o.put("caseCount", cases.size());
            return o;
        });

        // A hall's booked dates of a month.
        route("/app/api/seller/SellerAction_placeItemOrders", (p, d) -> {
            JSONObject hall = hall(p, d);
            int month = p.getIntValue("month");
            if (month < 1 || month > 12 || p.getIntValue("year") < 2000) {
                throw new ApiError(1, "日期不正确");
            }
            long from = p.getIntValue("year") * 10000L + month * 100;
            List<JSONObject> orders = new ArrayList<>();
            for (JSONObject o : list(d, "placeOrders")) {
                if (o.getLongValue("guid") == hall.getLongValue("guid") && o.getLongValue("date") > from && o.getLongValue("date") < from + 100) {
                    orders.add(o);
                }
            }
            return calendar(orders, 1);
        });

        // 档期查询 of the whole place: the dates from year to month (both yyyyMMdd, as the app
        // sends them) on which every hall of the place is booked.
        route("/app/api/seller/SellerAction_placeSearchOrder", (p, d) -> {
            JSONObject seller = require(list(d, "sellers"), "sellerId", p.get("sellerId"), "场地不存在");
            long from = p.getLongValue("year");
            long to = p.getLongValue("month");
            if (from < 20000101 || to > 99991231 || from > to) {
                throw new ApiError(1, "日期不正确");
            }
            List<JSONObject> halls = halls(d, seller.getLongValue("sellerId"));
            List<JSONObject> orders = new ArrayList<>();
            for (JSONObject o : list(d, "placeOrders")) {
                if (find(halls, "guid", o.get("guid")) != null && o.getLongValue("date") >= from && o.getLongValue("date") <= to) {
                    orders.add(o);
                }
            }
            return calendar(orders, Math.max(1, halls.size()));
        });

        // 菜单详情: a menu with its dishes, by its id (sent as _id).
        route("/app/api/seller/SellerAction_placeMenuDetail", (p, d) ->
                without(require(list(d, "placeMenus"), "menuId", p.get("_id"), "菜单不存在"), "sellerId"));

        // 场地日记: the diaries that name a place, newest first.
        route("/app/api/seller/SellerAction_placeDiaryList", (p, d) -> articles(p, d, 0, a -> {
            if (a.getIntValue("category") != 7) {
                return false;
            }
            for (Long id : ids(a, "sellerIds")) {
                JSONObject s = find(list(d, "sellers"), "sellerId", id);
                if (s != null && s.getIntValue("sellerCategoryFirstId") == 2) {
                    return true;
                }
            }
            return false;
        }));
    }

    /** The hall of the request's sellerId and guid; an unknown one answers an error. */
    private static JSONObject hall(JSONObject p, JSONObject d) {
        JSONObject hall = find(list(d, "placeItems"), "guid", p.get("guid"));
        if (hall == null || hall.getLongValue("sellerId") != p.getLongValue("sellerId")) {
            throw new ApiError(1, "场地不存在");
        }
        return hall;
    }

    /** A PlaceItem: the hall with its pictures as Picture objects. */
    private static JSONObject itemView(JSONObject hall) {
        JSONObject o = without(hall, "caseIds");
        o.put("images", pictures(hall.getJSONArray("images")));
        return o;
    }

    static List<JSONObject> halls(JSONObject d, long sellerId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject h : list(d, "placeItems")) {
            if (h.getLongValue("sellerId") == sellerId) {
                out.add(h);
            }
        }
        return out;
    }

    /** The seller's articles that pass the filter (drafts left out), newest first. */
    private static List<JSONObject> ofSeller(JSONObject d, long sellerId, java.util.function.Predicate<JSONObject> filter) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : list(d, "articles")) {
            if (!a.getBooleanValue("draft") && ids(a, "sellerIds").contains(sellerId) && filter.test(a)) {
                out.add(a);
            }
        }
        out.sort((a, b) -> Long.compare(b.getLongValue("createTime"), a.getLongValue("createTime")));
        return out;
    }

    private static List<JSONObject> views(List<JSONObject> articles, JSONObject d, JSONObject viewer) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : articles) {
            out.add(articleView(a, d, viewer));
        }
        return out;
    }

    /** Topics ({topicId, name}) of the place's tags of one kind, named by the place filter. */
    private static JSONArray tags(JSONObject d, JSONObject seller, String kind, String names) {
        JSONArray out = new JSONArray();
        JSONObject own = seller.getJSONObject("placeTopics");
        JSONObject filter = d.getJSONObject("placeFilter");
        for (Object tag : own == null || own.getJSONArray(kind) == null ? new JSONArray() : own.getJSONArray(kind)) {
            JSONObject named = filter == null ? null : find(list(filter.getJSONArray(names)), "tagId", tag);
            if (named != null) {
                JSONObject topic = new JSONObject(true);
                topic.put("topicId", tag);
                topic.put("name", named.get("name"));
                out.add(topic);
            }
        }
        return out;
    }

    /** PlaceCalendarData: the dates of the orders booked at least `halls` times per meal. */
    private static JSONObject calendar(List<JSONObject> orders, int halls) {
        JSONObject o = new JSONObject(true);
        String[] keys = {"lunchDateList", "dinnerDateList"};
        for (int meal = 1; meal <= 2; meal++) {
            TreeSet<Long> dates = new TreeSet<>();
            for (JSONObject order : orders) {
                long date = order.getLongValue("date");
                int count = 0;
                for (JSONObject other : orders) {
                    count += other.getLongValue("date") == date && other.getIntValue("meal") == meal ? 1 : 0;
                }
                if (order.getIntValue("meal") == meal && count >= halls) {
                    dates.add(date);
                }
            }
            o.put(keys[meal - 1], new ArrayList<>(dates));
        }
        return o;
    }
}
