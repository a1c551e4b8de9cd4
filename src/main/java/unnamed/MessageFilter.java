package unnamed;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 消息过滤器：true hides the message from the session and its history.
 */
public interface MessageFilter {
    boolean shouldFilter(IMMessage message);
}
