/*
 * Takes a signed-in user through a private chat with a seller under Robolectric. The combo page's
 * message button starts MessageActivity for the seller's account; sent messages are then found
 * again in the history, the keyword search and the recent contacts list. Other tests cover blank
 * input, clearing a chat, a long chat, the input panel's actions in a team session with the read
 * receipt screen's result, no sign-in, and a seller without an account. Screens are chained by
 * taking the intent each tap started from the application's shadow and opening it.
 */
package com.dream.wedding.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.im.moudle.session.activity.MessageActivity;
import com.dream.wedding.im.moudle.session.activity.MessageHistoryActivity;
import com.dream.wedding.im.moudle.session.activity.MessageInfoActivity;
import com.dream.wedding.im.moudle.session.activity.RecentContactsActivity;
import com.dream.wedding.im.moudle.session.activity.SendAckMsgActivity;
import com.dream.wedding.im.moudle.session.search.SearchMessageActivity;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.testing.ServerTest;
import com.dream.wedding.testing.Taps;
import com.dream.wedding.ui.detail.product.ComboDetailActivity;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubs.server.ApiServer;
import unnamed.AckMsgAction;
import unnamed.GoodLinkAction;
import unnamed.GoodsLinkTipAction;
import unnamed.GuessAction;
import unnamed.SessionManager;
import unnamed.SessionPanelConfig;
import unnamed.TipAction;
import unnamed.ChatHelper;
import unnamed.LoginState;

/**
 * A private chat with a seller, opened from a combo's 私信 button on the IM stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest extends ServerTest {

    /**
     * Robolectric removes the intent it returns from its queue, so two calls read two different
     * starts, and null means nothing else was started.
     */
    private static Intent next() {
        return shadowOf(BaseApplication.getInstance()).getNextStartedActivity();
    }

    /** Combo 3002 is sold by 江畔花园酒店, whose account is user 1004; 3001's seller has none. */
    private static ComboDetailActivity combo(long id) throws Exception {
        return open(ComboDetailActivity.class, new Intent(BaseApplication.getInstance(), ComboDetailActivity.class).putExtra("combo_id", id));
    }

    /** The shown row of the screen's list that reads text, laid out whole. */
    private static View row(Activity activity, String text) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.message_list);
        // Measures and lays out the list at a fixed 1080 by 4000 pixels so that its rows are bound
        // before the search; Robolectric runs no layout pass of its own here.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // Returns null when no row reads the text, which the tests use to assert that a message is
        // absent.
        return Taps.text(list, text);
    }

    /** Taps the row that reads text. */
    private static void tapRow(Activity activity, String text) {
        View view = row(activity, text);
        // Climbs from the matched text view to the nearest ancestor that has a click listener, the
        // view the row's tap is bound to.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static MessageActivity chatWithSeller() throws Exception {
        combo(3002).findViewById(R.id.message_seller_layout).performClick();
        // A one-slot array lets the lambda keep the intent it found, because a lambda can capture
        // only effectively final locals.
        Intent[] started = new Intent[1];
        // The chat opens only after the seller's account has been looked up, so the test waits for
        // a started intent.
        waitFor(() -> (started[0] = next()) != null);
        assertEquals(MessageActivity.class.getName(), started[0].getComponent().getClassName());
        // Combo 3002's seller account is user 1004, so this is the session's peer.
        assertEquals("1004", started[0].getStringExtra(MessageActivity.EXTRA_ACCOUNT));
        return open(MessageActivity.class, started[0]);
    }

    private static void send(MessageActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.message_input)).setText(text);
        chat.findViewById(R.id.send_button).performClick();
    }

    @Test
    public void aMessageToASellerShowsInTheSessionHistorySearchAndPrivateMessages() throws Exception {
        signIn(1001, "token-1001");
        MessageActivity chat = chatWithSeller();
        // The sign-in to the IM took the user's own token.
        assertNotNull(ApiServer.find(ApiServer.list(server.data(), "imTokens"), "userId", 1001));
        // The title shows the seller's name once the session has loaded the peer's info.
        waitFor(() -> Taps.text(chat.findViewById(R.id.title_view), "江畔花园酒店") != null);
        send(chat, "请问五月还有档期吗");
        send(chat, "想看一下婚宴菜单");
        assertNotNull(row(chat, "请问五月还有档期吗"));
        assertNotNull(row(chat, "想看一下婚宴菜单"));

        // The title bar's first button opens the menu: 聊天记录.
        ((ViewGroup) chat.findViewById(R.id.session_buttons)).getChildAt(0).performClick();
        // The menu is a popup window; the application shadow's latest popup holds its entries,
        // which are tapped by their text.
        Taps.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "聊天记录");
        Intent history = next();
        assertEquals(MessageHistoryActivity.class.getName(), history.getComponent().getClassName());
        assertNotNull(row(open(MessageHistoryActivity.class, history), "请问五月还有档期吗"));

        // 搜索聊天记录 finds the message by a word and opens the session at it.
        ((ViewGroup) chat.findViewById(R.id.session_buttons)).getChildAt(0).performClick();
        Taps.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "搜索聊天记录");
        SearchMessageActivity search = open(SearchMessageActivity.class, next());
        ((EditText) search.findViewById(R.id.search_input)).setText("菜单");
        search.findViewById(R.id.search_button).performClick();
        // Only messages that contain the search word are listed, so the other message must be
        // missing.
        assertNull(row(search, "请问五月还有档期吗"));
        tapRow(search, "想看一下婚宴菜单");
        Intent again = next();
        assertEquals("1004", again.getStringExtra(MessageActivity.EXTRA_ACCOUNT));
        // The reopened session carries the found message as its anchor.
        assertNotNull(again.getSerializableExtra(MessageActivity.EXTRA_ANCHOR));

        // The private-message list shows the seller with the latest message.
        ChatHelper.getInstance().openRecentContacts(chat);
        RecentContactsActivity recent = open(RecentContactsActivity.class, next());
        assertNotNull(row(recent, "想看一下婚宴菜单"));
        tapRow(recent, "江畔花园酒店");
        Intent reopened = next();
        assertEquals("1004", reopened.getStringExtra(MessageActivity.EXTRA_ACCOUNT));
        // The seller, chatted with before, is no robot: the second button opens the chat's info.
        ((ViewGroup) open(MessageActivity.class, reopened).findViewById(R.id.session_buttons)).getChildAt(1).performClick();
        assertEquals(MessageInfoActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void aBlankLineIsNotSentAndAClearedChatIsEmpty() throws Exception {
        signIn(1001, "token-1001");
        MessageActivity chat = chatWithSeller();
        send(chat, "你好");
        // Counts the rows after one real message, so the blank send has a number to match.
        int count = ((RecyclerView) chat.findViewById(R.id.message_list)).getAdapter().getItemCount();
        send(chat, "   ");
        // A whitespace-only line is not sent, so the count stays the same.
        assertEquals(count, ((RecyclerView) chat.findViewById(R.id.message_list)).getAdapter().getItemCount());

        // 清空聊天记录 asks first; on 确定 the history is gone.
        ((ViewGroup) chat.findViewById(R.id.session_buttons)).getChildAt(0).performClick();
        Taps.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "清空聊天记录");
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // The window gets its focus back as the dialog closes.
        chat.onWindowFocusChanged(true);
        assertEquals(0, ((RecyclerView) chat.findViewById(R.id.message_list)).getAdapter().getItemCount());
        MessageHistoryActivity history = open(MessageHistoryActivity.class, new Intent(BaseApplication.getInstance(), MessageHistoryActivity.class)
                .putExtra(MessageActivity.EXTRA_ACCOUNT, "1004").putExtra(MessageActivity.EXTRA_TYPE, SessionTypeEnum.P2P));
        // A history screen opened fresh for the same account shows the empty text, so the clear
        // reached the stored messages and not only the list on screen.
        assertNotNull(Taps.text(history.getWindow().getDecorView(), "暂无聊天记录"));
    }

    @Test
    public void aChatOfMoreThanAHundredMessagesShowsTheNewest() throws Exception {
        signIn(1001, "token-1001");
        MessageActivity chat = chatWithSeller();
        // Sends 101 messages, one more than a hundred; the newest must still be among the rows
        // shown.
        for (int i = 1; i <= 101; i++) {
            send(chat, "第" + i + "条");
        }
        assertNotNull(row(chat, "第101条"));
    }

    @Test
    public void theInputActionsSendTheirMessagesAndAnAckMessageComesBackFromItsScreen() throws Exception {
        signIn(1001, "token-1001");
        MessageActivity chat = chatWithSeller();
        // A panel with five custom actions; opening team session 1005 with it starts another
        // MessageActivity, read back through next().
        SessionPanelConfig panel = new SessionPanelConfig();
        panel.actions = Arrays.asList(new GuessAction(), new GoodLinkAction(), new TipAction(), new GoodsLinkTipAction(), new AckMsgAction());
        SessionManager.openSession(chat, "1005", SessionTypeEnum.Team, panel, null);
        MessageActivity team = open(MessageActivity.class, next());
        // The action button shows the row of actions, which are then tapped by their titles.
        team.findViewById(R.id.action_button).performClick();
        View actions = team.findViewById(R.id.action_row);
        // These four send at once; the read receipt is tapped later because it opens its own
        // screen.
        for (String title : new String[]{"猜拳", "商品链接", "提醒消息", "商品链接提示"}) {
            Taps.tap(actions, title);
        }
        assertNotNull(row(team, "[商品链接] 这是商家发送链接的推送—>测试 ¥50000"));
        assertNotNull(row(team, "一条Tip测试消息"));
        assertNotNull(row(team, "这是商家发送链接的推送—>测试"));
        // The goods tip is kept out of the history.
        MessageHistoryActivity history = open(MessageHistoryActivity.class, new Intent(team, MessageHistoryActivity.class)
                .putExtra(MessageActivity.EXTRA_ACCOUNT, "1005").putExtra(MessageActivity.EXTRA_TYPE, SessionTypeEnum.Team));
        assertNotNull(row(history, "一条Tip测试消息"));
        assertNull(row(history, "这是商家发送链接的推送—>测试"));
        // Three rows remain in the history, from the guess, goods link and tip actions, because
        // the goods tip is left out.
        assertEquals("guess, goods link, tip", 3, ((RecyclerView) history.findViewById(R.id.message_list)).getAdapter().getItemCount());

        // 已读回执 asks for the text on its screen; what it hands back is sent.
        Taps.tap(actions, "已读回执");
        // The read receipt screen is started for a result; receiveResult hands back OK with
        // "extra_content", and the chat sends that text.
        Intent ack = shadowOf(team).getNextStartedActivityForResult().intent;
        assertEquals(SendAckMsgActivity.class.getName(), ack.getComponent().getClassName());
        shadowOf(team).receiveResult(ack, Activity.RESULT_OK, new Intent().putExtra("extra_content", "今晚七点彩排"));
        assertNotNull(row(team, "今晚七点彩排"));
    }

    @Test
    public void withoutSignInTheChatButtonOpensLoginAndASellerWithoutAccountIsNotChatted() throws Exception {
        // With the login cleared, the message button leads to LoginActivity instead of a chat.
        LoginState.clearLoginInfo();
        combo(3002).findViewById(R.id.message_seller_layout).performClick();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());

        signIn(1001, "token-1001");
        // Combo 3001's seller has no account, so the tap only toasts; next() returning null shows
        // that no screen was started.
        combo(3001).findViewById(R.id.message_seller_layout).performClick();
        settle();
        assertEquals("暂无商家信息", ShadowToast.getTextOfLatestToast());
        assertNull(next());
    }
}
