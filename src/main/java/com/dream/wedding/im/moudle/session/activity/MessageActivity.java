/*
 * Runs one chat session. onCreate reads the account and session type from the intent, fetches the
 * panel config, and builds the title buttons, message list, send line, action row and sticker row
 * from it. load re-reads up to the 100 newest stored messages and replaces the list. It runs on
 * create, on resume, when focus returns, after each send and after each action tap. Activity
 * results are routed by request code either to one of the panel's actions or to the panel itself,
 * and finish can return to a given screen.
 */
package com.dream.wedding.im.moudle.session.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.im.moudle.session.ImListAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

import unnamed.InputAction;
import unnamed.PanelButton;
import unnamed.SessionManager;
import unnamed.SessionPanelConfig;

/**
 * 会话界面 (SessionManager.openSession): the session's messages, an input line that sends text,
 * and what its panel config offers: the title-bar buttons, the input actions (＋) and stickers
 * (表情). Messages a filter hides are left out.
 */
public class MessageActivity extends BaseFragmentActivity implements InputAction.Proxy {

    /**
     * These intent keys are shared with the other session screens, which use EXTRA_ACCOUNT and
     * EXTRA_TYPE to address the same session.
     */
    public static final String EXTRA_ACCOUNT = "account";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_ANCHOR = "anchor";
    public static final String EXTRA_BACK_TO = "back_to_class";

    /** The stickers offered: category, then items. */
    private static final String STICKER_CATEGORY = "ajmd";
    private static final String[] STICKER_ITEMS = {"ajmd001", "ajmd002", "ajmd003", "ajmd004"};

    private String account;
    private SessionTypeEnum sessionType;
    private SessionPanelConfig panel;
    /**
     * Starts empty, so onActivityResult finds no action index when the panel has no actions.
     * addActions replaces it with the panel's list.
     */
    private List<InputAction> actions = new ArrayList<>();
    private ImListAdapter<IMMessage> adapter;
    private RecyclerView list;
    private EditText input;
    /**
     * The message to scroll to, taken from EXTRA_ANCHOR. It is cleared on pause, so later reloads
     * go to the newest message.
     */
    private IMMessage anchor;

    @Override
    protected int getLayoutId() {
        return R.layout.im_activity_session;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        account = getIntent().getStringExtra(EXTRA_ACCOUNT);
        sessionType = (SessionTypeEnum) getIntent().getSerializableExtra(EXTRA_TYPE);
        // A missing type means a person-to-person session.
        if (sessionType == null) {
            sessionType = SessionTypeEnum.P2P;
        }
        // Must be read before addButtons, addActions and addStickers, which all dereference panel.
        panel = SessionManager.getPanel(account, sessionType);

        final TitleView titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setLeftStyle(TitleView.BACK).useDefaultBack();
        SessionManager.showName(account, name -> titleView.setTitle(name));
        addButtons();

        list = (RecyclerView) findViewById(R.id.message_list);
        adapter = ImListAdapter.attach(this, list, new ImListAdapter.Binder<IMMessage>() {
            @Override
            public void bind(ImListAdapter.Holder holder, final IMMessage message) {
                ImListAdapter.bindMessage(holder, message);
                holder.avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is optional; with none set, avatar taps do nothing.
                        if (SessionManager.getUserInfoClickListener() != null) {
                            SessionManager.getUserInfoClickListener().onAvatarClick(MessageActivity.this, message);
                        }
                    }
                });
            }
        });
        input = (EditText) findViewById(R.id.message_input);
        findViewById(R.id.send_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                // A blank line sends nothing.
                if (text.isEmpty()) {
                    return;
                }
                input.setText("");
                sendMessage(MessageBuilder.createTextMessage(account, sessionType, text));
            }
        });
        addActions();
        addStickers();
        anchor = (IMMessage) getIntent().getSerializableExtra(EXTRA_ANCHOR);
        load(anchor);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Once the screen has been left, returning shows the latest messages rather than jumping
        // back to the anchor.
        anchor = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A history cleared from the menu or a tip saved by an action shows on return.
        if (adapter != null) {
            load(anchor);
        }
    }

    /**
     * Back from the menu's dialog (清空聊天记录) the list is read again.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && adapter != null) {
            load(anchor);
        }
    }

    private void addButtons() {
        LinearLayout bar = (LinearLayout) findViewById(R.id.session_buttons);
        if (panel.buttons == null) {
            return;
        }
        // This is 40 dp in pixels. At density 2.0, for example, each button is 80 px square with
        // 16 px padding (size / 5) on each side.
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        for (final PanelButton button : panel.buttons) {
            ImageView view = new ImageView(this);
            view.setImageResource(button.iconId);
            view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            view.setPadding(size / 5, size / 5, size / 5, size / 5);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    button.onClick(MessageActivity.this, v, account);
                }
            });
            bar.addView(view, new ViewGroup.LayoutParams(size, size));
        }
    }

    private void addActions() {
        // With no actions, the ＋ button stays hidden, because toggle is never called for it.
        if (panel.actions == null || panel.actions.isEmpty()) {
            return;
        }
        actions = panel.actions;
        final LinearLayout row = (LinearLayout) findViewById(R.id.action_row);
        InputAction.Container container = new InputAction.Container(this, account, sessionType, this);
        for (int i = 0; i < actions.size(); i++) {
            final InputAction action = actions.get(i);
            // onActivityResult looks actions up in this list by the index it derives from the
            // request code, so the order here decides which action a result reaches.
            action.setContainer(container, i);
            TextView view = rowItem(row, getString(action.getTitleId()));
            view.setCompoundDrawablesWithIntrinsicBounds(0, action.getIconResId(), 0, 0);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    action.onClick();
                    // Reloads right after the tap so the list reflects the message store as it now
                    // stands.
                    load(null);
                }
            });
        }
        toggle(R.id.action_button, row);
    }

    private void addStickers() {
        // With stickers off, the 表情 button stays hidden.
        if (!panel.withSticker) {
            return;
        }
        LinearLayout row = (LinearLayout) findViewById(R.id.sticker_row);
        for (final String item : STICKER_ITEMS) {
            rowItem(row, item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MsgAttachment attachment = panel.createStickerAttachment(STICKER_CATEGORY, item);
                    // A null attachment from the panel config sends nothing. "[贴图]" is the text
                    // content given to the custom message.
                    if (attachment != null) {
                        sendMessage(MessageBuilder.createCustomMessage(account, sessionType, "[贴图]", attachment));
                    }
                }
            });
        }
        toggle(R.id.sticker_button, row);
    }

    private TextView rowItem(LinearLayout row, String text) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextColor(Color.parseColor("#666666"));
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        row.addView(view);
        return view;
    }

    /** Shows the button, which opens and closes the row. */
    private void toggle(int buttonId, final View row) {
        View button = findViewById(buttonId);
        // Only rows that received items reach here, so only their buttons are made visible.
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the row between shown and gone; its first state is whatever the
                // layout gives it.
                row.setVisibility(row.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * Shows the session's messages and scrolls to anchor, or to the latest without one.
     */
    private void load(IMMessage anchor) {
        List<IMMessage> shown = new ArrayList<>();
        // An empty message timed at Long.MAX_VALUE is later than every stored message, so querying
        // toward older ones returns the newest 100. With asc true they come oldest first, so the
        // newest is last.
        IMMessage start = MessageBuilder.createEmptyMessage(account, sessionType, Long.MAX_VALUE);
        for (IMMessage message : NIMClient.getService(MsgService.class).queryMessageListExBlock(start, QueryDirectionEnum.QUERY_OLD, 100, true)) {
            if (!SessionManager.isFiltered(message)) {
                shown.add(message);
            }
        }
        adapter.setItems(shown);
        int position = shown.size() - 1;
        // Matches by uuid. If the anchor is not among the shown messages (filtered out, or older
        // than the 100 loaded), position stays on the newest.
        for (int i = 0; anchor != null && i < shown.size(); i++) {
            if (shown.get(i).getUuid().equals(anchor.getUuid())) {
                position = i;
            }
        }
        // An empty list gives position -1, and no scroll is made.
        if (position >= 0) {
            list.scrollToPosition(position);
        }
    }

    @Override
    public void sendMessage(IMMessage message) {
        // false sends it as a new message rather than a resend. The reload then shows it at the
        // end of the list.
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        load(null);
    }

    /**
     * A result an action asked for (its index is above the low 8 bits of the request code) goes
     * to that action when it is RESULT_OK; any other result goes to the panel config.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For example, request code 0x0203 (515) gives 515 >> 8 = 2, so index 1, and that action
        // receives 0x03. Codes below 256 give index -1 and go to the panel.
        int index = (requestCode >> 8) - 1;
        if (index >= 0 && index < actions.size()) {
            // A cancelled or failed result for an action is dropped and does not reach the panel
            // either.
            if (resultCode == Activity.RESULT_OK) {
                actions.get(index).onActivityResult(requestCode & 0xff, resultCode, data);
            }
            return;
        }
        panel.onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * Leaving a session opened with a screen to go back to returns to that screen.
     */
    @Override
    public void finish() {
        Class<?> backTo = (Class<?>) getIntent().getSerializableExtra(EXTRA_BACK_TO);
        if (backTo != null) {
            Intent intent = new Intent(this, backTo);
            // If an instance of that screen is already in the task, CLEAR_TOP removes the
            // activities above it and SINGLE_TOP delivers the intent to that instance instead of
            // creating a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
        super.finish();
    }
}
