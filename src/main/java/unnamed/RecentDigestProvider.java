package unnamed;

import com.netease.nimlib.sdk.msg.model.RecentContact;

/**
 * Digests a recent contact by its latest message, shown as the session shows it.
 */
public class RecentDigestProvider implements RecentProvider {

    @Override
    public String getDigest(RecentContact recent) {
        return getDefaultDigest(recent);
    }

    public String getDefaultDigest(RecentContact recent) {
        return String.valueOf(SessionManager.describe(recent.getMsgType(), recent.getContent(), recent.getAttachment()));
    }
}
