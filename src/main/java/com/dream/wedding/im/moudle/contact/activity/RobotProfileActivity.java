/*
 * Shows the robot's profile screen. start passes the account, onCreate resolves its display name
 * into the name view through SessionManager, and the single action button closes the screen.
 */
package com.dream.wedding.im.moudle.contact.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.im.moudle.session.activity.MessageActivity;

import unnamed.SessionManager;

/**
 * 机器人资料 of a session opened with the robot panel: its name, and 发消息 back to the chat.
 */
public class RobotProfileActivity extends BaseFragmentActivity {

    /**
     * Stores the account under MessageActivity.EXTRA_ACCOUNT, the key onCreate reads back.
     */
    public static void start(Context context, String account) {
        Intent intent = new Intent(context, RobotProfileActivity.class);
        intent.putExtra(MessageActivity.EXTRA_ACCOUNT, account);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_activity_profile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TitleView) findViewById(R.id.title_view)).setLeftStyle(TitleView.BACK).useDefaultBack().setTitle("机器人资料");
        SessionManager.showName(getIntent().getStringExtra(MessageActivity.EXTRA_ACCOUNT), ((TextView) findViewById(R.id.name))::setText);
        // The layout is shared with MessageInfoActivity; only the button's text and what it does
        // differ here.
        TextView action = (TextView) findViewById(R.id.profile_action);
        action.setText("发消息");
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing is the whole action. Nothing is sent from this screen, and the user
                // lands on whatever screen lies beneath it.
                finish();
            }
        });
    }
}
