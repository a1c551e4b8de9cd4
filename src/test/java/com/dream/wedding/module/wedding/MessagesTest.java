/*
 * Opens a signed-in user's message screens against the stub server. It checks their lists, the
 * follow-back control on the fans list, the error view when the server is down, the offline marker
 * on comment rows, and replies sent from the comment messages. Server data is edited before a
 * screen opens, so the screen loads the edited data. A reply is typed into the latest AlertDialog
 * and sent with its positive button. Whether it arrived is checked by signing in as the recipient
 * and reopening their comment messages.
 */
package com.dream.wedding.module.wedding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.bean.pojo.Comment;
import com.dream.wedding.testing.ServerTest;
import com.dream.wedding.testing.Taps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.server.ApiServer;

/**
 * The @, comment, praise and fan messages and the fans list, where a fan can be followed back.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest extends ServerTest {

    @Test
    public void eachMessageListShowsItsMessages() throws Exception {
        signIn(1001, "token-1001");
        Class<?>[] screens = {AtMeListActivity.class, MyCommentListActivity.class, PraiseListActivity.class,
                FansListActivity.class};
        // Each screen is opened on its own; one that shows no list fails the assertion with that
        // screen's name.
        for (Class<?> screen : screens) {
            // The unchecked cast lets a Class<?> from the array be passed to open.
            @SuppressWarnings("unchecked")
            Activity list = open((Class<Activity>) screen, new Intent());
            assertNotNull(screen.getSimpleName(), listWithMoreThan(list.getWindow().getDecorView(), 1));
        }
    }

    @Test
    public void aFanIsFollowedBackFromTheFansList() throws Exception {
        signIn(1001, "token-1001");
        MyFansListActivity fans = open(MyFansListActivity.class, new Intent());
        RecyclerView list = listWithMoreThan(fans.findViewById(R.id.recycler_view), 1);
        // Follows are counted before any tap, so the assertion measures the net change.
        int followed = ApiServer.list(server.data(), "follows").size();
        for (int i = 0; i < list.getChildCount(); i++) {
            android.view.View follow = list.getChildAt(i).findViewById(R.id.tv_follow);
            // Rows that have no tv_follow view are skipped.
            if (follow != null) {
                follow.performClick();
                settle();
            }
        }
        // 1002 was followed already (now unfollowed), 1003 and 1005 are followed back.
        assertTrue(ApiServer.list(server.data(), "follows").size() == followed + 1);
    }

    @Test
    public void aFailedFansLoadShowsTheErrorView() throws Exception {
        signIn(1001, "token-1001");
        // With the server stopped, the fans load fails, so the screen must offer its 重新加载 control.
        server.stop();
        MyFansListActivity fans = open(MyFansListActivity.class, new Intent());
        assertNotNull(Taps.text(fans.getWindow().getDecorView(), "重新加载"));
    }

    @Test
    public void aCommentRowSaysOfflineOnlyForAnOfflineArticle() throws Exception {
        signIn(1001, "token-1001");
        // Status 1 marks article 4001 as the offline one.
        ApiServer.find(ApiServer.list(server.data(), "articles"), "articleId", 4001).put("status", 1);
        // 1002's reply to 1001's comment stays after the article it was on is deleted.
        server.data().getJSONArray("articles").remove(ApiServer.find(ApiServer.list(server.data(), "articles"), "articleId", 4002));
        // The comment list opens only after both data edits, so the deleted article is already
        // gone from what it loads.
        MyCommentListActivity comments = open(MyCommentListActivity.class, new Intent());
        RecyclerView list = listWithMoreThan(comments.getWindow().getDecorView(), 1);
        List<Comment> rows = ((BaseQuickAdapter<Comment, ?>) list.getAdapter()).getData();
        for (int i = 0; i < rows.size(); i++) {
            // Each row is scrolled into view first, since findViewHolderForAdapterPosition returns
            // only bound rows.
            list.scrollToPosition(i);
            settle();
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            assertTrue(row.findViewById(R.id.tv_comment).isShown());
            // The offline text must show exactly for rows on article 4001; rows with no article,
            // such as the reply whose article 4002 was deleted, must hide it.
            assertEquals(rows.get(i).refrenceArticle != null && rows.get(i).refrenceArticle.articleId == 4001, row.findViewById(R.id.outline_text).isShown());
        }
    }

    @Test
    public void aReplyReachesTheOneRepliedTo() throws Exception {
        // 1005's comment on 1003's long article, answered by 1003 from their comment messages.
        signIn(1003, "token-1003");
        MyCommentListActivity comments = open(MyCommentListActivity.class, new Intent());
        RecyclerView list = listWithMoreThan(comments.getWindow().getDecorView(), 1);
        List<Comment> rows = ((BaseQuickAdapter<Comment, ?>) list.getAdapter()).getData();
        int row = 0;
        // The loop stops at comment 9852 and has no bound, so if that comment were missing,
        // rows.get would throw IndexOutOfBoundsException.
        while (rows.get(row).id != 9852) {
            row++;
        }
        list.scrollToPosition(row);
        settle();
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_reply).performClick();
        // The reply control opens an AlertDialog whose custom view is the EditText that receives
        // the text.
        android.app.AlertDialog reply = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(reply).getView()).setText("好的，一起去");
        reply.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // The reply is read back as 1005, the author of the answered comment, from a newly opened
        // comment list.
        signIn(1005, "token-1005");
        MyCommentListActivity theirs = open(MyCommentListActivity.class, new Intent());
        assertNotNull(Taps.text(theirs.getWindow().getDecorView(), "好的，一起去"));
    }

    @Test
    public void anEmptyReplyIsNotSent() throws Exception {
        signIn(1001, "token-1001");
        MyCommentListActivity comments = open(MyCommentListActivity.class, new Intent());
        RecyclerView list = listWithMoreThan(comments.getWindow().getDecorView(), 1);
        // The first row's reply dialog is opened, and its positive button is pressed without any
        // text.
        list.getChildAt(0).findViewById(R.id.tv_reply).performClick();
        android.app.AlertDialog reply = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        reply.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // An empty reply is stopped with a toast instead of being sent.
        assertTrue("请输入评论内容".equals(ShadowToast.getTextOfLatestToast()));
    }
}
