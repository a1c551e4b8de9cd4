/*
 * Opens LongArticleDetailActivity with an articleId extra against the stubbed server and checks
 * its title, author line, node count and the screens its cards start. Praise, collect and comment
 * are checked on the open screen and again on a newly opened instance, so they must reach the
 * server and not only the views. The second test covers ids that do not open as long articles and
 * a praise while signed out, which must start the login screen and leave the count as it was. The
 * class runs on a 360 by 3000 dp screen, giving the long node list a tall window.
 */
package com.dream.wedding.ui.detail.article;

import static com.dream.wedding.testing.Taps.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.module.business.PlaceDetailActivity;
import com.dream.wedding.module.discovery.CommentListActivity;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.testing.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * A long article's nodes and the cards that open what they link to; praise, collect and a
 * comment posted on its comment list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class LongArticleTest extends ServerTest {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int nodes(Activity a) {
        // The adapter holds one row beyond the nodes, so one is subtracted; for article 4851 the
        // adapter must report 13 rows to give the expected 12 nodes.
        return ((RecyclerView) a.findViewById(R.id.long_article_nodes)).getAdapter().getItemCount() - 1;
    }

    /** Taps the shown text and returns the screen it started. */
    private static Intent tapOpens(Activity a, String shown) {
        tap(a.getWindow().getDecorView(), shown);
        // getNextStartedActivity removes and returns the oldest start not yet read, or null when
        // none is left, so each call sees only starts no earlier call consumed.
        return shadowOf(BaseApplication.getInstance()).getNextStartedActivity();
    }

    private static Intent article(long id) {
        return new Intent().putExtra("articleId", id);
    }

    @Test
    public void aLongArticleShowsItsNodesAndIsPraisedCollectedAndCommented() throws Exception {
        signIn(1001, "token-1001");
        LongArticleDetailActivity detail = open(LongArticleDetailActivity.class, article(4851));
        assertEquals("办一场草坪婚礼，预算都花在哪", text(detail, R.id.long_article_title));
        assertEquals("糖糖的婚礼日记  901阅读", text(detail, R.id.long_article_author));
        assertEquals(12, nodes(detail));
        // Each card is found by its shown text: the place card starts PlaceDetailActivity, the
        // post card passes article 4803, and the linked article's intent is reused to open that
        // article itself.
        assertEquals(PlaceDetailActivity.class.getName(), tapOpens(detail, "杭州市 | 3688元起").getComponent().getClassName());
        assertEquals(4803L, tapOpens(detail, "看中的厅中间有两根柱子，价格便宜不少，纠结中。").getLongExtra("articleId", 0));
        Intent linked = tapOpens(detail, "婚宴酒店挑选全攻略");
        LongArticleDetailActivity other = open(LongArticleDetailActivity.class, linked);
        assertEquals("婚宴酒店挑选全攻略", text(other, R.id.long_article_title));
        assertEquals(4, nodes(other));

        // Both buttons are clicked before a single settle; the praise label must move from 赞 40 to
        // 已赞 41.
        detail.findViewById(R.id.post_praise).performClick();
        detail.findViewById(R.id.post_collect).performClick();
        settle();
        assertEquals("已赞 41", text(detail, R.id.post_praise));
        // A fresh instance reads its state back from the server, so both labels must survive
        // reopening.
        LongArticleDetailActivity reopened = open(LongArticleDetailActivity.class, article(4851));
        assertEquals("已收藏", text(reopened, R.id.post_collect));
        assertEquals("已赞 41", text(reopened, R.id.post_praise));

        // The comment button starts CommentListActivity; that one intent is opened twice, once to
        // post and once to read the stored list.
        detail.findViewById(R.id.post_comment).performClick();
        Intent next = shadowOf(BaseApplication.getInstance()).getNextStartedActivity();
        CommentListActivity list = open(CommentListActivity.class, next);
        ((EditText) list.findViewById(R.id.comment_input)).setText("我们也选了草坪");
        list.findViewById(R.id.comment_send).performClick();
        settle();
        // The label on the still-open detail screen updates from 2 to 3 without reopening, and the
        // new comment comes first in the reopened list.
        assertEquals("评论 3", text(detail, R.id.post_comment));
        CommentAdapter comments = (CommentAdapter) ((RecyclerView) open(CommentListActivity.class, next)
                .findViewById(R.id.comment_list)).getAdapter();
        assertEquals(3, comments.getData().size());
        assertEquals("我们也选了草坪", comments.getData().get(0).commentContent);
        assertEquals("评论 3", text(open(LongArticleDetailActivity.class, article(4851)), R.id.post_comment));
    }

    @Test
    public void onlyLongArticlesOpenAndSignedOutPraiseAsksToSignIn() throws Exception {
        // 4803 opens as a post in PostDetailTest, so the same toast for it and for 4999 shows that
        // a wrong kind of article is refused like an unknown id.
        open(LongArticleDetailActivity.class, article(4803));
        assertEquals("文章不存在", ShadowToast.getTextOfLatestToast());
        open(LongArticleDetailActivity.class, article(4999));
        assertEquals("文章不存在", ShadowToast.getTextOfLatestToast());

        LongArticleDetailActivity detail = open(LongArticleDetailActivity.class, article(4851));
        detail.findViewById(R.id.post_praise).performClick();
        settle();
        // No sign-in precedes this click: it must start LoginActivity and leave the label at 赞 40.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(BaseApplication.getInstance()).getNextStartedActivity().getComponent().getClassName());
        assertEquals("赞 40", text(detail, R.id.post_praise));
    }
}
