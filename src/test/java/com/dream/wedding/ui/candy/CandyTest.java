/*
 * Opens the category (candy) screens against the server replacement and works their filter bars.
 * Each drop-down is opened by clicking a tab, its options are read from the latest popup window
 * Robolectric recorded, and lists are checked with AllListsTest's titles and assertSorted. One
 * test follows the home screen's category shortcuts through the intents they start, then checks
 * how picks on the combo bar show on the seller bar and the other way round. Another reads the
 * CandyFilterParams singleton for the type the tab screen set.
 */
package com.dream.wedding.ui.candy;

import static com.dream.wedding.ui.all.AllListsTest.assertSorted;
import static com.dream.wedding.ui.all.AllListsTest.find;
import static com.dream.wedding.ui.all.AllListsTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.adapter.seller.SellerBaseAdapter;
import com.dream.wedding.testing.ServerTest;
import com.dream.wedding.testing.Taps;
import com.dream.wedding.ui.candy.view.CandyFilterTabStrip;
import com.dream.wedding.ui.candy.view.CandyFixedTabIndicator;
import com.dream.wedding.ui.main.MainActivity;
import com.dream.wedding.ui.main.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.CandyFilterParams;

/**
 * A category (candy) page: its header from the ad data, its lists, and their sort.
 */
@RunWith(RobolectricTestRunner.class)
public class CandyTest extends ServerTest {

    /** The option of the filter panel (shown in a popup window) with the text. */
    private static View option(View view, String text) {
        // Unlike AllListsTest.find, this does not check isShown. It takes the first TextView with
        // exactly the text, depth-first, in the popup's content view.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = option(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void candyPageShowsItsSellersAndSortsItsCombos() throws Exception {
        WeddingCandyActivity activity = open(WeddingCandyActivity.class, new Intent().putExtra("view_type", 1));
        View root = activity.getWindow().getDecorView();
        assertNotNull(find(root, TextView.class, "推荐商家"));
        // The combo list is the first shown list holding more than one item.
        RecyclerView combos = listWithMoreThan(root, 1);
        assertSorted(combos, "appointCount", false);

        // The sort tab's label ends in " ▾", so the full text is needed. Its options appear in the
        // newest popup window.
        find(root, TextView.class, "综合排序 ▾").performClick();
        settle();
        option(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "价格从低到高").performClick();
        settle();
        assertSorted(combos, "price", true);
        assertTrue(titles(combos).startsWith("小满温馨婚礼套餐;湖畔简约婚礼套餐;"));
    }

    /** Picks the option of the bar's tab at the index. */
    private static void pick(CandyFixedTabIndicator bar, int tab, String text) throws Exception {
        // The tab is a child index of the bar; in the test below 0 takes a place, 1 a price band
        // and 2 a sort.
        bar.getChildAt(tab).performClick();
        settle();
        option(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), text).performClick();
        settle();
    }

    /** The first list under the view whose adapter is of the type. */
    private static RecyclerView list(View view, Class<?> adapter) {
        // isInstance is false for a null adapter, so lists without one are passed over.
        if (view instanceof RecyclerView && adapter.isInstance(((RecyclerView) view).getAdapter())) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = list(((ViewGroup) view).getChildAt(i), adapter);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void fromTheHomeCandiesTheSellerBarShowsTheFiltersItsListFollows() throws Exception {
        open(SplashActivity.class, new Intent());
        MainActivity main = open(MainActivity.class, new Intent());
        // Drains the activities started so far, so each getNextStartedActivity below returns the
        // one the last tap started.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the start's own screens
        }
        // The home candies open the category their names say (4 摄影 with its 摄像 tab, 9 礼服).
        Taps.tap(main.getWindow().getDecorView(), "婚纱摄影");
        Intent photo = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WeddingCandyTabActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals(4, photo.getIntExtra("view_type", 0));
        Taps.tap(main.getWindow().getDecorView(), "婚纱礼服");
        assertEquals(9, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getIntExtra("view_type", 0));
        Taps.tap(main.getWindow().getDecorView(), "婚礼策划");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Only the 婚礼策划 intent is opened; the other two are just checked.
        WeddingCandyActivity activity = open(WeddingCandyActivity.class, intent);
        View root = activity.getWindow().getDecorView();
        CandyFilterTabStrip strip = find(root, CandyFilterTabStrip.class, null);
        CandyFixedTabIndicator combos = strip.getIndicator(0);
        pick(combos, 0, "全国");
        pick(combos, 1, "1-3万");
        pick(combos, 2, "价格从低到高");

        ((ViewPager) root.findViewById(R.id.fragment_viewpager)).setCurrentItem(1);
        settle();
        // After the pager moves to page 1, the seller bar is taken from the strip at index 1.
        CandyFixedTabIndicator sellers = strip.getIndicator(1);
        // The seller bar carries the 全国 place picked on the combo bar but shows its own sort,
        // 评价最好. Picking 人气最高 there reorders the sellers and also relabels the combo bar's sort
        // tab.
        assertEquals("全国 ▾", ((TextView) sellers.getChildAt(0)).getText().toString());
        assertEquals("评价最好 ▾", ((TextView) sellers.getChildAt(2)).getText().toString());
        assertEquals("喜悦婚礼策划;花语婚礼策划;", titles(list(root, SellerBaseAdapter.class)));
        pick(sellers, 2, "人气最高");
        assertEquals("花语婚礼策划;喜悦婚礼策划;", titles(list(root, SellerBaseAdapter.class)));
        assertEquals("人气最高 ▾", ((TextView) combos.getChildAt(2)).getText().toString());
    }

    @Test
    public void openedOnItsSecondTabTheFirstCanBeChosen() throws Exception {
        // 3 (主持) opens the 跟妆/主持 pair on its second tab.
        WeddingCandyTabActivity tabs = open(WeddingCandyTabActivity.class, new Intent().putExtra("view_type", 3));
        // The tap searches only the top tab layout, so 跟妆 elsewhere on screen is not matched.
        Taps.tap(tabs.findViewById(R.id.top_tab_layout), "跟妆");
        settle();
        // CandyFilterParams is one shared instance, so this reads the type that the tab change
        // left in its params.
        assertEquals(8, CandyFilterParams.getInstance().getParams().get("type"));
    }

    @Test
    public void aCategoryWithoutCombosShowsTheEmptyView() throws Exception {
        WeddingCandyActivity activity = open(WeddingCandyActivity.class, new Intent().putExtra("view_type", 10));
        // EmptyView is found with null text, so no cast to TextView takes place.
        assertEquals(View.VISIBLE, find(activity.getWindow().getDecorView(), com.dream.wedding.base.widget.emptyview.EmptyView.class, null).getVisibility());
    }
}
