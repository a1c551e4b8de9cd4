/*
 * Shows the info screen for a session. It displays the other side's name through SessionManager
 * and offers a 查看主页 button that opens their user home page, reading the account as a numeric user
 * id.
 */
package com.dream.wedding.im.moudle.session.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.module.user.UserHomepageActivity;

import unnamed.PageInfo;
import unnamed.SessionManager;

/**
 * 聊天信息 of a P2P session: who the other side is, and a way to their home page.
 */
public class MessageInfoActivity extends BaseFragmentActivity {

    /**
     * Only the account is passed; this screen needs no session type.
     */
    public static void start(Context context, String account) {
        Intent intent = new Intent(context, MessageInfoActivity.class);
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
        final String account = getIntent().getStringExtra(MessageActivity.EXTRA_ACCOUNT);
        ((TitleView) findViewById(R.id.title_view)).setLeftStyle(TitleView.BACK).useDefaultBack().setTitle("聊天信息");
        // The name is resolved through SessionManager.showName, the same way the session screen
        // gets its title.
        SessionManager.showName(account, ((TextView) findViewById(R.id.name))::setText);
        // Shares its layout with the robot profile; here the button's text is 查看主页.
        TextView action = (TextView) findViewById(R.id.profile_action);
        action.setText("查看主页");
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // For example, an account "10086" opens the page of user 10086, while
                    // "robot_a" throws NumberFormatException and the tap is ignored.
                    UserHomepageActivity.start(MessageInfoActivity.this, new PageInfo(), Long.parseLong(account), 0);
                } catch (NumberFormatException e) {
                    // An account that is no user id has no home page.
                }
            }
        });
    }
}
