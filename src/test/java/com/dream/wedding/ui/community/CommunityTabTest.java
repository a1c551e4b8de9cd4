/*
 * Drives the community tab of MainActivity against the stubbed ApiServer: each test signs a user
 * in, opens the tab with openCommunity, and checks what the pager's note lists hold.
 * pagesWithNotes counts pager pages whose list has data, so the second page counts only when the
 * signed-in user's followed feed has notes. The paging test compares the loaded adapter data with
 * the server's stored articles, then praises a note and checks both the in-memory count and the
 * stored praise row.
 */
package com.dream.wedding.ui.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.module.seller.SellerDetailActivity;
import com.dream.wedding.testing.ServerTest;
import com.dream.wedding.ui.main.MainActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ApiServer;

/**
 * The community tab's discover feed (notes and topic strip, paging, praise) and the feed of
 * followed users.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityTabTest extends ServerTest {

    private ViewPager openCommunity() throws Exception {
        // Child 1 of the bottom bar is clicked to switch tabs, and settle runs after each step so
        // the pages can load before the pager is read.
        MainActivity main = open(MainActivity.class, new Intent());
        ((ViewGroup) main.findViewById(R.id.bottom_bar)).getChildAt(1).performClick();
        settle();
        ViewPager pager = main.findViewById(R.id.community_pager);
        // Moves to page 1 and settles again so that page's list is loaded too before either page
        // is counted.
        pager.setCurrentItem(1);
        settle();
        return pager;
    }

    /** How many of the pager's pages list notes. */
    private static int pagesWithNotes(ViewPager pager) {
        int count = 0;
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView list = pager.getChildAt(i).findViewById(R.id.recyclerView);
            // A page counts only if it has a recyclerView whose adapter data is non-empty; a page
            // without that id adds 0. The ternary makes each page add 0 or 1, so two pages with
            // notes give 2 and a following-nobody user gives 1.
            count += list != null && !((BaseQuickAdapter) list.getAdapter()).getData().isEmpty() ? 1 : 0;
        }
        return count;
    }

    @Test
    public void discoverAndFocusListNotesForSomeoneFollowing() throws Exception {
        signIn(1001, "token-1001");
        ViewPager pager = openCommunity();
        assertNotNull(listWithMoreThan(pager, 3));
        assertNotNull(listWithMoreThan(pager.getRootView().findViewById(R.id.topic_recyclerview), 3));
        assertEquals(2, pagesWithNotes(pager));
    }

    @Test
    public void theFocusPageIsEmptyForSomeoneFollowingNobody() throws Exception {
        signIn(1004, "token-1004");
        ViewPager pager = openCommunity();
        assertNotNull(listWithMoreThan(pager, 3));
        assertEquals(1, pagesWithNotes(pager));
    }

    @Test
    public void followingASellerWithoutAnAccountBringsNoAuthorlessCases() throws Exception {
        signIn(1004, "token-1004");
        SellerDetailActivity seller = open(SellerDetailActivity.class, new Intent(BaseApplication.getInstance(),
                SellerDetailActivity.class).putExtra("seller_id", 2001L));
        TextView focus = seller.findViewById(R.id.focus_tv);
        focus.performClick();
        // The follow request finishes after the click, so waitFor polls the button text before the
        // feed is read; the test then expects following seller 2001 to leave the count of pages
        // with notes at 1.
        waitFor(() -> "已关注".equals(focus.getText().toString()));
        assertEquals(1, pagesWithNotes(openCommunity()));
    }

    @Test
    public void discoverPagesThroughAllNotesAndPraisesOne() throws Exception {
        signIn(1005, "token-1005");
        RecyclerView list = listWithMoreThan(openCommunity(), 9);
        List<ArticleBase> notes = ((BaseQuickAdapter<ArticleBase, ?>) list.getAdapter()).getData();
        // The first load holds exactly ten notes before any scrolling.
        assertEquals(10, notes.size());
        // Scrolling to the last item five times, settling after each, gives load-more up to five
        // chances to fetch further pages before the total is compared.
        for (int i = 0; i < 5; i++) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            settle();
        }
        int all = 0;
        // Counts stored articles with category 7 through 9 that are not drafts; the loaded list
        // must match this count exactly, so any draft or other category shown, or any page left
        // unloaded, fails the assertion.
        for (JSONObject a : ApiServer.list(server.data(), "articles")) {
            all += a.getIntValue("category") >= 7 && a.getIntValue("category") <= 9 && !a.getBooleanValue("draft") ? 1 : 0;
        }
        assertEquals(all, notes.size());

        int i = 0;
        View praise = null;
        for (; praise == null || notes.get(i).isPraised == 1; i++) {
            list.scrollToPosition(i);
            settle();
            praise = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_appraise);
        }
        // note and praise both belong to the row fetched in the loop's last pass, index i - 1,
        // since i is incremented once more after it.
        ArticleBase note = notes.get(i - 1);
        int praised = note.praisedCount;
        praise.performClick();
        settle();
        // The adapter's own ArticleBase is checked, so the click must update that same object; the
        // stored praises must also gain a row for user 1005 and this article.
        assertEquals(praised + 1, note.praisedCount);
        assertTrue(ApiServer.list(server.data(), "praises").stream().anyMatch(
                p -> p.getLongValue("userId") == 1005 && p.getLongValue("articleId") == note.articleId));
    }
}
