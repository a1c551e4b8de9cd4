/*
 * Tests a place's screens under Robolectric on a 360 by 2400 dp screen: the place page reached
 * from the all places list, a hall's schedule calendar, a menu's dishes, and the schedule query
 * across all halls. Orders are written straight into the server's placeOrders data before the
 * screens load. Appointments are counted back from the server by appointType, 6 for a hall's dates
 * and 2 for the query screen. Calendar days are found by their tag, a date value, so a test can
 * tap or inspect a given day of next month.
 */
package com.dream.wedding.module.business;

import static com.dream.wedding.testing.Taps.tap;
import static com.dream.wedding.testing.Taps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.bean.pojo.MenuBaseData;
import com.dream.wedding.module.business.calendarview.weiget.CalendarView;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.testing.ServerTest;
import com.dream.wedding.ui.main.SplashActivity;
import com.dream.wedding.ui.place.AllPlaceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;

import stubs.server.ApiServer;

/**
 * A place opened from 找场地, its blocks, halls with their schedules, menus and the schedule
 * query; appointing picked dates.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class PlaceDetailTest extends ServerTest {

    /** Opens the screen that the last tap started. */
    private static <T extends Activity> T next(Class<T> type) throws InterruptedException {
        // Takes the next started intent, checks that it targets the expected screen and opens it;
        // with no started intent the call fails.
        Intent intent = shadowOf(BaseApplication.getInstance()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    /** 浦江壹号宴会中心, tapped in the list of 找场地. */
    private PlaceDetailActivity openPlace() throws Exception {
        open(SplashActivity.class, new Intent());
        AllPlaceActivity all = open(AllPlaceActivity.class, new Intent());
        tap(all.findViewById(R.id.recycler_view), "浦江壹号宴会中心");
        return next(PlaceDetailActivity.class);
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** The date of the given day of next month, and an order of the hall on it. */
    private long nextMonth(int day) {
        // Adds one month to today; Calendar months start at zero, hence the +1. In December the
        // add also rolls the year, giving date(year + 1, 1, day).
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, 1);
        return CalendarView.date(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, day);
    }

    private void book(long guid, long date, int meal) {
        JSONObject o = new JSONObject();
        o.put("guid", guid);
        o.put("date", date);
        o.put("meal", meal);
        // Writes into the server's live data, so it must run before the screen asks for its
        // schedule.
        server.data().getJSONArray("placeOrders").add(o);
    }

    private static TextView day(Activity a, long date) {
        return day(root(a), date);
    }

    private static TextView day(View root, long date) {
        // findViewWithTag compares with equals, so the boxed Long must equal the date value the
        // calendar tagged the cell with.
        return (TextView) root.findViewWithTag(date);
    }

    private int appointments(int type) {
        int n = 0;
        for (JSONObject a : ApiServer.list(server.data(), "appointments")) {
            n += a.getIntValue("appointType") == type ? 1 : 0;
        }
        return n;
    }

    @Test
    public void thePlaceShowsItsBlocksAndDiaries() throws Exception {
        PlaceDetailActivity place = openPlace();
        assertEquals("浦江壹号宴会中心", ((TextView) place.findViewById(R.id.tv_place_name)).getText().toString());
        int cases = 0;
        int appraises = 0;
        // The expected counts come from the server's articles that list seller 2005: category 4
        // counts as a case and appraise as a review, so the labels follow the data.
        for (JSONObject a : ApiServer.list(server.data(), "articles")) {
            if (a.getJSONArray("sellerIds") != null && a.getJSONArray("sellerIds").contains(2005)) {
                cases += a.getIntValue("category") == 4 ? 1 : 0;
                appraises += a.getBooleanValue("appraise") ? 1 : 0;
            }
        }
        for (String shown : new String[]{"仪式场地（3）", "婚宴菜单（5）", "承办案例（" + cases + "）", "用户评价（" + appraises + "）",
                "金色大厅", "水晶厅", "¥4680-¥8840/桌", "场地日记"}) {
            assertNotNull(shown, text(root(place), shown));
        }
        RecyclerView page = place.findViewById(R.id.recycler_view);
        assertTrue("diaries", ((BaseQuickAdapter) page.getAdapter()).getData().size() > 1);
    }

    @Test
    public void aHallShowsItsScheduleAndAppointsPickedDates() throws Exception {
        PlaceDetailActivity place = openPlace();
        long booked = nextMonth(10);
        long free = nextMonth(12);
        // Hall 7102 gets an order for meal 1 on day 10 of next month; day 12 stays free.
        book(7102, booked, 1);
        tap(root(place), "水晶厅");
        PlaceBallroomDetailActivity hall = next(PlaceBallroomDetailActivity.class);
        View page = null;
        // The hall screen holds a fragment per page; the loop keeps the view of the last page that
        // shows this hall's name.
        for (Fragment f : hall.getSupportFragmentManager().getFragments()) {
            page = text(f.getView(), "水晶厅") != null ? f.getView() : page;
        }
        View shown = page;
        waitFor(() -> text(shown, "水晶吊灯，适合中型婚宴") != null);
        // The orders are next month, so the calendar is moved forward one month first.
        page.findViewById(R.id.right_arrow).performClick();
        settle();
        // The test takes the date value modulo 100 as the day number shown above the status, so
        // the 10th reads "10\n已订".
        assertEquals(booked % 100 + "\n已订", day(page, booked).getText().toString());
        assertFalse(day(page, booked).hasOnClickListeners());

        // Without a sign-in the submit button starts LoginActivity.
        page.findViewById(R.id.btn_login).performClick();
        settle();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(BaseApplication.getInstance()).getNextStartedActivity().getComponent().getClassName());
        signIn(1001, "token-1001");
        page.findViewById(R.id.btn_login).performClick();
        settle();
        // Signed in but with no day picked, the submit only toasts.
        assertEquals("请先选择日期", ShadowToast.getTextOfLatestToast());

        day(page, free).performClick();
        ((CompoundButton) page.findViewById(R.id.lunch_dinner_switch)).setChecked(true);
        assertTrue(day(page, booked).hasOnClickListeners());
        day(page, booked).performClick();
        // The two picks, one before and one after the switch, read as one lunch day and one dinner
        // day.
        assertEquals("已选 午宴1天 晚宴1天", ((TextView) page.findViewById(R.id.tv_attention)).getText().toString());
        page.findViewById(R.id.btn_login).performClick();
        waitFor(() -> appointments(6) == 1);
        // Other dates of the same hall are another appointment.
        day(page, nextMonth(14)).performClick();
        page.findViewById(R.id.btn_login).performClick();
        waitFor(() -> appointments(6) == 2);
    }

    @Test
    public void menusShowTheirDishes() throws Exception {
        PlaceDetailActivity place = openPlace();
        tap(root(place), "龙凤呈祥宴");
        PlaceMenuDetailActivity menu = next(PlaceMenuDetailActivity.class);
        assertNotNull(text(root(menu), "¥5680/桌  原价¥6280"));
        assertNotNull(text(root(menu), "汤羹"));
        ((TabLayout) menu.findViewById(R.id.tab_layout)).getTabAt(3).select();
        waitFor(() -> text(root(menu), "热菜") != null && text(root(menu), "汤羹") == null);
        assertNotNull(text(root(menu), "花好月圆宴"));
    }

    @Test
    public void theScheduleQueryBooksADayWhenEveryHallIs() throws Exception {
        PlaceDetailActivity place = openPlace();
        long full = nextMonth(8);
        long partly = nextMonth(9);
        // Day 8 gets an order for meal 2 in all three halls; day 9 only in 7101.
        for (long guid : new long[]{7101, 7102, 7103}) {
            book(guid, full, 2);
        }
        book(7101, partly, 2);
        place.findViewById(R.id.query_schedule).performClick();
        PlaceQueryCalendarActivity query = next(PlaceQueryCalendarActivity.class);
        assertFalse("no month before this one", callPrevious(query));
        query.findViewById(R.id.right_arrow).performClick();
        // With the switch on, the query counts the meal 2 orders above.
        query.<CompoundButton>findViewById(R.id.lunch_dinner_switch).setChecked(true);
        settle();
        // Every hall has an order on day 8, so it cannot be picked; day 9 still has free halls.
        assertFalse(day(query, full).hasOnClickListeners());
        assertTrue(day(query, partly).hasOnClickListeners());

        ((TabLayout) query.findViewById(R.id.tab_layout)).getTabAt(1).select();
        settle();
        assertFalse("金色大厅 is booked", day(query, partly).hasOnClickListeners());

        signIn(1001, "token-1001");
        // Day 20 has no orders, and an appointment made from the query screen is stored as type 2.
        day(query, nextMonth(20)).performClick();
        query.findViewById(R.id.btn_appoint).performClick();
        waitFor(() -> appointments(2) == 1);
    }

    /** Taps the left arrow; whether the month changed. */
    private static boolean callPrevious(PlaceQueryCalendarActivity query) {
        // Compares the month before and after the tap, so false means the calendar would not go
        // before the current month.
        CalendarView calendar = query.findViewById(R.id.calendar_view);
        int month = calendar.getMonth();
        query.findViewById(R.id.left_arrow).performClick();
        return month != calendar.getMonth();
    }

    @Test
    public void aSellerThatIsNoPlaceAndAnUnknownMenuAreRefused() throws Exception {
        // Seller 2001 is no place, so the screen toasts and hides its list.
        PlaceDetailActivity shop = open(PlaceDetailActivity.class, new Intent().putExtra("seller_id", 2001L));
        assertEquals("场地不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(shop.findViewById(R.id.recycler_view).isShown());

        // A one-item menu list with an id the server does not have; the menu screen reads it under
        // "menu_List" and shows the not-found toast.
        ArrayList<MenuBaseData> menus = new ArrayList<>();
        menus.add(new MenuBaseData());
        menus.get(0).menuId = "m-none";
        menus.get(0).menuName = "旧菜单";
        open(PlaceMenuDetailActivity.class, new Intent().putExtra("menu_List", menus));
        assertEquals("菜单不存在", ShadowToast.getTextOfLatestToast());
    }
}
