/*
 * Checks a topic's detail page, whose data comes from the stub server. openTopic starts the page
 * with a topic id and name. first takes the fragment the pager adapter returns for a page and
 * reads item 0 of that fragment's list adapter. The main test reads the header, changes the sort
 * through its popup, then visits each pager page and settles before reading it. An unknown id must
 * give the failure toast and leave every list empty.
 */
package com.dream.wedding.ui.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.testing.ServerTest;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * A topic's page with its head, its diaries, posts and sellers; the sort changes the lists.
 */
@RunWith(RobolectricTestRunner.class)
public class HotTopicDetailTest extends ServerTest {

    private HotTopicDetailActivity openTopic(long topicId) throws Exception {
        // The header shows the name passed here with a "#" in front.
        return open(HotTopicDetailActivity.class, new Intent().putExtra("topicId", topicId).putExtra("topicName", "婚宴酒店怎么选"));
    }

    /** The first item of the list on the pager's page. */
    private static Object first(ViewPager pager, int page) {
        View view = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
        return ((BaseQuickAdapter) ((RecyclerView) view.findViewById(R.id.home_tabs_recycleview)).getAdapter()).getItem(0);
    }

    /** Tall enough that the sellers' load-more row shows, as on a long screen. */
    @Test
    @Config(qualifiers = "w360dp-h1200dp")
    public void theTopicShowsItsHeadAndListsAndTheSortReordersThem() throws Exception {
        HotTopicDetailActivity page = openTopic(501);
        assertEquals("#婚宴酒店怎么选", ((TextView) page.findViewById(R.id.topic_name)).getText().toString());
        // The topic's tag row holds four tags.
        assertEquals(4, ((RecyclerView) page.findViewById(R.id.topic_tags)).getAdapter().getItemCount());
        ViewPager pager = page.findViewById(R.id.topic_pager);
        // Some list in the pager must have more than two items.
        assertNotNull(listWithMoreThan(pager, 2));
        assertEquals("二十桌的婚宴，菜单这样定", ((ArticleBase) first(pager, 0)).title);

        page.findViewById(R.id.topic_sort).performClick();
        // The sort button opens a popup; tv_2 is picked from the latest popup window the
        // application shadow recorded.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_2).performClick();
        settle();
        // The sort label takes the picked option's text.
        assertEquals("最新", ((TextView) page.findViewById(R.id.topic_sort)).getText().toString());
        assertEquals("档期紧张，三天定下酒店", ((ArticleBase) first(pager, 0)).title);

        pager.setCurrentItem(1);
        // Settling after switching pages lets the page load before its first item is read.
        settle();
        assertEquals("酒店的柱子到底影不影响", ((ArticleBase) first(pager, 1)).title);
        pager.setCurrentItem(2);
        settle();
        assertEquals(2004, ((SellerBase) first(pager, 2)).sellerId);
        RecyclerView sellers = ((FragmentPagerAdapter) pager.getAdapter()).getItem(2).getView().findViewById(R.id.home_tabs_recycleview);
        // Four sellers are loaded, counted from the adapter's data rather than from laid-out rows.
        assertEquals(4, ((BaseQuickAdapter) sellers.getAdapter()).getData().size());
        // Reads the mention count on the second laid-out seller row, which the tall screen config
        // keeps on screen.
        assertEquals("1篇日记提及", ((TextView) sellers.getChildAt(1).findViewById(R.id.seller_count_tv)).getText().toString());
    }

    @Test
    public void anUnknownTopicShowsTheError() throws Exception {
        HotTopicDetailActivity page = openTopic(999);
        assertEquals("请求失败", ShadowToast.getTextOfLatestToast());
        // No list in the pager may hold even one item.
        assertNull(listWithMoreThan(page.findViewById(R.id.topic_pager), 0));
    }
}
