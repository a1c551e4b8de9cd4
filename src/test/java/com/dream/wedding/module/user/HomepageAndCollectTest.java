/*
 * Checks another user's homepage and the collection screens against the stub server, reading
 * results either from views or directly from the server's data. follows() scans the server's
 * follows records, so a follow or unfollow tap is judged by what the server stored. shown() finds
 * the first fragment of a given class that the activity's support fragment manager holds, returns
 * its view, and fails the test when there is none. Pager tabs are switched with setCurrentItem
 * followed by settle(), so that tab's fragment exists and has loaded before its list is searched.
 * Collect and uncollect taps on detail pages are checked against lists of a collections screen
 * that stays open.
 */
package com.dream.wedding.module.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.module.user.childfragment.UserDiaryFragment;
import com.dream.wedding.module.user.fragment.CaseListFragment;
import com.dream.wedding.module.user.fragment.CollectDiaryListFragment;
import com.dream.wedding.module.user.fragment.EssayListFragment;
import com.dream.wedding.module.user.fragment.UserHomeEssayListFragment;
import com.dream.wedding.testing.ServerTest;
import com.dream.wedding.ui.user.collect.CollectDiaryBookFragment;
import com.dream.wedding.ui.detail.article.PostDetailActivity;
import com.dream.wedding.ui.detail.diary.DiaryDetailActivity;
import com.dream.wedding.ui.detail.product.ComboDetailActivity;
import com.dream.wedding.ui.detail.product.ProductDetailActivity;
import com.dream.wedding.ui.preview.BrowseImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.server.ApiServer;

/**
 * Another user's homepage with its diaries and posts, following them; the collections
 * and a combo, a diary and a post collected or uncollected on their pages.
 */
@RunWith(RobolectricTestRunner.class)
public class HomepageAndCollectTest extends ServerTest {

    /**
     * Returns true on the first follows record that has this user following target with
     * focusCategory 1; records with another category are ignored even when both ids match.
     */
    private boolean follows(long userId, long target) {
        for (com.alibaba.fastjson.JSONObject f : ApiServer.list(server.data(), "follows")) {
            if (f.getLongValue("userId") == userId && f.getLongValue("focusObject") == target && f.getIntValue("focusCategory") == 1) {
                return true;
            }
        }
        return false;
    }

    /** The view of the screen's fragment of that class. */
    private static View shown(android.support.v4.app.FragmentActivity activity, Class<?> type) {
        // The first fragment that is an instance of the class wins, so if two are attached the
        // first one's view is returned, and getView is null before that fragment has created its
        // view.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        // Failing with an AssertionError names the missing fragment class, which is clearer than a
        // null view further on.
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private static Intent homepage(long userId) {
        return new Intent().putExtra("intent_user_id", userId);
    }

    @Test
    public void aHomepageListsTheUsersDiariesAndPostsAndFollowsThem() throws Exception {
        signIn(1001, "token-1001");
        UserHomepageActivity home = open(UserHomepageActivity.class, homepage(1003));
        // The first pager page holds the posts, so they are checked before the pager is switched
        // to the diaries.
        assertNotNull("posts", listWithMoreThan(shown(home, UserHomeEssayListFragment.class), 1));
        ((ViewPager) home.findViewById(R.id.user_viewPager)).setCurrentItem(1);
        settle();
        assertNotNull("diaries", listWithMoreThan(shown(home, UserDiaryFragment.class), 1));

        // The focus control toggles: the first tap follows 1003 and the second unfollows. settle
        // between the taps lets each request reach the server before follows() reads its data.
        home.findViewById(R.id.user_tv_focus).performClick();
        settle();
        assertTrue(follows(1001, 1003));
        home.findViewById(R.id.user_tv_focus).performClick();
        settle();
        assertFalse(follows(1001, 1003));
    }

    @Test
    public void aDiaryBoundAgainShowsItsOwnPicturesReadsAndLink() throws Exception {
        // 1003's newest diary, 4971, has a picture, a cover picked apart from it, and no reads.
        com.alibaba.fastjson.JSONObject newest = ApiServer.find(ApiServer.list(server.data(), "articles"), "articleId", 4971);
        // A cover is added while the picture list stays, so the later check that pictures still
        // holds one entry can tell the two apart after the row is bound again.
        newest.put("covers", com.alibaba.fastjson.JSONArray.parseArray("[\"{host}/pics/a4971-cover.png\"]"));
        // readCount starts at 0 so the read counter has something to change when the row is bound
        // again below.
        newest.put("readCount", 0);
        // 4802 shows only its covers.
        com.alibaba.fastjson.JSONObject covered = ApiServer.find(ApiServer.list(server.data(), "articles"), "articleId", 4802);
        // remove returns the pictures array, which is moved under covers, leaving 4802 with covers
        // and no pictures key.
        covered.put("covers", covered.remove("pictures"));
        signIn(1001, "token-1001");
        UserHomepageActivity home = open(UserHomepageActivity.class, homepage(1003));
        ((ViewPager) home.findViewById(R.id.user_viewPager)).setCurrentItem(1);
        settle();
        // Each row of the found list nests the diaries in its own recycler_add list; the nested
        // list of row 0 is the one used from here on.
        RecyclerView diaries = listWithMoreThan(shown(home, UserDiaryFragment.class), 1).getChildAt(0).findViewById(R.id.recycler_add);
        List<ArticleBase> shown = ((BaseQuickAdapter<ArticleBase, ?>) diaries.getAdapter()).getData();
        // The newest diary, 4971, must come first.
        assertEquals(4971, shown.get(0).articleId);
        // Draining leaves the queue empty, so the following getNextStartedActivity returns only
        // the intent started by the picture tap.
        while (shadowOf(BaseApplication.getInstance()).getNextStartedActivity() != null) {
            // the screens opened before
        }
        ((ViewGroup) diaries.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.diary_multi_view)).getChildAt(0).performClick();
        // Tapping the first picture inside row 1's multi-picture view must start the image
        // browser.
        assertEquals(BrowseImageActivity.class.getName(), shadowOf(BaseApplication.getInstance())
                .getNextStartedActivity().getComponent().getClassName());
        // Read since, so every row shows its reads once bound again.
        shown.get(0).readCount = 1;
        // readCount was changed on the bound object itself, so notifyDataSetChanged is enough to
        // bind the rows again from it.
        diaries.getAdapter().notifyDataSetChanged();
        settle();
        // After the rebind, 4971 still has its single picture; the separate cover did not end up
        // in pictures.
        assertEquals(1, shown.get(0).pictures.size());
        // getChildCount counts only attached rows, so only the rows on screen are checked.
        for (int i = 0; i < diaries.getChildCount(); i++) {
            assertEquals(View.VISIBLE, diaries.getChildAt(i).findViewById(R.id.tv_read_count).getVisibility());
        }

        // Moved out of the venue stage and linked to a dress, its price area opens the dress.
        ProductBase dress = new ProductBase();
        // Diary 4971 gets product 3004 with category 2 linked to it.
        dress.productId = 3004;
        dress.title = "手工蕾丝婚纱";
        dress.category = 2;
        // Clearing phaseTopic takes the diary out of its stage, and articleProduct gives the price
        // area a product to open.
        shown.get(0).phaseTopic = null;
        shown.get(0).articleProduct = dress;
        diaries.getAdapter().notifyDataSetChanged();
        settle();
        // Tapping the price area of row 0 must start the product detail screen.
        diaries.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.price_layout).performClick();
        assertEquals(ProductDetailActivity.class.getName(), shadowOf(BaseApplication.getInstance())
                .getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theDiaryBookStarterOpensTheCollections() throws Exception {
        signIn(1001, "token-1001");
        // start gets the opened collections activity and a null second argument; only the screen
        // it starts is checked.
        CollectDiaryBookFragment.start(open(MyCollectListActivity.class, new Intent()), null);
        assertEquals(MyCollectListActivity.class.getName(), shadowOf(BaseApplication.getInstance())
                .getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anUnknownUsersHomepageSaysSo() throws Exception {
        signIn(1001, "token-1001");
        open(UserHomepageActivity.class, homepage(9999));
        // Id 9999 is not among the stub users, so the homepage reports the user as missing in a
        // toast.
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCollectionsListWhatWasCollectedAndFollowACombosCollect() throws Exception {
        signIn(1001, "token-1001");
        MyCollectListActivity collects = open(MyCollectListActivity.class, new Intent());
        View page = collects.getWindow().getDecorView();
        // The first list on the collections screen is the baseline for the combo's collect count.
        RecyclerView products = listWithMoreThan(page, 1);
        int before = products.getAdapter().getItemCount();

        // The combo page opens while the collections screen stays alive, so the collections list
        // has to follow the collect taps without being reopened.
        ComboDetailActivity combo = open(ComboDetailActivity.class, new Intent().putExtra("combo_id", 3003L));
        // The first tap collects combo 3003, adding one row; the second tap uncollects it,
        // returning the list to the baseline.
        combo.findViewById(R.id.collect_layout).performClick();
        settle();
        assertEquals(before + 1, products.getAdapter().getItemCount());
        combo.findViewById(R.id.collect_layout).performClick();
        settle();
        assertEquals(before, products.getAdapter().getItemCount());

        ViewPager tabs = (ViewPager) collects.findViewById(R.id.viewpager);
        // lists[tab - 1] pairs tabs 1 to 4 with these fragment classes in pager order; tab 0 is
        // the list checked above.
        Class<?>[] lists = {CollectDiaryListFragment.class, CollectDiaryBookFragment.class, EssayListFragment.class,
                CaseListFragment.class};
        for (int tab = 1; tab < 5; tab++) {
            tabs.setCurrentItem(tab);
            settle();
            assertNotNull("tab " + tab, listWithMoreThan(shown(collects, lists[tab - 1]), 1));
        }
    }

    @Test
    public void aDiaryAndAPostUncollectedOnTheirPagesLeaveTheOpenCollection() throws Exception {
        signIn(1001, "token-1001");
        MyCollectListActivity collects = open(MyCollectListActivity.class, new Intent());
        ViewPager tabs = (ViewPager) collects.findViewById(R.id.viewpager);
        tabs.setCurrentItem(1);
        settle();
        RecyclerView diaries = listWithMoreThan(shown(collects, CollectDiaryListFragment.class), 1);
        int before = diaries.getAdapter().getItemCount();
        // Uncollecting diary 4002 from its own page must drop one row from the diaries tab that is
        // still open.
        open(DiaryDetailActivity.class, new Intent().putExtra("articleId", 4002L)).findViewById(R.id.post_collect).performClick();
        settle();
        assertEquals(before - 1, diaries.getAdapter().getItemCount());

        // Tab 3 holds the posts, matching the order of the array in the test above.
        tabs.setCurrentItem(3);
        settle();
        RecyclerView posts = listWithMoreThan(shown(collects, EssayListFragment.class), 1);
        before = posts.getAdapter().getItemCount();
        open(PostDetailActivity.class, new Intent().putExtra("articleId", 4006L)).findViewById(R.id.post_collect).performClick();
        settle();
        assertEquals(before - 1, posts.getAdapter().getItemCount());
    }
}
