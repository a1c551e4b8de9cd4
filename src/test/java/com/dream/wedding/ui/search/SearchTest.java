/*
 * Exercises the search screen, which gets its results from the stub server. search builds a launch
 * intent carrying a searchType. submit types a keyword, fires the keyboard's search action and
 * settles. tab switches the result pager to the tab whose fragment has a given class and returns
 * that fragment's RecyclerView, so the tab loads the way it does when the user picks it. items
 * counts a list's rows and treats a missing adapter as zero. Counts are checked with >= so that
 * extra matching server data does not break the tests.
 */
package com.dream.wedding.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.testing.ServerTest;
import com.dream.wedding.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Search from the home tab, its result tabs, history and hot words.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends ServerTest {

    /**
     * Tests that open the screen directly pass searchType 0.
     */
    private static Intent search(int searchType) {
        return new Intent().putExtra("searchType", searchType);
    }

    private static void submit(SearchActivity activity, String keyword) throws InterruptedException {
        EditText field = (EditText) activity.findViewById(R.id.et_search_content);
        field.setText(keyword);
        // Fires the IME search action, the same path as the keyboard's search key.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Lets the request finish and the lists fill before the caller reads them.
        settle();
    }

    /** The list of the result tab of the given class, shown as the user picks it (it loads then). */
    private static RecyclerView tab(SearchActivity activity, Class<? extends Fragment> type) throws InterruptedException {
        // The result fragment lives in result_container, and its list_container pager holds one
        // child fragment per tab.
        Fragment result = activity.getSupportFragmentManager().findFragmentById(R.id.result_container);
        ViewPager pager = (ViewPager) result.getView().findViewById(R.id.list_container);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // The fragment that getItem returns is used only to test its class; the fragment
            // actually shown is then looked up among the child fragments.
            if (type.isInstance(((FragmentPagerAdapter) pager.getAdapter()).getItem(i))) {
                pager.setCurrentItem(i);
                // Selecting and settling makes the tab load its results before its list is read.
                settle();
            }
        }
        for (Fragment f : result.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (RecyclerView) f.getView().findViewById(R.id.public_recycler_view);
            }
        }
        // Fails with the fragment class name when no tab of that class is found.
        throw new AssertionError(type.getSimpleName());
    }

    private static int items(RecyclerView list) {
        // A tab that has not set an adapter yet counts as empty instead of throwing.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void hotWordFromTheHomeTabFindsItsItemsInEveryTab() throws Exception {
        MainActivity main = open(MainActivity.class, new Intent());
        main.findViewById(R.id.search_tv_home).performClick();
        // The next started activity is read from the application shadow.
        Intent next = shadowOf(BaseApplication.getInstance()).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        SearchActivity activity = open(SearchActivity.class, next);

        ViewGroup tags = (ViewGroup) activity.findViewById(R.id.all_hot_tags);
        // The server's hot words give three tags; the third is clicked below.
        assertEquals(3, tags.getChildCount());
        View tag = tags.getChildAt(2);
        assertEquals("婚纱照", ((TextView) tag).getText().toString());
        tag.performClick();
        settle();

        // 婚纱照: one product (三亚旅拍婚纱照), one diary (拍婚纱照...), no post and no seller.
        assertTrue(items(tab(activity, AllSearchResultListFragment.class)) >= 2);
        assertTrue(items(tab(activity, GoodsSearchResultListFragment.class)) >= 1);
        assertTrue(items(tab(activity, DiarySearchResultListFragment.class)) >= 1);
        // The empty view is a sibling of the seller list, so it is looked up through the list's
        // parent.
        assertEquals(View.VISIBLE, ((View) tab(activity, SellerSearchResultListFragment.class).getParent())
                .findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void keywordFindsSellersAndPosts() throws Exception {
        SearchActivity activity = open(SearchActivity.class, search(0));
        submit(activity, "婚礼");
        assertTrue(items(tab(activity, SellerSearchResultListFragment.class)) >= 1);
        // At least one list somewhere in the result container must have more than one item.
        assertNotNull(listWithMoreThan(activity.findViewById(R.id.result_container), 1));
        // A second submit on the same activity replaces the earlier results.
        submit(activity, "酒店");
        assertTrue(items(tab(activity, PostSearchResultListFragment.class)) >= 1);
    }

    @Test
    public void keywordThatMatchesNothingShowsTheEmptyView() throws Exception {
        SearchActivity activity = open(SearchActivity.class, search(0));
        submit(activity, "没有这个词");
        // The All tab's empty view sits next to its list.
        View all = (View) tab(activity, AllSearchResultListFragment.class).getParent();
        assertEquals(View.VISIBLE, all.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void historyIsKeptAcrossLaunches() throws Exception {
        SearchActivity first = open(SearchActivity.class, search(0));
        submit(first, "草坪");
        submit(first, "蜜月");
        // Both keywords have to survive this activity finishing.
        first.finish();

        // setup takes the new activity through its lifecycle up to resumed.
        SearchActivity second = Robolectric.buildActivity(SearchActivity.class, search(0)).setup().get();
        ListView history = (ListView) second.findViewById(R.id.lv_history);
        // The history list fills after launch, so the test waits for both entries.
        waitFor(() -> history.getAdapter().getCount() == 2);
        // The most recent keyword is listed first.
        assertEquals("蜜月", history.getAdapter().getItem(0));
    }
}
