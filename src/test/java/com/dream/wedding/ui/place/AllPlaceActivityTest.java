/*
 * Robolectric tests of the place search screen against the server replacement, opened after the
 * splash in each test. Helpers click a drop-down tab by index and tap a text inside the open
 * popup, and the results are then counted from the adapter's data, or taken as 0 when the list is
 * hidden. The tests narrow the five places by city, area and filter, reorder them by sort, and
 * leave out places fully booked on the chosen date by adding orders to the server data.
 */
package com.dream.wedding.ui.place;

import static com.dream.wedding.testing.Taps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.module.business.PlaceDetailActivity;
import com.dream.wedding.testing.ServerTest;
import com.dream.wedding.ui.main.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import stubs.server.ApiServer;

/**
 * The place search with its city, area, filter and sort tabs and its date.
 */
@RunWith(RobolectricTestRunner.class)
public class AllPlaceActivityTest extends ServerTest {

    /**
     * Set afresh before each test by openSearch, and read by every helper.
     */
    private AllPlaceActivity activity;

    @Before
    public void openSearch() throws Exception {
        // The splash is opened first, and only then the search screen.
        open(SplashActivity.class, new Intent());
        activity = open(AllPlaceActivity.class, new Intent());
    }

    /**
     * Clicks the header for the given tab index. Headers sit at the even children of the
     * drop-down's first child, so index 3 (sort) is child 6, and the click goes to that header's
     * own first child.
     */
    private void tab(int index) throws Exception {
        ViewGroup bar = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.drop_down_menu)).getChildAt(0);
        ((ViewGroup) bar.getChildAt(2 * index)).getChildAt(0).performClick();
        settle();
    }

    private int places() {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // A hidden list counts as 0, so an empty result shown through the empty view reads as no
        // places.
        return list.isShown() ? ((BaseQuickAdapter) list.getAdapter()).getData().size() : 0;
    }

    /** Taps a text of the open drop-down (its popup lies over the results). */
    private void tapAndSettle(String text) throws Exception {
        // The drop-down's child 2 holds the content, and its last child is the popup now open;
        // only that popup is searched, so texts in the results beneath it are not hit.
        ViewGroup content = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.drop_down_menu)).getChildAt(2);
        tap(content.getChildAt(content.getChildCount() - 1), text);
        settle();
    }

    @Test
    public void cityAreaAndFilterNarrowThePlaces() throws Exception {
        // The tab order is city, area, filter, sort. Each pick must narrow the places, from 5 to 3
        // to 2 to 1, and the one left must open with seller_id 2006.
        assertEquals(5, places());
        tab(0);
        tapAndSettle("上海");
        tapAndSettle("上海市");
        assertEquals(3, places());
        tab(1);
        tapAndSettle("静安区");
        assertEquals(2, places());
        tab(2);
        tapAndSettle("草坪");
        tapAndSettle("确定");
        assertEquals(1, places());

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(BaseApplication.getInstance()).getNextStartedActivity();
        assertEquals(PlaceDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2006L, next.getLongExtra("seller_id", 0));
    }

    /**
     * Returns the seller name of row 0 in the adapter's data.
     */
    private String firstPlace() {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        return ((SellerBase) ((BaseQuickAdapter) list.getAdapter()).getData().get(0)).sellerName;
    }

    @Test
    public void theSortTabReordersThePlaces() throws Exception {
        // 预约优先 first: the most appointed place leads.
        assertEquals("浦江壹号宴会中心", firstPlace());
        // Sorting must change the first place without dropping any, since the count stays 5.
        tab(3);
        tapAndSettle("日记最多");
        assertEquals("静安花园草坪婚礼", firstPlace());
        assertEquals(5, places());
        tab(3);
        tapAndSettle("好评优先");
        assertEquals("浦江壹号宴会中心", firstPlace());
    }

    @Test
    public void aDateLeavesOutThePlacesBookedThatDay() throws Exception {
        // Every hall of 浦江壹号宴会中心 (2005) is booked for lunch and dinner today.
        long today = Long.parseLong(new SimpleDateFormat("yyyyMMdd").format(new Date()));
        for (JSONObject hall : ApiServer.list(server.data(), "placeItems")) {
            for (int meal = 1; meal <= 2 && hall.getLongValue("sellerId") == 2005; meal++) {
                server.data().getJSONArray("placeOrders").add(new JSONObject().fluentPut("guid", hall.get("guid"))
                        .fluentPut("date", today).fluentPut("meal", meal));
            }
        }
        // Confirming the date dialog must drop one place, going from 5 to 4, and seller 2005 must
        // no longer lead.
        activity.findViewById(R.id.tv_search_time).performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        settle();
        assertEquals(4, places());
        assertNotEquals("浦江壹号宴会中心", firstPlace());
        activity.findViewById(R.id.tv_search_time).performClick();
        // Resetting the date must bring back all 5 places and restore the label text.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "重置");
        settle();
        assertEquals(5, places());
        assertEquals("查询档期", ((TextView) activity.findViewById(R.id.tv_search_time)).getText().toString());
    }

    @Test
    public void nationwideHasNoAreasAndAnEmptyPickShowsTheEmptyView() throws Exception {
        // The area tab header, reached the same way as tab(1), must be disabled while nationwide
        // is selected.
        View areaTab = ((ViewGroup) ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.drop_down_menu))
                .getChildAt(0)).getChildAt(2)).getChildAt(0);
        assertFalse(areaTab.isEnabled());
        tab(2);
        // These filter picks match no place, so the list is hidden and places() returns 0.
        tapAndSettle("餐厅");
        tapAndSettle("30桌以上");
        tapAndSettle("确定");
        assertEquals(0, places());
    }
}
