/*
 * Shows one hall of a place and handles picking its dates and booking a viewing. onViewCreated
 * reads the hall, seller id and seller name from the arguments, draws the passed hall at once with
 * showItem, and then loadDetail replaces it with the server's copy. CalendarPicker gets loadOrders
 * as its month loader and showPicked as its pick callback, so each month shown fetches that
 * month's orders and each pick refreshes the summary text. appoint reads the picked lunch and
 * dinner dates from the picker and clears them once the server responds.
 */
package com.dream.wedding.module.business;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dream.wedding.R;
import com.dream.wedding.adapter.tool.manager.FullyGridLayoutManager;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.base.widget.SwitchButton;
import com.dream.wedding.base.widget.divider.GridDividerItemDecoration;
import com.dream.wedding.bean.pojo.PlaceItem;
import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.response.PlaceCalendarResponse;
import com.dream.wedding.bean.response.PlaceItemResponse;
import com.dream.wedding.module.business.calendarview.CalendarPicker;
import com.dream.wedding.module.business.calendarview.weiget.CalendarView;
import com.dream.wedding.module.business.calendarview.weiget.WeekView;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.module.wedding.adapter.UndertakeCaseAdapter;

import unnamed.ApiCallback;
import unnamed.CommonUtils;
import unnamed.ImageLoader;
import unnamed.LoginState;
import unnamed.ToastUtils;
import unnamed.WeddingApi;

/**
 * One hall (宴会厅) of a place: its pictures and figures (getPlaceItemDetail), its schedule by month
 * with lunch and dinner dates to pick (getPlaceItemOrders), the appointment to see the hall on the
 * picked dates (appointSellerWithDates; signed out, the login screen first) and its cases.
 */
public class BallroomFragment extends BaseFragment {

    /**
     * These argument keys are shared by newInstance and onViewCreated; the hall has to be
     * Serializable to go into the Bundle.
     */
    private static final String ARG_ITEM = "place_item";
    private static final String ARG_SELLER_ID = "seller_id";
    private static final String ARG_SELLER_NAME = "seller_name";

    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_pic_count)
    TextView tvPicCount;
    @BindView(R.id.cover_layout)
    RelativeLayout coverLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_hot)
    TextView tvHot;
    @BindView(R.id.info_layout)
    LinearLayout infoLayout;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.type_price_layout)
    LinearLayout typePriceLayout;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_height)
    TextView tvHeight;
    @BindView(R.id.location_height_layout)
    LinearLayout locationHeightLayout;
    @BindView(R.id.tv_size)
    TextView tvSize;
    @BindView(R.id.tv_column)
    TextView tvColumn;
    @BindView(R.id.size_column_layout)
    LinearLayout sizeColumnLayout;
    @BindView(R.id.tv_title_time)
    TextView tvTitleTime;
    @BindView(R.id.lunch_dinner_switch)
    SwitchButton lunchDinnerSwitch;
    @BindView(R.id.calendar_title_layout)
    RelativeLayout calendarTitleLayout;
    @BindView(R.id.week_view)
    WeekView weekView;
    @BindView(R.id.calendar_view)
    CalendarView calendarView;
    @BindView(R.id.tv_attention)
    TextView tvAttention;
    @BindView(R.id.btn_login)
    TextView btnLogin;
    @BindView(R.id.case_title)
    TextView caseTitle;
    @BindView(R.id.more)
    TextView more;
    @BindView(R.id.rec_title)
    RelativeLayout recTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.scroll_layout)
    ScrollView scrollLayout;
    @BindView(R.id.right_arrow)
    ImageView rightArrow;
    @BindView(R.id.left_arrow)
    ImageView leftArrow;

    /**
     * The hall starts as the argument copy and is replaced by loadDetail's response. The requests
     * and the cover click read guid and images from whichever copy is current.
     */
    private PlaceItem item;
    private long sellerId;
    private String sellerName;
    /**
     * The picker holds the month shown and the picked lunch and dinner dates. This fragment only
     * reads them, asks for month changes and clears the picks.
     */
    private CalendarPicker picker;
    private UndertakeCaseAdapter caseAdapter;

    public static BallroomFragment newInstance(PlaceItem item, long sellerId, String sellerName) {
        BallroomFragment fragment = new BallroomFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_ITEM, item);
        args.putLong(ARG_SELLER_ID, sellerId);
        args.putString(ARG_SELLER_NAME, sellerName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ballroom;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments are read here, so each time the view is created again the hall goes back
        // to the argument copy until loadDetail answers.
        item = (PlaceItem) getArguments().getSerializable(ARG_ITEM);
        sellerId = getArguments().getLong(ARG_SELLER_ID);
        sellerName = getArguments().getString(ARG_SELLER_NAME);
        caseAdapter = new UndertakeCaseAdapter(activity);
        // A two-column case grid sits inside the ScrollView. Nested scrolling is turned off so
        // that the outer scroll view does the scrolling.
        recyclerView.setLayoutManager(new FullyGridLayoutManager(activity, 2, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new GridDividerItemDecoration(0, 10, 10));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(caseAdapter);
        // The argument copy is drawn first, so the page is filled while the detail request is
        // still out.
        showItem(item);
        // Method references bind this fragment, so the picker's month loads go to loadOrders and
        // its picks go to showPicked.
        picker = new CalendarPicker(tvTitleTime, lunchDinnerSwitch, calendarView, this::loadOrders, v -> showPicked());
        loadDetail();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from the login screen the button asks for the appointment.
        showPicked();
    }

    private void loadDetail() {
        // requestOwner ties the call to this fragment. isAdded drops a response that lands after
        // the fragment is detached, and a null resp keeps the current hall.
        WeddingApi.getPlaceItemDetail(sellerId, item.guid, new ApiCallback<PlaceItemResponse>(requestOwner) {
            @Override
            public void onResponse(PlaceItemResponse response, String message, int code) {
                if (isAdded() && response != null && response.resp != null) {
                    item = response.resp;
                    showItem(item);
                }
            }
        });
    }

    private void loadOrders(final int year, final int month) {
        // year and month are captured, so the response is stored under the month that was asked
        // for even if the user has paged to another month meanwhile.
        WeddingApi.getPlaceItemOrders(sellerId, item.guid, year, month, new ApiCallback<PlaceCalendarResponse>(requestOwner) {
            @Override
            public void onResponse(PlaceCalendarResponse response, String message, int code) {
                // Only the response itself is checked; resp is passed to the picker as it is, null
                // included.
                if (isAdded() && response != null) {
                    picker.setOrders(year, month, response.resp);
                }
            }
        });
    }

    private void showItem(PlaceItem data) {
        ImageLoader.getInstance().load(data.coverImage).into(ivCover);
        // A null image list counts as zero pictures and hides the count.
        int pictures = data.images != null ? data.images.size() : 0;
        tvPicCount.setVisibility(pictures > 0 ? View.VISIBLE : View.GONE);
        // %s formats the int, giving for example 5张 for five pictures.
        tvPicCount.setText(String.format("%s张", pictures));
        tvTitle.setText(data.name);
        tvHot.setText(data.itemFeature);
        tvHot.setVisibility(CommonUtils.isTextEmpty(data.itemFeature) ? View.GONE : View.VISIBLE);
        // An empty category name falls back to 宴会厅.
        tvType.setText("类型：" + (CommonUtils.isTextEmpty(data.categoryName) ? "宴会厅" : data.categoryName));
        // A chargeMin of 0 or less shows 暂无 instead of a price.
        tvPrice.setText(data.chargeMin > 0 ? "低消：¥" + CommonUtils.formatPrice(data.chargeMin) : "低消：暂无");
        // Only locationType 2 reads as outdoor; every other value, 0 included, shows indoor.
        tvLocation.setText(data.locationType == 2 ? "位置：室外" : "位置：室内");
        tvHeight.setText(data.height > 0 ? "层高：" + data.height + "米" : "层高：暂无");
        // The range shows only when the minimum is positive and the maximum is above it. Otherwise
        // the larger of the two is shown: min 20 with max 0 gives 20桌, min 0 with max 30 gives
        // 30桌, and 15 with 15 gives 15桌.
        if (data.tableMin > 0 && data.tableMax > data.tableMin) {
            tvSize.setText("桌数：" + data.tableMin + "-" + data.tableMax + "桌");
        } else {
            tvSize.setText("桌数：" + Math.max(data.tableMin, data.tableMax) + "桌");
        }
        tvColumn.setText(data.columnCount > 0 ? "柱子：" + data.columnCount + "根" : "柱子：无柱");
        // The case title and the grid are hidden together when the hall has no cases.
        boolean hasCases = !CommonUtils.isListEmpty(data.caseList);
        recTitle.setVisibility(hasCases ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(hasCases ? View.VISIBLE : View.GONE);
        if (hasCases) {
            // The count shown is the larger of caseCount and the size of the list, so caseCount 3
            // with 5 listed cases shows 5.
            caseTitle.setText(String.format("在此举办的婚礼（%s）", Math.max(data.caseCount, data.caseList.size())));
            caseAdapter.setData(data.caseList, true, true);
        }
    }

    private void showPicked() {
        // When the picker or the login button is not there yet, the method returns without doing
        // anything.
        if (picker == null || btnLogin == null) {
            return;
        }
        tvAttention.setText(picker.describe());
        btnLogin.setText(LoginState.isLogin() ? "预约看场地" : "登录后预约看场地");
    }

    @OnClick({R.id.cover_layout, R.id.tv_title_time, R.id.btn_login, R.id.more, R.id.right_arrow, R.id.left_arrow})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cover_layout:
                // The gallery opens only when the current hall has pictures; an empty or null list
                // leaves the tap without effect.
                if (!CommonUtils.isListEmpty(item.images)) {
                    BusinessGalleryActivity.startWithPictures(activity, item.images, activity.getPageInfo());
                }
                break;
            case R.id.left_arrow:
                // Paging the month through the picker triggers its month loader, loadOrders.
                picker.previousMonth();
                break;
            case R.id.right_arrow:
                picker.nextMonth();
                break;
            case R.id.tv_title_time:
                // Tapping the month title asks the picker to load its month again.
                picker.reload();
                break;
            case R.id.more:
                RecommendCaseActivity.start(activity, sellerId, activity.getPageInfo());
                break;
            case R.id.btn_login:
                appoint();
                break;
        }
    }

    /**
     * Sends the picked lunch and dinner dates of this hall; at least one date is needed.
     */
    private void appoint() {
        // When signed out, the login screen opens and nothing is sent. On return, onResume
        // relabels the button.
        if (!LoginState.isLogin()) {
            LoginActivity.startLoginActivity(activity);
            return;
        }
        // One of the two lists may be empty but not both; for example, one lunch date and no
        // dinner date is enough.
        if (picker.getLunchDates().isEmpty() && picker.getDinnerDates().isEmpty()) {
            ToastUtils.showToast("请先选择日期");
            return;
        }
        // The title sent joins the seller name and the hall name with a space, so seller A with
        // hall B gives "A B". The phone comes from the login state.
        WeddingApi.appointSellerWithDates(sellerId, item.guid, sellerName + " " + item.name, LoginState.getPhone(),
                picker.getLunchDates(), picker.getDinnerDates(), new ApiCallback<RootPojo>(requestOwner) {
                    @Override
                    public void onResponse(RootPojo response, String message, int code) {
                        // A message from the server replaces the default success text. The picks
                        // are cleared after every response that reaches onResponse.
                        ToastUtils.showToast(CommonUtils.isTextEmpty(message) ? "预约成功" : message);
                        if (picker != null) {
                            picker.clearPicked();
                        }
                    }
                });
    }
}
