package unnamed;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * Shows one kind of message attachment in a session: SessionManager maps each attachment class to
 * a subclass (made through its no-argument constructor).
 */
public abstract class MsgViewHolderBase {

    /**
     * The text the message shows in the session, the history and the recent list.
     */
    protected abstract CharSequence getContent(MsgAttachment attachment);
}
