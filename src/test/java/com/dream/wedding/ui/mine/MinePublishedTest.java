/*
 * Robolectric tests of the signed-in user's published list screen, opened on the diary or post
 * type through the intent_type extra. The tests count rows through the ViewPager's lists and
 * scroll a post list to its end. They also check that opening the screen with an expired token
 * leaves the user signed out.
 */
package com.dream.wedding.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.dream.wedding.R;
import com.dream.wedding.testing.ServerTest;
import com.dream.wedding.testing.Taps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.LoginState;

/**
 * The signed-in user's published diaries and posts; drafts stay out.
 */
@RunWith(RobolectricTestRunner.class)
public class MinePublishedTest extends ServerTest {

    /**
     * Builds the intent that opens the screen on its diary type.
     */
    private static Intent diaries() {
        return new Intent().putExtra("intent_type", MinePublishedActivity.TYPE_DIARY);
    }

    @Test
    public void theDiariesAndPostsTabsListWhatTheUserPublished() throws Exception {
        signIn(1001, "token-1001");
        MinePublishedActivity mine = open(MinePublishedActivity.class, diaries());
        // A list with more than 3 rows must exist but none with more than 5; per the comment
        // below, that means four diaries plus the list's end row.
        RecyclerView diaries = listWithMoreThan(mine.findViewById(R.id.viewpager), 3);
        assertNotNull(diaries);
        // 4 published diaries (the draft 4009 is not one of them) and the list's end.
        assertNull(listWithMoreThan(mine.findViewById(R.id.viewpager), 5));
        ((ViewPager) mine.findViewById(R.id.viewpager)).setCurrentItem(1);
        settle();
        assertNotNull(listWithMoreThan(mine.findViewById(R.id.viewpager), 1));
    }

    @Test
    public void aLongArticleAmongThePostsShowsItsText() throws Exception {
        signIn(1003, "token-1003");
        MinePublishedActivity mine = open(MinePublishedActivity.class,
                new Intent().putExtra("intent_type", MinePublishedActivity.TYPE_POST));
        RecyclerView posts = listWithMoreThan(mine.findViewById(R.id.viewpager), 3);
        // Scrolls to the last adapter position so that the long article's row is bound before its
        // text is looked up.
        posts.scrollToPosition(posts.getAdapter().getItemCount() - 1);
        settle();
        assertNotNull(Taps.text(posts, "场地、布置、摄影和礼服，四笔大头怎么分。"));
    }

    @Test
    public void aStaleSignInIsEnded() throws Exception {
        // With the token "token-expired", opening the screen must clear the login state: isLogin
        // turns false and the user id drops to 0.
        signIn(1001, "token-expired");
        open(MinePublishedActivity.class, diaries());
        assertFalse(LoginState.isLogin());
        assertEquals(0, LoginState.getUserId());
    }
}
