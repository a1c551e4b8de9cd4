package com.dream.wedding.ui.candy;

import static com.dream.wedding.ui.all.AllListsTest.assertSorted;
import static com.dream.wedding.ui.all.AllListsTest.find;
import static com.dream.wedding.ui.all.AllListsTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.testing.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * B4: a category (candy) page: its header from the ad data, its lists, and their sort.
 */
@RunWith(RobolectricTestRunner.class)
public class CandyTest extends ServerTest {

    /** The option of the filter panel (shown in a popup window) with the text. */
    private static View option(View view, String text) {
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
        RecyclerView combos = listWithMoreThan(root, 1);
        assertSorted(combos, "appointCount", false);

        find(root, TextView.class, "综合排序 ▾").performClick();
        settle();
        option(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "价格从低到高").performClick();
        settle();
        assertSorted(combos, "price", true);
        assertTrue(titles(combos).startsWith("小满温馨婚礼套餐;湖畔简约婚礼套餐;"));
    }

    @Test
    public void aCategoryWithoutCombosShowsTheEmptyView() throws Exception {
        WeddingCandyActivity activity = open(WeddingCandyActivity.class, new Intent().putExtra("view_type", 12));
        assertEquals(View.VISIBLE, find(activity.getWindow().getDecorView(), com.dream.wedding.base.widget.emptyview.EmptyView.class, null).getVisibility());
    }
}
