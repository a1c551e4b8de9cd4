package stubs.server;

import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

import static stubs.server.ApiServer.*;

/**
 * The server replacement's endpoints of the chat: the IM token a signed-in user signs in to the IM
 * with (kept per user in "imTokens"); their data is in /stub-data-chat.json.
 */
class ChatRoutes {

    static void register() {
        route("/newIm/newIm/tokenQuery", (p, d) -> {
            // The token is the signed-in user's own; a user_id of someone else is refused.
            JSONObject user = currentUser(p, d);
            if (p.containsKey("user_id") && p.getLongValue("user_id") != user.getLongValue("guid")) {
                throw new ApiError(1, "无权获取该用户的聊天凭证");
            }
            JSONObject token = find(list(d, "imTokens"), "userId", user.get("guid"));
            if (token == null) {
                token = new JSONObject(true);
                token.put("userId", user.get("guid"));
                token.put("token", UUID.randomUUID().toString().replace("-", ""));
                collection(d, "imTokens").add(token);
            }
            return token.getString("token");
        });
    }
}
