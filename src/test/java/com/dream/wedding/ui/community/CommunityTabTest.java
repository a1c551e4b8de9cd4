package com.dream.wedding.ui.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.testing.ServerTest;
import com.dream.wedding.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * C1: the community tab's discover feed (notes and topic strip) and the feed of followed users.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityTabTest extends ServerTest {

    private ViewPager openCommunity() throws Exception {
        MainActivity main = open(MainActivity.class, new Intent());
        ((ViewGroup) main.findViewById(R.id.bottom_bar)).getChildAt(1).performClick();
        settle();
        ViewPager pager = main.findViewById(R.id.community_pager);
        pager.setCurrentItem(1);
        settle();
        return pager;
    }

    /** How many of the pager's pages list notes. */
    private static int pagesWithNotes(ViewPager pager) {
        int count = 0;
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView list = pager.getChildAt(i).findViewById(R.id.recyclerView);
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
}
