/*
 * Offers a team-chat input action for read-receipt messages. A click shows a toast for teams above
 * 100 members, or else opens SendAckMsgActivity. The text returned from that screen comes back
 * through onActivityResult, which builds a team text message, marks it for read receipts and sends
 * it.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.dream.wedding.R;
import com.dream.wedding.im.moudle.session.activity.SendAckMsgActivity;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;

/**
 * 发送已读回执动作
 */

public class AckMsgAction extends InputAction {

    public AckMsgAction() {
        super(R.drawable.message_plus_ack_selector, R.string.input_panel_ack_msg);
    }

    @Override
    public void onClick() {
        Team team = TeamCache.getInstance().getTeam(getContainer().sessionId);
        // A team missing from TeamCache is not blocked. With 101 members the toast shows; with
        // exactly 100 the screen opens.
        if (team != null && team.getMemberCount() > 100) {
            Toast.makeText(getContainer().context, "已读回执适用于小于100人的群", Toast.LENGTH_SHORT).show();
        } else {
            SendAckMsgActivity.start(getContainer().context, getContainer().sessionId, makeRequestCode(8));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 8 && resultCode == Activity.RESULT_OK && data != null) {
            String text = data.getStringExtra("extra_content");
            IMMessage message = MessageBuilder.createTextMessage(getContainer().sessionId, SessionTypeEnum.Team, text);
            message.setMsgAck();
            sendMessage(message);
        }
    }
}
