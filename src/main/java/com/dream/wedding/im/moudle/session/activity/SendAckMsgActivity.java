/*
 * Collects the text of a read-receipt team message and returns it to the caller through setResult;
 * it never sends the message itself. start launches it with startActivityForResult, and the send
 * button in the title checks the trimmed input, returns RESULT_OK with the text under
 * extra_content and finishes.
 */
package com.dream.wedding.im.moudle.session.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;

import unnamed.ToastUtils;

/**
 * 已读回执消息: the text of a team message that asks for read receipts, handed back under
 * extra_content (AckMsgAction sends it).
 */
public class SendAckMsgActivity extends BaseFragmentActivity {

    /**
     * The context is cast to Activity so the result can reach the caller's onActivityResult under
     * requestCode; any other kind of context throws ClassCastException.
     */
    public static void start(Context context, String sessionId, int requestCode) {
        Intent intent = new Intent(context, SendAckMsgActivity.class);
        intent.putExtra(MessageActivity.EXTRA_ACCOUNT, sessionId);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_activity_send_ack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final EditText input = (EditText) findViewById(R.id.message_input);
        ((TitleView) findViewById(R.id.title_view)).setLeftStyle(TitleView.STYLE_RIGHT_TEXT).useDefaultBack()
                .setTitle(getString(R.string.input_panel_ack_msg)).setRightText("发送")
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The input is trimmed, so input of only spaces counts as empty: the toast
                        // shows, the screen stays open and nothing is returned. Backing out leaves
                        // the result unset, and the caller then gets RESULT_CANCELED.
                        String text = input.getText().toString().trim();
                        if (text.isEmpty()) {
                            ToastUtils.show("请输入消息内容");
                            return;
                        }
                        setResult(RESULT_OK, new Intent().putExtra("extra_content", text));
                        finish();
                    }
                });
    }
}
