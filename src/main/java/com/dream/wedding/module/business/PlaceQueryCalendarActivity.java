/*
 * Checks a place's bookings month by month, for the whole place or one hall, and sends the free
 * lunch and dinner dates the user picks as an appointment request. Each tab sets hall, clears the
 * picks and reloads the picker. The picker is given loadOrders as its month loader, and its second
 * callback refreshes the attention text from picker.describe(). Every order request is tagged with
 * the hall current when it was sent, and replies for another hall are dropped. appoint turns the
 * picks into PlaceCalendar entries, 1 for lunch and 2 for dinner, carrying the hall's guid or 0.
 */
package com.dream.wedding.module.business;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.SwitchButton;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.bean.pojo.PlaceCalendar;
import com.dream.wedding.bean.pojo.PlaceItem;
import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.response.PlaceCalendarResponse;
import com.dream.wedding.module.business.calendarview.CalendarPicker;
import com.dream.wedding.module.business.calendarview.weiget.CalendarView;
import com.dream.wedding.module.login.LoginActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import unnamed.ApiCallback;
import unnamed.AppConstants;
import unnamed.CommonUtils;
import unnamed.LoginState;
import unnamed.PageInfo;
import unnamed.ToastUtils;
import unnamed.WeddingApi;

/**
 * 档期查询: a place's schedule by month, for the whole place (全部场地: a date is booked when every
 * hall is, getPlaceSearchOrders) or one hall (getPlaceItemOrders). Free lunch and dinner dates are
 * picked and sent as one appointment (appointSellerWithCalendar); signed out, the login screen
 * opens first.
 */
public class PlaceQueryCalendarActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Seller id from the Intent, 0 when absent; it goes with every order query and the
     * appointment.
     */
    private long sellerId;
    /**
     * Halls in tab order after the first tab.
     */
    private ArrayList<PlaceItem> placeItems;
    /**
     * 0 for the whole place, else the hall at index - 1.
     */
    private int hall;
    private CalendarPicker picker;
    private TextView attentionView;

    public static void start(BaseFragmentActivity activity, PageInfo pageInfo, long sellerId, String sellerName,
                             ArrayList<PlaceItem> placeItems) {
        Intent intent = new Intent(activity, PlaceQueryCalendarActivity.class);
        intent.putExtra(AppConstants.intentPageJump, pageInfo);
        intent.putExtra(AppConstants.intentSellerId, sellerId);
        intent.putExtra(AppConstants.intentSellerName, sellerName);
        intent.putExtra(AppConstants.placeItemList, placeItems);
        activity.startActivity(intent);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sellerId = getIntent().getLongExtra(AppConstants.intentSellerId, 0);
        String sellerName = getIntent().getStringExtra(AppConstants.intentSellerName);
        placeItems = (ArrayList<PlaceItem>) getIntent().getSerializableExtra(AppConstants.placeItemList);
        // A missing extra becomes an empty list, leaving only the whole-place tab, so the loop and
        // the index lookups below never meet null.
        if (placeItems == null) {
            placeItems = new ArrayList<>();
        }
        pageInfo.infoMap.put("objectId", sellerId);
        ((TitleView) findViewById(R.id.title_view)).setLeftType(TitleView.LEFT_BACK).build()
                .setTitle(CommonUtils.isTextEmpty(sellerName) ? "档期查询" : sellerName + "·档期查询");
        attentionView = (TextView) findViewById(R.id.tv_attention);
        TabLayout tabs = (TabLayout) findViewById(R.id.tab_layout);
        // Added first so that a tab's position equals hall. As the first tab added it is selected
        // at once, before the listener exists, which agrees with hall's default of 0.
        tabs.addTab(tabs.newTab().setText("全部场地"));
        for (PlaceItem item : placeItems) {
            tabs.addTab(tabs.newTab().setText(item.name));
        }
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab position maps straight onto hall: position 0 is the whole place, and
                // position 2 is placeItems.get(1).
                hall = tab.getPosition();
                // Picks were made against the old schedule, so they are dropped before the new
                // hall's months load.
                picker.clearPicked();
                picker.reload();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        findViewById(R.id.left_arrow).setOnClickListener(this);
        findViewById(R.id.right_arrow).setOnClickListener(this);
        findViewById(R.id.btn_appoint).setOnClickListener(this);
        // The tab listener above reads picker, which is assigned only here; the listener still
        // finds it set, because the first tab was selected before the listener was added and later
        // selections come from user taps.
        picker = new CalendarPicker((TextView) findViewById(R.id.tv_title_time), (SwitchButton) findViewById(R.id.lunch_dinner_switch),
                (CalendarView) findViewById(R.id.calendar_view), this::loadOrders, v -> attentionView.setText(picker.describe()));
        // Fills the attention text once at start; the picker's callback updates it after that.
        attentionView.setText(picker.describe());
    }

    private void loadOrders(final int year, final int month) {
        // Captures the hall this request is for, so the reply can be checked against hall when it
        // arrives.
        final int asked = hall;
        ApiCallback<PlaceCalendarResponse> callback = new ApiCallback<PlaceCalendarResponse>(requestOwner) {
            @Override
            public void onResponse(PlaceCalendarResponse response, String message, int code) {
                // Drops a stale reply: if hall 1 is asked and the user switches to tab 0 before
                // the answer, asked 1 differs from hall 0 and the orders are ignored.
                if (asked == hall && response != null) {
                    picker.setOrders(year, month, response.resp);
                }
            }
        };
        // The whole place is queried by a date range covering the month; month is 1-based here,
        // hence month - 1 for Calendar.
        if (asked == 0) {
            Calendar last = Calendar.getInstance();
            // clear() resets every field, including the time of day, so the calendar holds exactly
            // the first of the asked month.
            last.clear();
            last.set(year, month - 1, 1);
            // The last day of that month, for example 29 for month 2 of a leap year.
            int days = last.getActualMaximum(Calendar.DAY_OF_MONTH);
            WeddingApi.getPlaceSearchOrders(sellerId, (int) CalendarView.date(year, month, 1),
                    (int) CalendarView.date(year, month, days), callback);
        } else {
            // A single hall is queried by its guid, with year and month passed directly.
            WeddingApi.getPlaceItemOrders(sellerId, placeItems.get(asked - 1).guid, year, month, callback);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_arrow) {
            picker.previousMonth();
        } else if (v.getId() == R.id.right_arrow) {
            picker.nextMonth();
        } else if (v.getId() == R.id.btn_appoint) {
            appoint();
        }
    }

    private void appoint() {
        if (!LoginState.isLogin()) {
            // A signed-out user is sent to log in; the picks are not cleared.
            LoginActivity.startLoginActivity(this);
            return;
        }
        // guid 0 marks an appointment for the whole place rather than one hall.
        long guid = hall == 0 ? 0 : placeItems.get(hall - 1).guid;
        List<PlaceCalendar> dates = new ArrayList<>();
        for (Long date : picker.getLunchDates()) {
            // Lunch entries come first with type 1 and dinner entries follow with type 2, so two
            // lunch dates and one dinner date give three entries.
            dates.add(new PlaceCalendar(date, 1, guid));
        }
        for (Long date : picker.getDinnerDates()) {
            dates.add(new PlaceCalendar(date, 2, guid));
        }
        // With nothing picked, the user gets a toast and no request is sent.
        if (dates.isEmpty()) {
            ToastUtils.showToast("请先选择日期");
            return;
        }
        WeddingApi.appointSellerWithCalendar(LoginState.getPhone(), Collections.singletonList(sellerId), dates,
                new ApiCallback<RootPojo>(requestOwner) {
                    @Override
                    public void onResponse(RootPojo response, String message, int code) {
                        // Shows the server's message, or 预约成功 when it is empty, then clears the
                        // picks.
                        ToastUtils.showToast(CommonUtils.isTextEmpty(message) ? "预约成功" : message);
                        picker.clearPicked();
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_place_query_calendar;
    }

    @Override
    protected String getPageName() {
        return "placeQueryCalendar";
    }
}
