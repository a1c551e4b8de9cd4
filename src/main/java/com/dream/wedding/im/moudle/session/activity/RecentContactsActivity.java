/*
 * Lists recent IM sessions in a RecyclerView through ImListAdapter and rebuilds the list on every
 * onResume, so returning to the screen picks up sessions that changed meanwhile. onCreate attaches
 * the adapter with a binder that fills each row's name and digest and sends taps to a team session
 * or a one-to-one session. onResume queries MsgService, drops sessions whose last message
 * SessionManager marks as a self-session, and shows or hides the empty text. onResume reads the
 * adapter that onCreate sets, so onCreate must run first.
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
import com.dream.wedding.im.moudle.session.ImListAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

import unnamed.SessionHelper;
import unnamed.SessionManager;

/**
 * 私信: the recent sessions, latest first, each with its name and the digest of its latest
 * message; a tap opens the session. The chat with oneself is left out (the self-session filter).
 * ChatHelper.openRecentContacts signs in to the IM and opens it.
 */
public class RecentContactsActivity extends BaseFragmentActivity {

    private ImListAdapter<RecentContact> adapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, RecentContactsActivity.class);
        // Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK makes
        // startActivity throw, so the flag is added only in that case.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_activity_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TitleView) findViewById(R.id.title_view)).setLeftStyle(TitleView.BACK).useDefaultBack().setTitle("私信");
        adapter = ImListAdapter.attach(this, (android.support.v7.widget.RecyclerView) findViewById(R.id.message_list),
                new ImListAdapter.Binder<RecentContact>() {
                    @Override
                    public void bind(ImListAdapter.Holder holder, final RecentContact recent) {
                        // The name is handed back through the setText callback rather than
                        // returned, so the row's name is set whenever SessionManager supplies it.
                        SessionManager.showName(recent.getContactId(), holder.name::setText);
                        holder.content.setText(SessionManager.getRecentProvider().getDigest(recent));
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Only Team goes to startTeamSession; every other session type
                                // opens through startSession.
                                if (recent.getSessionType() == SessionTypeEnum.Team) {
                                    SessionHelper.startTeamSession(RecentContactsActivity.this, recent.getContactId());
                                } else {
                                    SessionHelper.startSession(RecentContactsActivity.this, recent.getContactId());
                                }
                            }
                        });
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MsgService service = NIMClient.getService(MsgService.class);
        List<RecentContact> shown = new ArrayList<>();
        // Both queries run synchronously on the calling thread, one last-message lookup per recent
        // session, so the cost grows with the number of sessions.
        for (RecentContact recent : service.queryRecentContactsBlock()) {
            IMMessage last = service.queryLastMessage(recent.getContactId(), recent.getSessionType());
            // A session with no last message is kept; only a session whose last message is a
            // self-session is dropped. Example: three recents, one of them a self-session, leave
            // two rows.
            if (last == null || !SessionManager.isSelfSession(last)) {
                shown.add(recent);
            }
        }
        adapter.setItems(shown);
        TextView empty = (TextView) findViewById(R.id.empty_text);
        empty.setText("暂无私信");
        // When nothing is left after filtering, the empty text shows. A later resume that has rows
        // hides it again.
        empty.setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
