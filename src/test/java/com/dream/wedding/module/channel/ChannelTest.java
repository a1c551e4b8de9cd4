/*
 * Checks the all-channels screen and the pages it opens: a wedding channel, its inspiration
 * spaces, a dress channel, an unknown channel, and the dress and photo lists with their type
 * filter. Before each test, permissions are granted and the splash screen runs. The intent the
 * splash screen starts is then consumed, so later calls to next see only intents the test itself
 * causes. openChannel opens the all-channels screen on one tab, clicks a grid cell of that tab's
 * page and returns the started intent, which the test opens itself. dresses counts products in the
 * stub server's data, so expected list sizes follow the data.
 */
package com.dream.wedding.module.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.module.channel.dress.WeddingDressChannelActivity;
import com.dream.wedding.module.space.AllSpaceListActivity;
import com.dream.wedding.module.sugarbeans.dresses.WeddingDressesActivity;
import com.dream.wedding.module.sugarbeans.weddingphotos.WeddingPhotosActivity;
import com.dream.wedding.testing.ServerTest;
import com.dream.wedding.ui.channel.AllChannelActivity;
import com.dream.wedding.ui.main.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ApiServer;

/**
 * All channels, a channel page of each kind, and the wedding dress and photo pages.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelTest extends ServerTest {

    @Before
    public void loadConfig() throws Exception {
        // Granting these through the shadow application makes the app's permission checks pass
        // without any prompt.
        shadowOf(BaseApplication.getInstance()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        // The splash screen runs first so anything it does at start-up happens before the screens
        // under test.
        open(SplashActivity.class, new Intent());
        // Drops the intent the splash screen started, which would otherwise be the first one a
        // test reads.
        next();
    }

    private Intent next() {
        // Returns null when no activity was started since the last call.
        return shadowOf(BaseApplication.getInstance()).getNextStartedActivity();
    }

    /** Opens the channel at the position of the page of AllChannelActivity's tab. */
    private Intent openChannel(int tab, int position) throws Exception {
        // The tab index extra picks the starting page, and the next assertion checks that the
        // pager honoured it.
        AllChannelActivity all = open(AllChannelActivity.class, new Intent().putExtra("intent_tab_index", tab));
        ViewPager pager = (ViewPager) all.findViewById(R.id.view_pager);
        assertEquals(tab, pager.getCurrentItem());
        // Reads the page's view through the adapter's getItem for that tab.
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
        RecyclerView grid = (RecyclerView) page.findViewById(R.id.channel_grid);
        // getChildAt counts laid-out children, not adapter positions. The two agree here because
        // the grid is not scrolled.
        grid.getChildAt(position).findViewById(R.id.iv_bg).performClick();
        return next();
    }

    /** The dresses of the server's data of the dress type (0: all). */
    private int dresses(int type) {
        // Category 2 marks dresses, and type 0 means every type. Example: dresses(10) counts
        // products with category 2 and type 10.
        int count = 0;
        for (JSONObject p : ApiServer.list(server.data(), "products")) {
            count += p.getIntValue("category") == 2 && (type == 0 || p.getIntValue("type") == type) ? 1 : 0;
        }
        return count;
    }

    /** The text of the title view's TextView that shows one. */
    private static String title(android.app.Activity activity) {
        // Only the title view's direct children are scanned. The first TextView with non-empty
        // text wins, and "" is returned when there is none.
        TitleView titleView = (TitleView) activity.findViewById(R.id.title_view);
        for (int i = 0; i < titleView.getChildCount(); i++) {
            View child = titleView.getChildAt(i);
            if (child instanceof TextView && ((TextView) child).getText().length() > 0) {
                return ((TextView) child).getText().toString();
            }
        }
        return "";
    }

    @Test
    public void aWeddingChannelShowsItsHeaderAndSections() throws Exception {
        Intent intent = openChannel(0, 0);
        // Checks that the first grid cell of tab 0 starts the wedding channel before opening it.
        assertEquals(ChannelActivity.class.getName(), intent.getComponent().getClassName());
        ChannelActivity channel = open(ChannelActivity.class, intent);
        assertEquals("森系", title(channel));
        assertEquals("清新自然的草木婚礼", ((TextView) channel.findViewById(R.id.channel_desc_tv)).getText().toString());
        // The channel's list must have more than one row and show the recommended places section.
        assertTrue(showsText(listWithMoreThan(channel.getWindow().getDecorView(), 1), "推荐场地"));
    }

    @Test
    public void aWeddingChannelsInspirationListsItsSpaces() throws Exception {
        ChannelActivity channel = open(ChannelActivity.class, openChannel(0, 0));
        // The find icon leads to the channel's inspiration spaces.
        channel.findViewById(R.id.find_iv).performClick();
        Intent intent = next();
        assertEquals(AllSpaceListActivity.class.getName(), intent.getComponent().getClassName());
        AllSpaceListActivity spaces = open(AllSpaceListActivity.class, intent);
        assertEquals("森系灵感素材", title(spaces));
        // The space list's adapter must hold exactly three spaces.
        assertEquals(3, ((BaseQuickAdapter) listWithMoreThan(spaces.getWindow().getDecorView(), 1).getAdapter()).getData().size());
    }

    @Test
    public void aDressChannelShowsItsDresses() throws Exception {
        Intent intent = openChannel(4, 0);
        assertEquals(WeddingDressChannelActivity.class.getName(), intent.getComponent().getClassName());
        WeddingDressChannelActivity channel = open(WeddingDressChannelActivity.class, intent);
        // The dress channel hides the plain channel title.
        assertEquals(View.GONE, channel.findViewById(R.id.channel_title_tv).getVisibility());
        assertTrue(showsText(listWithMoreThan(channel.getWindow().getDecorView(), 1), "人气主纱"));
    }

    @Test
    public void anUnknownChannelShowsTheError() throws Exception {
        // Channel id 999 is not in the data.
        ChannelActivity channel = open(ChannelActivity.class, new Intent().putExtra("intent_channel_id", 999L));
        assertEquals(View.VISIBLE, channel.findViewById(R.id.empty_view).getVisibility());
        // An unknown channel shows the empty view and never gets an adapter.
        assertEquals(null, ((RecyclerView) channel.findViewById(R.id.recycler_view)).getAdapter());
    }

    @Test
    public void aDressTypePicksItsDressesAndAgainShowsAll() throws Exception {
        WeddingDressesActivity dresses = open(WeddingDressesActivity.class, new Intent());
        RecyclerView list = (RecyclerView) dresses.findViewById(R.id.recycler_view);
        // The adapter holds one item more than the dresses. Example: with 5 dresses it reports 6.
        assertEquals(1 + dresses(0), list.getAdapter().getItemCount());
        RecyclerView types = (RecyclerView) dresses.findViewById(R.id.rec_list_recycler);
        // Child 1 of the type list is the type whose dresses have type 10, as the counts below
        // check.
        types.getChildAt(1).performClick();
        settle();
        assertEquals("伴娘服", title(dresses));
        assertEquals(1 + dresses(10), list.getAdapter().getItemCount());
        assertTrue(showsText(list, "香槟色伴娘裙"));
        // Clicking the selected type again clears the filter and brings back every dress.
        types.getChildAt(1).performClick();
        settle();
        assertEquals(1 + dresses(0), list.getAdapter().getItemCount());
    }

    @Test
    public void photosListTheirKinds() throws Exception {
        WeddingPhotosActivity photos = open(WeddingPhotosActivity.class, new Intent());
        RecyclerView list = (RecyclerView) photos.findViewById(R.id.recycler_view);
        // Two photo kinds plus the one extra item.
        assertEquals(1 + 2, list.getAdapter().getItemCount());
        assertEquals("海边 · 古镇", ((TextView) list.getChildAt(1).findViewById(R.id.desc_tv)).getText().toString());
        assertEquals("婚纱摄影", title(photos));
    }
}
