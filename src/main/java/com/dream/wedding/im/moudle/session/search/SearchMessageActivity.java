/*
 * Searches one session's stored message history for a keyword and lists the matching messages;
 * tapping one reopens the session at that message. onCreate reads the account and the session type
 * from the intent, and the binder, the click routing and search all share them. Only the search
 * button starts a search, which queries the history synchronously and then replaces the adapter's
 * items and the empty text in one pass.
 */
package com.dream.wedding.im.moudle.session.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.im.moudle.session.ImListAdapter;
import com.dream.wedding.im.moudle.session.activity.MessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

import unnamed.SessionHelper;
import unnamed.SessionManager;
import unnamed.ToastUtils;

/**
 * 搜索聊天记录: the session's messages whose shown text holds the keyword, newest first; a tap
 * opens the session at that message.
 */
public class SearchMessageActivity extends BaseFragmentActivity {

    private String account;
    private SessionTypeEnum sessionType;
    private ImListAdapter<IMMessage> adapter;
    private EditText input;
    private TextView empty;

    public static void start(Context context, String account, SessionTypeEnum sessionType) {
        Intent intent = new Intent(context, SearchMessageActivity.class);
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
        account = getIntent().getStringExtra(MessageActivity.EXTRA_ACCOUNT);
        // If the extra is missing the type is null, and taps then take the startSessionWithMessage
        // branch because null is not Team.
        sessionType = (SessionTypeEnum) getIntent().getSerializableExtra(MessageActivity.EXTRA_TYPE);
        ((TitleView) findViewById(R.id.title_view)).setLeftStyle(TitleView.BACK).useDefaultBack()
                .setTitle(getString(R.string.message_search_title));
        // RecentContactsActivity uses the same im_activity_list layout and leaves its search bar
        // alone; only this screen makes it visible.
        findViewById(R.id.search_bar).setVisibility(View.VISIBLE);
        input = (EditText) findViewById(R.id.search_input);
        empty = (TextView) findViewById(R.id.empty_text);
        adapter = ImListAdapter.attach(this, (android.support.v7.widget.RecyclerView) findViewById(R.id.message_list),
                new ImListAdapter.Binder<IMMessage>() {
                    @Override
                    public void bind(ImListAdapter.Holder holder, final IMMessage message) {
                        ImListAdapter.bindMessage(holder, message);
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (sessionType == SessionTypeEnum.Team) {
                                    SessionHelper.startTeamSessionWithMessage(SearchMessageActivity.this, account, message);
                                } else {
                                    SessionHelper.startSessionWithMessage(SearchMessageActivity.this, account, message);
                                }
                            }
                        });
                    }
                });
        findViewById(R.id.search_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(input.getText().toString().trim());
            }
        });
    }

    private void search(String keyword) {
        // An empty keyword is rejected with a toast, and the list keeps the results of the
        // previous search.
        if (keyword.isEmpty()) {
            ToastUtils.show("请输入搜索内容");
            return;
        }
        List<IMMessage> found = new ArrayList<>();
        // The empty message at time Long.MAX_VALUE is an anchor later than any stored message, so
        // querying QUERY_OLD from it starts at the newest message.
        IMMessage start = MessageBuilder.createEmptyMessage(account, sessionType, Long.MAX_VALUE);
        // The query reads at most 500 messages back from the newest, so a match older than those
        // 500 is not listed. Matches keep the order the query returns them in.
        for (IMMessage message : NIMClient.getService(MsgService.class).queryMessageListExBlock(start, QueryDirectionEnum.QUERY_OLD, 500, false)) {
            // Filtered messages are skipped before the text test. The match runs on
            // SessionManager.describe's text with String.contains, which is case-sensitive, so a
            // keyword in a different case does not match.
            if (!SessionManager.isFiltered(message) && SessionManager.describe(message).toString().contains(keyword)) {
                found.add(message);
            }
        }
        adapter.setItems(found);
        empty.setText("没有找到相关聊天记录");
        // The empty text carries this screen's wording and shows only when nothing matched.
        empty.setVisibility(found.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
