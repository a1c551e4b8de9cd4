package unnamed;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 与自己会话的过滤器：true keeps the session of the latest message off the recent-contact list.
 */
public interface SelfSessionFilter {
    boolean shouldFilter(IMMessage message);
}
