package unnamed;

import com.netease.nimlib.sdk.msg.model.RecentContact;

/**
 * 最近联系人列表的内容：the digest line each contact shows.
 */
public interface RecentProvider {
    String getDigest(RecentContact recent);
}
