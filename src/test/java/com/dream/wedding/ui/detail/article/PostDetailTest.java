/*
 * Opens PostDetailActivity for article 4803 as user 1001 and checks its title, comment rows,
 * picture grid and the preview a picture starts, then praise, collect and a posted comment,
 * reading each back from a reopened screen. The second test sends an empty comment, which must
 * only toast and leave the two stored comments, and opens an id with no post.
 */
package com.dream.wedding.ui.detail.article;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.widget.imagebox.ImageWrapper;
import com.dream.wedding.module.discovery.CommentListActivity;
import com.dream.wedding.testing.ServerTest;
import com.dream.wedding.ui.preview.ImagePreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.ImageBrowser;

/**
 * A post with its pictures and comments; praise, collect, and a comment posted on the comment
 * list.
 */
@RunWith(RobolectricTestRunner.class)
public class PostDetailTest extends ServerTest {

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aPostIsPraisedCollectedAndCommented() throws Exception {
        signIn(1001, "token-1001");
        Intent intent = new Intent().putExtra("articleId", 4803L);
        PostDetailActivity post = open(PostDetailActivity.class, intent);
        assertEquals("酒店的柱子到底影不影响", text(post, R.id.post_title));
        assertEquals(2, ((RecyclerView) post.findViewById(R.id.post_comments)).getAdapter().getItemCount());
        // Its two pictures; a tap opens the second in the picture preview.
        ImageWrapper pictures = (ImageWrapper) ((RecyclerView) post.findViewById(R.id.post_content)).getChildAt(1);
        assertEquals(2, pictures.getChildCount());
        pictures.getChildAt(1).performClick();
        assertEquals(ImagePreviewActivity.class.getName(),
                shadowOf(BaseApplication.getInstance()).getNextStartedActivity().getComponent().getClassName());
        // The chosen picture's index is read from the ImageBrowser singleton rather than from the
        // started intent.
        assertEquals(1, ImageBrowser.getInstance().getIndex());

        post.findViewById(R.id.post_praise).performClick();
        post.findViewById(R.id.post_collect).performClick();
        settle();
        // Praise moves from 3 to 4; collect is then read from a new instance opened with the same
        // intent, proving it was stored.
        assertEquals("已赞 4", text(post, R.id.post_praise));
        assertEquals("已收藏", text(post, R.id.post_collect));
        assertEquals("已收藏", text(open(PostDetailActivity.class, intent), R.id.post_collect));

        post.findViewById(R.id.post_comment).performClick();
        // The comment list is opened with the very intent the post started, so it gets whatever
        // extras the post put in it.
        Intent next = shadowOf(BaseApplication.getInstance()).getNextStartedActivity();
        CommentListActivity list = open(CommentListActivity.class, next);
        ((EditText) list.findViewById(R.id.comment_input)).setText("我们也纠结过");
        list.findViewById(R.id.comment_send).performClick();
        settle();
        // The still-open post's label moves from 2 to 3, and the reopened list puts the new
        // comment at index 0, ahead of the two stored ones.
        assertEquals("评论 3", text(post, R.id.post_comment));
        CommentListActivity reopened = open(CommentListActivity.class, next);
        RecyclerView comments = reopened.findViewById(R.id.comment_list);
        assertEquals("我们也纠结过", ((CommentAdapter) comments.getAdapter()).getData().get(0).commentContent);
        assertEquals(3, ((CommentAdapter) comments.getAdapter()).getData().size());
    }

    @Test
    public void anEmptyCommentIsNotSentAndAMissingPostSaysSo() throws Exception {
        signIn(1001, "token-1001");
        CommentListActivity list = open(CommentListActivity.class, new Intent().putExtra("articleId", 4803L));
        // No text was set, so the click must be refused with a toast; the list still holds the two
        // stored comments.
        list.findViewById(R.id.comment_send).performClick();
        settle();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ((CommentAdapter) ((RecyclerView) list.findViewById(R.id.comment_list)).getAdapter()).getData().size());

        open(PostDetailActivity.class, new Intent().putExtra("articleId", 4999L));
        assertEquals("文章不存在", ShadowToast.getTextOfLatestToast());
    }
}
