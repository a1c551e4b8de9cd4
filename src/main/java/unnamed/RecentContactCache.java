/*
 * Looks up and removes one-to-one entries on the IM SDK's recent-contact list through one shared
 * instance. It keeps no copy of the list, so every lookup asks MsgService again.
 */
package unnamed;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

/**
 * 最近联系人 (P2P) as the IM's message service keeps them.
 */
public class RecentContactCache {

    private static final RecentContactCache instance = new RecentContactCache();

    public static RecentContactCache getInstance() {
        return instance;
    }

    /**
     * The account's entry on the recent-contact list, or null.
     */
    public RecentContact getRecentContact(String account) {
        // Each call walks the whole list afresh. The first P2P entry whose contact id equals
        // account wins, so a team session with the same id is skipped.
        for (RecentContact recent : NIMClient.getService(MsgService.class).queryRecentContactsBlock()) {
            if (recent.getSessionType() == SessionTypeEnum.P2P && recent.getContactId().equals(account)) {
                return recent;
            }
        }
        return null;
    }

    public void deleteRecentContact(String account) {
        NIMClient.getService(MsgService.class).deleteRecentContact2(account, SessionTypeEnum.P2P);
    }
}
