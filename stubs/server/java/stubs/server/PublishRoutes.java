package stubs.server;

import static stubs.server.ApiServer.*;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The server replacement's endpoints of the publish screens, the web pages' lists and the players;
 * their data adds /stub-data-publish.json ("vodVideos": the videos of the VOD stand-in).
 */
class PublishRoutes {

    static void register() {
        // ---- posts: topics, friends to @, picture upload, publish ----
        route("/app/api/article/ArticleAction_essayPublish", (p, d) -> {
            JSONObject user = currentUser(p, d);
            String content = p.getString("content") == null ? "" : p.getString("content").trim();
            if (content.isEmpty()) {
                throw new ApiError(1, "帖子内容不能为空");
            }
            // isPublish 0 saves a draft; an articleId finishes the user's own post draft.
            boolean draft = p.containsKey("isPublish") && p.getIntValue("isPublish") == 0;
            if (draft && p.containsKey("score")) {
                throw new ApiError(1, "评价不能存草稿");
            }
            boolean isNew = p.getLongValue("articleId") <= 0;
            JSONObject a = isNew ? newArticle(d, user, 8, p) : ownDraft(d, user, p.get("articleId"), 8);
            if (!isNew && p.getLongValue("topicId") > 0) {
                require(list(d, "topics"), "topicId", p.get("topicId"), "话题不存在");
                a.put("topicIds", new JSONArray(java.util.Collections.singletonList(p.getLongValue("topicId"))));
            }
            a.put("draft", draft);
            a.put("createTime", System.currentTimeMillis());
            if (p.containsKey("score")) {
                // An evaluation (评价) of the seller: a score of 1 to 5 and at least 10 characters.
                JSONObject seller = require(list(d, "sellers"), "sellerId", p.get("sellerId"), "商家不存在");
                if (p.getIntValue("score") < 1 || p.getIntValue("score") > 5 || content.length() < 10) {
                    throw new ApiError(1, "请打分并写下至少10个字的评价");
                }
                a.put("appraise", true);
                a.put("score", p.getIntValue("score"));
                p.put("sellerIds", new JSONArray(java.util.Collections.singletonList(seller.getLongValue("sellerId"))));
            }
            a.put("content", content);
            a.put("title", "");
            a.put("pictures", p.getJSONArray("pictures") == null ? new JSONArray() : p.getJSONArray("pictures"));
            a.put("sellerIds", p.getJSONArray("sellerIds") == null ? new JSONArray() : p.getJSONArray("sellerIds"));
            a.put("atUserIds", p.getJSONArray("atUserIds"));
            a.put("address", p.getString("address"));
            a.put("videoCover", p.getString("videoCover"));
            if (p.getString("aliVideoId") != null) {
                // A video post: the VOD stand-in now plays the uploaded video.
                a.put("aliVideoId", p.getString("aliVideoId"));
                JSONObject video = new JSONObject(true);
                video.put("videoId", p.getString("aliVideoId"));
                video.put("playURL", "{host}/videos/" + p.getString("aliVideoId"));
                collection(d, "vodVideos").add(video);
            }
            if (isNew) {
                collection(d, "articles").add(a);
            }
            return null;
        });
        route("/app/api/article/ArticleAction_addTopic", (p, d) -> {
            JSONObject user = currentUser(p, d);
            String name = p.getString("topicName") == null ? "" : p.getString("topicName").trim();
            if (name.isEmpty() || name.length() > 20) {
                throw new ApiError(1, "话题名称应为1-20个字");
            }
            JSONObject topic = find(list(d, "topics"), "name", name);
            if (topic == null) {
                topic = new JSONObject(true);
                topic.put("topicId", nextId(d, "topics", "topicId"));
                topic.put("name", name);
                topic.put("desc", "");
                topic.put("imgUrl", "{host}/pics/topic-" + topic.get("topicId") + ".png");
                topic.put("type", 1);
                collection(d, "topics").add(topic);
            }
            return topicView(topic, d, user);
        });
        routeIfAbsent("/app/api/seller/SellerAction_queryEssayList", (p, d) ->
                // The evaluations of the seller, newest first.
                articles(p, d, 0, a -> a.getBooleanValue("appraise") && ids(a, "sellerIds").contains(p.getLongValue("sellerId"))));
        routeIfAbsent("/app/api/user/FocusRecommentAction_queryFocusRecommentInfo", (p, d) -> {
            // category 3: the topics the user does not follow yet.
            JSONObject viewer = optionalUser(p, d);
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject t : list(d, "topics")) {
                if (!follows(d, viewer, 3, t.get("topicId"))) {
                    out.add(topicView(t, d, viewer));
                }
            }
            return page(out, p);
        });
        route("/app/api/user/FocusAction_myFocusFriends", (p, d) -> {
            // The users the user follows who follow the user back.
            JSONObject user = currentUser(p, d);
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject u : list(d, "users")) {
                if (follows(d, user, 1, u.get("guid")) && follows(d, u, 1, user.get("guid"))) {
                    out.add(userView(u, d, user));
                }
            }
            return page(out, p);
        });
        route("/app/api/search/UserSearchAction_searchAtUserList", (p, d) -> {
            JSONObject user = currentUser(p, d);
            String keyword = p.getString("searchText") == null ? "" : p.getString("searchText").trim();
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject u : list(d, "users")) {
                if (!keyword.isEmpty() && u.getLongValue("guid") != user.getLongValue("guid")
                        && u.getString("nickName") != null && u.getString("nickName").contains(keyword)) {
                    found.add(userView(u, d, user));
                }
            }
            JSONObject resp = new JSONObject(true);
            resp.put("user", page(found, p));
            return resp;
        });
        // STS tokens of the OSS and VOD stand-ins: an uploaded object is served at accessURL + key.
        route("/app/api/user/UserInfoAction_getToken", (p, d) -> stsToken(currentUser(p, d), "pic"));
        route("/app/api/user/UserInfoAction_getUploadVideoToken", (p, d) -> stsToken(currentUser(p, d), "video"));

        // ---- diaries: publish or save as a draft, the drafts ----
        route("/app/api/article/ArticleAction_diaryPublish", (p, d) -> {
            JSONObject user = currentUser(p, d);
            boolean publish = p.getIntValue("isPublish") == 1;
            String title = p.getString("title") == null ? "" : p.getString("title").trim();
            String content = p.getString("content") == null ? "" : p.getString("content").trim();
            if (publish && (title.isEmpty() || content.isEmpty())) {
                throw new ApiError(1, "请填写日记标题和内容");
            }
            JSONObject a = p.getLongValue("articleId") > 0 ? ownDraft(d, user, p.get("articleId"), 7) : null;
            int stage = p.getIntValue("weddingSecondStage") > 0 ? p.getIntValue("weddingSecondStage") : p.getIntValue("weddingStage");
            if (stage == 0 && a != null) {
                // A draft finished without a stage keeps its own.
                stage = a.getIntValue("stageTagId");
            }
            if (stageTopic(d, stage) == null) {
                throw new ApiError(1, "请选择日记阶段");
            }
            if (a == null) {
                a = newArticle(d, user, 7, p);
                a.put("sellerIds", new JSONArray());
                a.put("pictures", new JSONArray());
                collection(d, "articles").add(a);
            }
            JSONArray covers = p.getJSONArray("coverPictures");
            if (covers != null && covers.size() != 3) {
                throw new ApiError(1, "请选择3张封面图");
            }
            if (covers != null) {
                a.put("covers", covers);
            }
            if (p.getJSONArray("pictures") != null) {
                a.put("pictures", p.getJSONArray("pictures"));
            }
            a.put("stageTagId", stage);
            a.put("title", title);
            a.put("content", content);
            a.put("draft", !publish);
            a.put("createTime", System.currentTimeMillis());
            return new JSONObject();
        });
        route("/app/api/user/bride/UserBrideNoteAction_findDraftNoteList", (p, d) -> {
            JSONObject user = currentUser(p, d);
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject a : list(d, "articles")) {
                if (a.getBooleanValue("draft") && a.getLongValue("userId") == user.getLongValue("guid")) {
                    JSONObject o = articleView(a, d, user);
                    o.put("content", a.getString("content"));
                    out.add(o);
                }
            }
            // Newest first; the text as written.
            out.sort((x, y) -> Long.compare(y.getLongValue("createTime"), x.getLongValue("createTime")));
            return page(out, p);
        });
        route("/app/api/article/bride/BrideNoteAction_getDraftNote", (p, d) -> {
            JSONObject user = currentUser(p, d);
            JSONObject a = ownDraft(d, user, p.get("articleId"), 0);
            JSONObject o = articleView(a, d, user);
            o.put("content", a.getString("content"));
            return o;
        });

        // ---- players: the VOD stand-in's play info ----
        route("/vod/getPlayInfo", (p, d) -> {
            // Answers with a single playURL, the one stored for the video, and nothing else;
            // Alibaba Cloud VOD's GetPlayInfo instead returns a PlayInfoList of one or more
            // streams together with the video's base info.
            JSONObject video = require(list(d, "vodVideos"), "videoId", p.getString("videoId"), "视频不存在");
            JSONObject resp = new JSONObject(true);
            resp.put("playURL", video.getString("playURL"));
            return resp;
        });
    }

    /**
     * The HTML of the H5 page at the path ("h5Pages": path, title, body), or null. The page calls
     * the app through its JsBridge ("android").
     */
    static String html(JSONObject d, String path) {
        JSONObject page = find(list(d, "h5Pages"), "path", path);
        return page == null ? null : "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + page.getString("title")
                + "</title></head><body><h1>" + page.getString("title") + "</h1>" + page.getString("body") + "</body></html>";
    }

    static void routeIfAbsent(String path, Api api) {
        if (!ROUTES.containsKey(path)) {
            route(path, api);
        }
    }

    /** A new article of the user: its id, category, author, place, topic and time. */
    static JSONObject newArticle(JSONObject d, JSONObject user, int category, JSONObject p) {
        JSONObject a = new JSONObject(true);
        a.put("articleId", nextId(d, "articles", "articleId"));
        a.put("category", category);
        a.put("userId", user.get("guid"));
        a.put("locationId", p.getIntValue("locationId") > 0 ? p.getIntValue("locationId") : user.getIntValue("cityId"));
        JSONArray topicIds = new JSONArray();
        if (p.getLongValue("topicId") > 0) {
            require(list(d, "topics"), "topicId", p.get("topicId"), "话题不存在");
            topicIds.add(p.getLongValue("topicId"));
        }
        a.put("topicIds", topicIds);
        a.put("praisedCount", 0);
        a.put("commentCount", 0);
        a.put("readCount", 0);
        a.put("collectedCount", 0);
        a.put("createTime", System.currentTimeMillis());
        return a;
    }

    /** The user's own draft of the category (0: any), or the error "草稿不存在". */
    static JSONObject ownDraft(JSONObject d, JSONObject user, Object articleId, int category) {
        JSONObject a = require(list(d, "articles"), "articleId", articleId, "草稿不存在");
        if (!a.getBooleanValue("draft") || a.getLongValue("userId") != user.getLongValue("guid")
                || (category != 0 && a.getIntValue("category") != category)) {
            throw new ApiError(1, "草稿不存在");
        }
        return a;
    }

    static long nextId(JSONObject d, String name, String idField) {
        long max = 0;
        for (JSONObject o : list(d, name)) {
            max = Math.max(max, o.getLongValue(idField));
        }
        return max + 1;
    }

    /**
     * Returns the same fixed key, secret and security strings for every user and call, with the
     * expiration one hour after the request and the user used only in the object key prefix;
     * Alibaba Cloud STS instead issues freshly generated temporary credentials and a security
     * token for each request.
     */
    static JSONObject stsToken(JSONObject user, String kind) {
        JSONObject t = new JSONObject(true);
        t.put("accessKeyId", "stub-key");
        t.put("accessKeySecret", "stub-secret");
        t.put("security", "stub-security");
        t.put("expiration", System.currentTimeMillis() + 3600_000L);
        t.put("bucketName", "wedding");
        t.put("objectKey", kind + "-" + user.get("guid") + "-");
        t.put("accessURL", "{host}/pics/");
        return t;
    }
}
