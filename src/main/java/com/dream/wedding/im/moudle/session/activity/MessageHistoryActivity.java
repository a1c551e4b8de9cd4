/*
 * Lists a session's message history. onCreate queries up to 500 of the session's newest messages
 * once and keeps those whose config allows history and that SessionManager does not filter. It
 * hands them to an ImListAdapter bound with the shared bindMessage. The list is built only in
 * onCreate and is not refreshed while the screen stays open.
 */
package com.dream.wedding.im.moudle.session.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.im.moudle.session.ImListAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

import unnamed.SessionManager;

/**
 * 聊天记录: the session's messages that keep history (config enableHistory), newest last, without
 * those a filter hides.
 */
public class MessageHistoryActivity extends BaseFragmentActivity {

    /**
     * Five times the 100 messages the session screen loads, so the history reaches further back.
     */
    private static final int LIMIT = 500;

    /**
     * Passes both account and type under MessageActivity's keys, which onCreate reads back.
     */
    public static void start(Context context, String account, SessionTypeEnum sessionType) {
        Intent intent = new Intent(context, MessageHistoryActivity.class);
        intent.putExtra(MessageActivity.EXTRA_ACCOUNT, account);
        intent.putExtra(MessageActivity.EXTRA_TYPE, sessionType);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_activity_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String account = getIntent().getStringExtra(MessageActivity.EXTRA_ACCOUNT);
        SessionTypeEnum type = (SessionTypeEnum) getIntent().getSerializableExtra(MessageActivity.EXTRA_TYPE);
        ((TitleView) findViewById(R.id.title_view)).setLeftStyle(TitleView.BACK).useDefaultBack()
                .setTitle(getString(R.string.message_history_query));
        // Uses the same query start as MessageActivity.load: a message timed at Long.MAX_VALUE, so
        // QUERY_OLD yields the newest LIMIT messages, oldest first.
        IMMessage start = MessageBuilder.createEmptyMessage(account, type, Long.MAX_VALUE);
        List<IMMessage> shown = new ArrayList<>();
        for (IMMessage message : NIMClient.getService(MsgService.class).queryMessageListExBlock(start, QueryDirectionEnum.QUERY_OLD, LIMIT, true)) {
            // A message without a config counts as keeping history.
            if ((message.getConfig() == null || message.getConfig().enableHistory) && !SessionManager.isFiltered(message)) {
                shown.add(message);
            }
        }
        RecyclerView list = (RecyclerView) findViewById(R.id.message_list);
        ImListAdapter.attach(this, list, new ImListAdapter.Binder<IMMessage>() {
            @Override
            public void bind(ImListAdapter.Holder holder, IMMessage message) {
                // No listeners are set, so rows ignore taps; the adapter clears any listeners left
                // over from recycling.
                ImListAdapter.bindMessage(holder, message);
            }
        }).setItems(shown);
        // An empty list shows the placeholder text instead. Otherwise the list opens on the newest
        // message.
        if (shown.isEmpty()) {
            TextView empty = (TextView) findViewById(R.id.empty_text);
            empty.setText("暂无聊天记录");
            empty.setVisibility(View.VISIBLE);
        } else {
            list.scrollToPosition(shown.size() - 1);
        }
    }
}
