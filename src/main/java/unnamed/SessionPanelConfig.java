package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.util.List;

/**
 * 会话界面的定制：the input actions, whether stickers are offered, the title-bar buttons, and
 * what the screen does with a result and a picked sticker.
 */
public class SessionPanelConfig {

    public List<InputAction> actions;

    public boolean withSticker;

    public List<PanelButton> buttons;

    /**
     * A result the screen's actions did not ask for.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    /**
     * The attachment to send for a picked sticker, or null to send nothing.
     */
    public MsgAttachment createStickerAttachment(String category, String item) {
        return null;
    }
}
