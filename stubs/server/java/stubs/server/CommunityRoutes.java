package stubs.server;

import static stubs.server.ApiServer.articles;
import static stubs.server.ApiServer.ids;
import static stubs.server.ApiServer.list;
import static stubs.server.ApiServer.optionalUser;
import static stubs.server.ApiServer.require;
import static stubs.server.ApiServer.route;
import static stubs.server.ApiServer.sellerView;
import static stubs.server.ApiServer.topicView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The server replacement's endpoints of the community screens; their data may add
 * /stub-data-community.json.
 */
class CommunityRoutes {

    static void register() {
        registerPosts();
        // ---- topic page: its head, its diaries, posts and sellers ----
        route("/app/api/topic/findArticleTopicCorrelation", CommunityRoutes::topicHead);
        route("/app/api/article/ArticleAction_topicPage", (p, d) -> {
            JSONObject resp = new JSONObject(true);
            resp.put("topic", topicHead(p, d));
            return resp;
        });
        // orderType 2 is 热门 (most praised first), 3 最新 (newest first); the popular lists
        // (findTopicJour, findTopicInvite) are always the most praised first.
        route("/app/api/topic/findDiaryListByTopicId", (p, d) -> topicNotes(p, d, true, p.getIntValue("orderType") == 2));
        route("/app/api/topic/findTopicJour", (p, d) -> topicNotes(p, d, true, true));
        route("/app/api/topic/findCardListByTopicId", (p, d) -> topicNotes(p, d, false, p.getIntValue("orderType") == 2));
        route("/app/api/topic/findTopicInvite", (p, d) -> topicNotes(p, d, false, true));
        route("/app/api/topic/findSellerListByTopicId", (p, d) -> {
            // The sellers named by the topic's notes, each with how many of its diaries name them:
            // 2 most appointed first, otherwise newest first.
            JSONObject viewer = optionalUser(p, d);
            long topicId = topic(p, d).getLongValue("topicId");
            List<JSONObject> sellers = new ArrayList<>();
            for (Long id : topicSellerIds(topic(p, d), d)) {
                JSONObject s = ApiServer.find(list(d, "sellers"), "sellerId", id);
                if (s != null) {
                    JSONObject o = sellerView(s, d, viewer);
                    o.put("sellerMentionDiaryCount", list(d, "articles").stream().filter(a -> !a.getBooleanValue("draft")
                            && a.getIntValue("category") == 7 && ids(a, "topicIds").contains(topicId)
                            && ids(a, "sellerIds").contains(id)).count());
                    sellers.add(o);
                }
            }
            sellers.sort(p.getIntValue("orderType") == 2 ? (a, b) -> b.getIntValue("appointCount") - a.getIntValue("appointCount")
                    : (a, b) -> Long.compare(b.getLongValue("sellerId"), a.getLongValue("sellerId")));
            return ApiServer.page(sellers, p);
        });
    }

    static void registerPosts() {
        // ---- post and diary detail, comments (collects are MallRoutes' "collects") ----
        route("/app/api/article/ArticleAction_postDetail", (p, d) -> {
            JSONObject viewer = optionalUser(p, d);
            JSONObject o = ApiServer.articleView(article(p, d), d, viewer);
            // ArticleDetail's coverImage is a Picture.
            JSONArray pictures = o.getJSONArray("pictures");
            o.put("coverImage", pictures.isEmpty() ? null : pictures.get(0));
            o.put("isCollected", MallRoutes.collected(d, viewer, "articleId", o.get("articleId")) ? 1 : 0);
            return o;
        });
        route("/app/api/article/ArticleAction_getDiaryDetailInfo", (p, d) -> {
            // A DiaryDetail: its body lists each line of text (type 1), then each picture (type 2),
            // then a video diary's video (type 3).
            JSONObject viewer = optionalUser(p, d);
            JSONObject a = article(p, d);
            if (a.getIntValue("category") != 7) {
                throw new ApiServer.ApiError(1, "日记不存在");
            }
            JSONObject o = ApiServer.articleView(a, d, viewer);
            o.remove("coverImage");
            o.put("isCollected", MallRoutes.collected(d, viewer, "articleId", a.get("articleId")) ? 1 : 0);
            JSONArray content = new JSONArray();
            for (String line : (a.getString("content") == null ? "" : a.getString("content")).split("\n")) {
                JSONObject item = new JSONObject(true);
                item.put("type", 1);
                item.put("text", line);
                content.add(item);
            }
            for (Object picture : o.getJSONArray("pictures")) {
                JSONObject item = new JSONObject(true);
                item.put("type", 2);
                item.put("picture", picture);
                content.add(item);
            }
            if (a.getString("aliVideoId") != null) {
                JSONObject video = new JSONObject(true);
                video.put("aliVideoId", a.getString("aliVideoId"));
                video.put("videoCoverImg", ApiServer.pictures(MallRoutes.one(a.get("videoCover"))).get(0));
                JSONObject item = new JSONObject(true);
                item.put("type", 3);
                item.put("video", video);
                content.add(item);
            }
            JSONObject body = new JSONObject(true);
            body.put("content", content);
            o.put("body", body);
            return o;
        });
        route("/app/api/user/CommentAction_queryCommentsByArticleId", (p, d) -> {
            // The article's comments, newest first, each with its author and the comment it
            // answers (parentComment).
            long articleId = article(p, d).getLongValue("articleId");
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject c : list(d, "comments")) {
                if (c.getLongValue("articleId") == articleId) {
                    JSONObject o = new JSONObject(true);
                    o.put("id", c.get("commentId"));
                    o.put("commentContent", c.get("content"));
                    o.put("createTime", c.get("createTime"));
                    JSONObject u = ApiServer.find(list(d, "users"), "guid", c.get("userId"));
                    o.put("user", u == null ? null : ApiServer.userView(u, d, null));
                    JSONObject parent = ApiServer.find(list(d, "comments"), "commentId", c.get("pCommentId"));
                    if (parent != null) {
                        JSONObject pc = new JSONObject(true);
                        pc.put("id", parent.get("commentId"));
                        pc.put("commentContent", parent.get("content"));
                        JSONObject pu = ApiServer.find(list(d, "users"), "guid", parent.get("userId"));
                        pc.put("user", pu == null ? null : ApiServer.userView(pu, d, null));
                        o.put("parentComment", pc);
                    }
                    found.add(o);
                }
            }
            found.sort((a, b) -> Long.compare(b.getLongValue("createTime"), a.getLongValue("createTime")));
            return ApiServer.page(found, p);
        });
        route("/app/api/user/CommentAction_addComment", (p, d) -> {
            JSONObject user = ApiServer.currentUser(p, d);
            JSONObject article = article(p, d);
            String content = p.getString("commentContent");
            if (content == null || content.trim().isEmpty()) {
                throw new ApiServer.ApiError(1, "评论内容不能为空");
            }
            JSONArray all = ApiServer.collection(d, "comments");
            JSONObject c = new JSONObject(true);
            c.put("commentId", 9000 + all.size() + 1);
            c.put("articleId", article.get("articleId"));
            c.put("userId", user.get("guid"));
            if (p.get("pCommentId") != null) {
                // A reply: the comment it answers, whose author finds it among their messages.
                c.put("pCommentId", p.get("pCommentId"));
            }
            c.put("content", content.trim());
            c.put("createTime", System.currentTimeMillis());
            all.add(c);
            article.put("commentCount", article.getIntValue("commentCount") + 1);
            return null;
        });
    }

    static JSONObject article(JSONObject p, JSONObject d) {
        JSONObject a = require(list(d, "articles"), "articleId", p.get("articleId"), "文章不存在");
        if (a.getBooleanValue("draft")) {
            throw new ApiServer.ApiError(1, "文章不存在");
        }
        return a;
    }

    static JSONObject topic(JSONObject p, JSONObject d) {
        return require(list(d, "topics"), "topicId", p.get("topicId"), "话题不存在");
    }

    /** The Topic with its counts, and the other topics as RecItems (type 3) in articleList. */
    static JSONObject topicHead(JSONObject p, JSONObject d) {
        JSONObject t = topic(p, d);
        JSONObject o = topicView(t, d, optionalUser(p, d));
        o.put("sellerCount", topicSellerIds(t, d).size());
        o.put("cardCount", o.getIntValue("contentCount") - o.getIntValue("diaryCount"));
        JSONArray related = new JSONArray();
        for (JSONObject other : list(d, "topics")) {
            if (other.getLongValue("topicId") != t.getLongValue("topicId")) {
                JSONObject item = new JSONObject(true);
                item.put("type", 3);
                item.put("itemId", other.get("topicId"));
                item.put("title", other.get("name"));
                item.put("image", other.get("imgUrl"));
                related.add(item);
            }
        }
        o.put("articleList", related);
        return o;
    }

    /** A page of the topic's diaries (or its posts and long articles), hot or newest first. */
    static List<JSONObject> topicNotes(JSONObject p, JSONObject d, boolean diaries, boolean hot) {
        long topicId = topic(p, d).getLongValue("topicId");
        return articles(p, d, hot ? 1 : 0, a -> ids(a, "topicIds").contains(topicId)
                && (diaries ? a.getIntValue("category") == 7 : a.getIntValue("category") == 8 || a.getIntValue("category") == 9));
    }

    static Set<Long> topicSellerIds(JSONObject t, JSONObject d) {
        Set<Long> out = new LinkedHashSet<>();
        for (JSONObject a : list(d, "articles")) {
            if (!a.getBooleanValue("draft") && ids(a, "topicIds").contains(t.getLongValue("topicId"))) {
                out.addAll(ids(a, "sellerIds"));
            }
        }
        return out;
    }
}
