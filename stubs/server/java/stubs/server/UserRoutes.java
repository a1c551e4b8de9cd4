package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

import static stubs.server.ApiServer.*;

/**
 * The server replacement's endpoints of the user screens: sign-in (a stand-in: a verification
 * code is issued per phone and kept in "verificationCodes"; third-party accounts are bound to a
 * user in "thirdPartyAccounts"), the profile, the user's homepage lists, collections, published
 * articles, follows and messages. Their data may add /stub-data-user.json.
 */
class UserRoutes {
    private static final Random RANDOM = new Random();

    static void register() {
        // ---- sign-in ----
        route("/app/api/user/UserInfoAction_getVerificationCode", (p, d) -> {
            String phone = phone(p);
            collection(d, "verificationCodes").removeIf(c -> phone.equals(((JSONObject) c).getString("phone")));
            JSONObject code = new JSONObject(true);
            code.put("phone", phone);
            code.put("code", String.format("%04d", RANDOM.nextInt(10000)));
            code.put("codeType", p.getIntValue("codeType"));
            collection(d, "verificationCodes").add(code);
            return null;
        });
        route("/app/api/user/UserInfoAction_login", (p, d) -> signedIn(userOfPhone(d, checkCode(p, d), null)));
        route("/app/api/user/UserInfoAction_thirdPartyLogin", (p, d) -> {
            // Without a phone: the user bound to the account, or no user (the app asks for a
            // phone). With a phone and its code: the account is bound to that phone's user.
            String openId = p.getString("openId");
            if (openId == null || openId.isEmpty()) {
                throw new ApiError(1, "授权失败");
            }
            JSONObject account = find(list(d, "thirdPartyAccounts"), "openId", openId);
            if (!p.containsKey("phone")) {
                JSONObject user = account == null ? null : find(list(d, "users"), "guid", account.get("userId"));
                return user == null ? new JSONObject() : signedIn(user);
            }
            JSONObject user = userOfPhone(d, checkCode(p, d), p.getString("nickName"));
            if (account == null) {
                account = new JSONObject(true);
                account.put("openId", openId);
                account.put("loginType", p.getIntValue("loginType"));
                collection(d, "thirdPartyAccounts").add(account);
            }
            account.put("userId", user.get("guid"));
            return signedIn(user);
        });
        route("/app/api/user/UserInfoAction_logout", (p, d) -> {
            currentUser(p, d);
            return null;
        });

        // ---- profile ----
        route("/app/api/user/UserInfoAction_updateNickName", (p, d) -> {
            JSONObject user = currentUser(p, d);
            String name = p.getString("nickName") == null ? "" : p.getString("nickName").trim();
            if (name.isEmpty() || name.length() > 16) {
                throw new ApiError(1, "昵称须为1到16个字");
            }
            user.put("nickName", name);
            // The app takes the nickname as saved only on the message "成功".
            throw new ApiError(0, "成功");
        });
        route("/app/api/user/UserInfoAction_updateHeadImage", (p, d) -> {
            currentUser(p, d).put("headImage", p.getString("headImage"));
            return null;
        });
        route("/app/api/user/updateUserInfo", (p, d) -> {
            JSONObject user = currentUser(p, d);
            for (String key : new String[]{"headImage", "sex", "marryDate", "birthDay"}) {
                if (p.get(key) != null) {
                    user.put(key, p.get(key));
                }
            }
            if (p.getJSONArray("prepareMatters") != null) {
                user.put("userMaterList", p.getJSONArray("prepareMatters"));
            }
            // The home place: ids and their names from the location tree.
            String[][] places = {{"provinceId", "proviceName"}, {"cityId", "cityName"}, {"districtId", "districtName"}};
            for (String[] place : places) {
                JSONObject location = findLocation(list(d, "locations"), p.getIntValue(place[0]));
                if (location != null) {
                    user.put(place[0], location.get("locationId"));
                    user.put(place[1], location.get("locationName"));
                }
            }
            return null;
        });

        // ---- homepage ----
        route("/app/api/article/ArticleAction_getDiaryList", (p, d) -> {
            // The user's diary book: the diaries grouped by stage, stages in the data's order.
            JSONObject viewer = optionalUser(p, d);
            require(list(d, "users"), "guid", p.get("userId"), "用户不存在");
            Map<Integer, JSONArray> stages = new LinkedHashMap<>();
            JSONArray topics = new JSONArray();
            for (JSONObject a : mine(d, p.getLongValue("userId"), 7)) {
                JSONObject view = articleView(a, d, viewer);
                JSONObject topic = view.getJSONObject("phaseTopic");
                int stage = topic == null ? 0 : topic.getIntValue("topicId");
                if (!stages.containsKey(stage) && topic != null) {
                    topics.add(topic);
                }
                stages.computeIfAbsent(stage, k -> new JSONArray()).add(view);
            }
            JSONArray diaryList = new JSONArray();
            for (JSONArray diaries : stages.values()) {
                JSONObject stage = new JSONObject(true);
                stage.put("diaryList", diaries);
                diaryList.add(stage);
            }
            JSONObject book = new JSONObject(true);
            JSONObject info = new JSONObject(true);
            info.put("topics", topics);
            book.put("diaryBook", info);
            book.put("diaryList", diaryList);
            return book;
        });
        route("/app/api/user/ReleaseEssayAction_myReleaseEssay", (p, d) -> {
            long userId = p.getLongValue("userId") > 0 ? p.getLongValue("userId") : currentUser(p, d).getLongValue("guid");
            return articles(p, d, 0, a -> a.getLongValue("userId") == userId && ESSAYS.contains(a.getIntValue("category")));
        });

        // ---- collections (collected through MallRoutes' collect endpoints into "collects") ----
        route("/app/api/user/CollectAction_myCollectCaseAndEssay", (p, d) ->
                collectedArticles(p, d, p.getIntValue("category") == 1 ? CASES : ESSAYS));
        route("/app/api/article/bride/MyCollectedBrideNoteActionList", (p, d) -> collectedArticles(p, d, Arrays.asList(7)));
        route("/app/api/user/CollectAction_myCollectProducts", (p, d) -> {
            JSONObject user = currentUser(p, d);
            List<JSONObject> products = new ArrayList<>();
            for (JSONObject product : list(d, "products")) {
                if (MallRoutes.collected(d, user, "productId", product.get("productId"))) {
                    products.add(productView(product, d));
                }
            }
            return page(products, p);
        });
        route("/app/api/article/ArticleAction_getDiaryBookListWithCollection", (p, d) -> {
            // The diary books (one per author, bookId the author's id) holding a collected diary.
            JSONObject user = currentUser(p, d);
            Map<Long, JSONObject> books = new LinkedHashMap<>();
            for (JSONObject a : list(d, "articles")) {
                if (a.getIntValue("category") == 7 && !a.getBooleanValue("draft")
                        && MallRoutes.collected(d, user, "articleId", a.get("articleId"))) {
                    books.computeIfAbsent(a.getLongValue("userId"), id -> diaryBook(d, id, user));
                }
            }
            return page(new ArrayList<>(books.values()), p);
        });

        // ---- published ----
        route("/app/api/user/UserReleaseAction_findMyReleaseList", (p, d) -> {
            long guid = currentUser(p, d).getLongValue("guid");
            List<Integer> categories = p.getIntValue("type") == 0 ? Arrays.asList(7) : ESSAYS;
            return articles(p, d, 0, a -> a.getLongValue("userId") == guid && categories.contains(a.getIntValue("category")));
        });
        route("/app/api/article/deleteDiary", (p, d) -> deleteOwn(p, d, Arrays.asList(7), "日记不存在"));
        route("/app/api/article/deleteEssay", (p, d) -> deleteOwn(p, d, ESSAYS, "帖子不存在"));

        // ---- messages ----
        route("/app/api/user/AtMeAction_atMeList", (p, d) -> {
            long guid = currentUser(p, d).getLongValue("guid");
            return articles(p, d, 0, a -> ids(a, "atUserIds").contains(guid));
        });
        route("/app/api/user/AllMessageAction_queryUserAllMessageByUserIdAndMessageType", (p, d) -> {
            JSONObject user = currentUser(p, d);
            int type = p.getIntValue("messageType");
            if (type < 1 || type > 3) {
                throw new ApiError(1, "消息类型错误");
            }
            List<JSONObject> messages = type == 1 ? commentMessages(d, user) : type == 2 ? praiseMessages(d, user) : fanMessages(d, user);
            messages.sort((a, b) -> Long.compare(b.getLongValue("sendTime"), a.getLongValue("sendTime")));
            return page(messages, p);
        });
        route("/app/api/user/FocusAction_queryUserFocusByUserIdAndFocusType", (p, d) -> {
            // What the user follows, newest follow first: focusType 1 users, 2 sellers, 3 topics.
            JSONObject user = currentUser(p, d);
            int type = p.getIntValue("focusType");
            if (type < 1 || type > 3) {
                throw new ApiError(1, "关注类型错误");
            }
            String[] kind = {"users", "sellers", "topics"};
            String[] id = {"guid", "sellerId", "topicId"};
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject f : list(d, "follows")) {
                JSONObject o = f.getLongValue("userId") == user.getLongValue("guid") && f.getIntValue("focusCategory") == type
                        ? find(list(d, kind[type - 1]), id[type - 1], f.get("focusObject")) : null;
                if (o != null) {
                    out.add(0, type == 1 ? userView(o, d, user) : type == 2 ? sellerView(o, d, user) : topicView(o, d, user));
                }
            }
            return page(out, p);
        });
        route("/app/api/user/FocusAction_queryMyfans", (p, d) -> {
            JSONObject user = currentUser(p, d);
            List<JSONObject> fans = new ArrayList<>();
            for (JSONObject f : list(d, "follows")) {
                if (f.getIntValue("focusCategory") == 1 && f.getLongValue("focusObject") == user.getLongValue("guid")) {
                    JSONObject fan = find(list(d, "users"), "guid", f.get("userId"));
                    if (fan != null) {
                        fans.add(userView(fan, d, user));
                    }
                }
            }
            return page(fans, p);
        });
    }

    /** Posts and long articles; cases and works. */
    static final List<Integer> ESSAYS = Arrays.asList(8, 9);
    static final List<Integer> CASES = Arrays.asList(4, 6);

    /** The phone param, which must be a mobile number. */
    static String phone(JSONObject p) {
        String phone = p.getString("phone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new ApiError(1, "手机号码不正确");
        }
        return phone;
    }

    /** The phone whose last issued code the request carries; the code is used up. */
    static String checkCode(JSONObject p, JSONObject d) {
        String phone = phone(p);
        JSONObject code = find(list(d, "verificationCodes"), "phone", phone);
        if (code == null || !code.getString("code").equals(p.getString("code"))) {
            throw new ApiError(1, "验证码错误");
        }
        collection(d, "verificationCodes").remove(code);
        return phone;
    }

    /** The user of the phone; a new user (named by nickName, else by the phone) when none. */
    static JSONObject userOfPhone(JSONObject d, String phone, String nickName) {
        JSONObject user = find(list(d, "users"), "phone", phone);
        if (user == null) {
            long guid = 1000;
            for (JSONObject u : list(d, "users")) {
                guid = Math.max(guid, u.getLongValue("guid"));
            }
            user = new JSONObject(true);
            user.put("guid", guid + 1);
            user.put("nickName", nickName == null || nickName.isEmpty() ? "新人" + phone.substring(7) : nickName);
            user.put("phone", phone);
            user.put("token", "token-" + (guid + 1));
            user.put("certificateStatus", 3);
            user.put("status", 3);
            user.put("userMaterList", new JSONArray());
            collection(d, "users").add(user);
        }
        return user;
    }

    /** The LoginBean: the user as its owner sees it, with the session token. */
    static JSONObject signedIn(JSONObject user) {
        JSONObject o = without(user);
        JSONObject resp = new JSONObject(true);
        resp.put("user", o);
        return resp;
    }

    static JSONObject findLocation(List<JSONObject> nodes, int id) {
        for (JSONObject n : nodes) {
            JSONObject found = n.getIntValue("locationId") == id ? n : findLocation(list(n.getJSONArray("locationList")), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The user's published articles of the category, newest first. */
    static List<JSONObject> mine(JSONObject d, long userId, int category) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : list(d, "articles")) {
            if (a.getLongValue("userId") == userId && a.getIntValue("category") == category && !a.getBooleanValue("draft")) {
                out.add(a);
            }
        }
        out.sort((a, b) -> Long.compare(b.getLongValue("createTime"), a.getLongValue("createTime")));
        return out;
    }

    static List<JSONObject> collectedArticles(JSONObject p, JSONObject d, List<Integer> categories) {
        JSONObject user = currentUser(p, d);
        Predicate<JSONObject> filter = a -> categories.contains(a.getIntValue("category"))
                && MallRoutes.collected(d, user, "articleId", a.get("articleId"));
        return articles(p, d, 0, filter);
    }

    /** A DiaryBookADs of the author's diaries: the newest diary's title and pictures. */
    static JSONObject diaryBook(JSONObject d, long authorId, JSONObject viewer) {
        List<JSONObject> diaries = mine(d, authorId, 7);
        JSONObject book = new JSONObject(true);
        book.put("bookId", authorId);
        book.put("title", diaries.get(0).getString("title"));
        book.put("coverImages", pictures(diaries.get(0).getJSONArray("pictures")));
        int comments = 0;
        int praises = 0;
        for (JSONObject a : diaries) {
            comments += a.getIntValue("commentCount");
            praises += a.getIntValue("praisedCount");
        }
        book.put("commentCount", comments);
        book.put("praisedCount", praises);
        book.put("user", userView(find(list(d, "users"), "guid", authorId), d, viewer));
        return book;
    }

    /** Deletes the signed-in user's own article of the categories, with its collects and praises. */
    static Object deleteOwn(JSONObject p, JSONObject d, List<Integer> categories, String missing) {
        JSONObject user = currentUser(p, d);
        JSONObject article = require(list(d, "articles"), "articleId", p.get("articleId"), missing);
        if (!categories.contains(article.getIntValue("category"))) {
            throw new ApiError(1, missing);
        }
        if (article.getLongValue("userId") != user.getLongValue("guid")) {
            throw new ApiError(1, "只能删除自己发布的内容");
        }
        collection(d, "articles").remove(article);
        for (String name : new String[]{"collects", "praises"}) {
            collection(d, name).removeIf(o -> article.getString("articleId").equals(((JSONObject) o).getString("articleId")));
        }
        return null;
    }

    /** A PollMessagePojo from the sender about the article (and comment, when given). */
    static JSONObject message(JSONObject d, JSONObject viewer, Object senderId, long time, JSONObject article, JSONObject comments) {
        JSONObject m = new JSONObject(true);
        JSONObject sender = find(list(d, "users"), "guid", senderId);
        m.put("sendUser", sender == null ? null : userView(sender, d, viewer));
        m.put("sendTime", time);
        m.put("comments", comments);
        if (article != null) {
            m.put("article", articleView(article, d, viewer));
        }
        return m;
    }

    /** Comments by others on the user's articles, or answering the user's comments. */
    static List<JSONObject> commentMessages(JSONObject d, JSONObject user) {
        long guid = user.getLongValue("guid");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : list(d, "comments")) {
            JSONObject article = find(list(d, "articles"), "articleId", c.get("articleId"));
            JSONObject parent = find(list(d, "comments"), "commentId", c.get("pCommentId"));
            boolean toMe = parent != null ? parent.getLongValue("userId") == guid : article != null && article.getLongValue("userId") == guid;
            if (!toMe || c.getLongValue("userId") == guid) {
                continue;
            }
            JSONObject comments = new JSONObject(true);
            comments.put("currentCommentId", c.get("commentId"));
            comments.put("currentCommentContent", c.get("content"));
            if (parent != null) {
                comments.put("pCommentId", parent.get("commentId"));
                comments.put("pCommentContent", parent.get("content"));
                comments.put("pCommentUserId", parent.get("userId"));
                comments.put("pCommenUserNickname", user.get("nickName"));
            }
            out.add(message(d, user, c.get("userId"), c.getLongValue("createTime"), article, comments));
        }
        return out;
    }

    /** Praises by others of the user's articles. */
    static List<JSONObject> praiseMessages(JSONObject d, JSONObject user) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject pr : list(d, "praises")) {
            JSONObject article = find(list(d, "articles"), "articleId", pr.get("articleId"));
            if (article != null && article.getLongValue("userId") == user.getLongValue("guid")
                    && pr.getLongValue("userId") != user.getLongValue("guid")) {
                out.add(message(d, user, pr.get("userId"), pr.getLongValue("createTime"), article, null));
            }
        }
        return out;
    }

    /** The users who follow the user. */
    static List<JSONObject> fanMessages(JSONObject d, JSONObject user) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject f : list(d, "follows")) {
            if (f.getIntValue("focusCategory") == 1 && f.getLongValue("focusObject") == user.getLongValue("guid")) {
                out.add(message(d, user, f.get("userId"), f.getLongValue("createTime"), null, null));
            }
        }
        return out;
    }
}
