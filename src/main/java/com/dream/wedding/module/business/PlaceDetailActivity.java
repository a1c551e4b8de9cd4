/*
 * Loads one place by seller id and shows it as a RecyclerView whose five header views are the
 * detail blocks and whose items are diary pages. onCreate inflates every block hidden and adds
 * them as headers of the diary adapter. loadDetail fetches the detail and showDetail reveals the
 * blocks that have data; only after a detail arrives does the first diary page load, with later
 * pages coming through load-more. placeInfo stays null until then, and the bottom buttons do
 * nothing while it is null. onDestroy unregisters the comment holder from EventBus and releases
 * the holders.
 */
package com.dream.wedding.module.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.PlaceDetailInfo;
import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.response.DiaryListResponse;
import com.dream.wedding.bean.response.PlaceDetailResponse;
import com.dream.wedding.module.business.views.hotel.PlaceCaseHolder;
import com.dream.wedding.module.business.views.hotel.PlaceCommentHolder;
import com.dream.wedding.module.business.views.hotel.PlaceDetailHeaderHolder;
import com.dream.wedding.module.business.views.hotel.PlaceRoomsHolder;
import com.dream.wedding.module.login.LoginActivity;

import java.util.List;

import de.greenrobot.event.EventBus;

import unnamed.ApiCallback;
import unnamed.AppointDialog;
import unnamed.BaseHolder;
import unnamed.CommonUtils;
import unnamed.LoadMoreFooterView;
import unnamed.LoginState;
import unnamed.PageInfo;
import unnamed.PhoneCallHelper;
import unnamed.ToastUtils;
import unnamed.WeddingApi;

/**
 * 场地（酒店）详情页, opened for sellers of first category 2. Its blocks come from getPlaceDetail:
 * the header (pictures, price, tables, score, features, address, phone, activities), the halls
 * and menus, the undertaken cases and the appraises; under them the diaries of the places
 * (getPlaceDiaryList), page by page. At the bottom a call button and the appointment to see the
 * place (appointType 2).
 */
public class PlaceDetailActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * This key is read back in onCreate; a missing extra gives seller id 0.
     */
    private static final String EXTRA_SELLER_ID = "seller_id";
    /**
     * appointType of an appointment to see a place, as in appointSellerWithCalendar.
     */
    private static final int APPOINT_TYPE_PLACE = 2;

    private long sellerId;
    /**
     * placeInfo is null until the first detail response with data. onClick and the appointment
     * read the phone numbers and the name from it.
     */
    private PlaceDetailInfo placeInfo;
    private TitleView titleView;
    private EmptyView emptyView;
    private PhoneCallHelper phoneCallHelper;
    private ArticleBaseAdapter diaryAdapter;
    /**
     * The diary page number starts at 1. A refresh resets it to 1, and a failed later page steps
     * it back so that the retry asks for the same page.
     */
    private int diaryPage = 1;
    private View headerBlock;
    private View roomsBlock;
    private View caseBlock;
    private View commentBlock;
    private TextView diaryTitle;
    private PlaceDetailHeaderHolder headerHolder;
    private PlaceRoomsHolder roomsHolder;
    private PlaceCaseHolder caseHolder;
    private PlaceCommentHolder commentHolder;

    public static void start(Context context, PageInfo pageInfo, long sellerId) {
        Intent intent = new Intent(context, PlaceDetailActivity.class);
        intent.putExtra("intent_page_jump", pageInfo);
        intent.putExtra(EXTRA_SELLER_ID, sellerId);
        // Without an Activity context, startActivity needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Same as start.
     */
    public static void launch(Context context, PageInfo pageInfo, long sellerId) {
        start(context, pageInfo, sellerId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sellerId = getIntent().getLongExtra(EXTRA_SELLER_ID, 0);
        pageInfo.infoMap.put("objectId", sellerId);
        titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setLeftType(TitleView.LEFT_BACK).build().setTitle("场地详情");
        findViewById(R.id.btn_place_call).setOnClickListener(this);
        findViewById(R.id.btn_place_appoint).setOnClickListener(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        emptyView = (EmptyView) findViewById(R.id.empty_view);
        // Retry on the empty view reruns the whole detail load, and that load then reloads the
        // first diary page too.
        emptyView.setRetryDataListener(this::loadDetail);
        emptyView.bindContentView(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The blocks are inflated against the list for their layout params but not attached; they
        // become adapter headers below. The case block and the comment block share one layout
        // file, each with its own inflated instance.
        headerBlock = block(recyclerView, R.layout.place_detail_header_layout);
        roomsBlock = block(recyclerView, R.layout.place_rooms_layout);
        caseBlock = block(recyclerView, R.layout.place_public_list_layout);
        commentBlock = block(recyclerView, R.layout.place_public_list_layout);
        // The root view of place_diary_title must be a TextView, or this cast fails.
        diaryTitle = (TextView) block(recyclerView, R.layout.place_diary_title);
        headerHolder = new PlaceDetailHeaderHolder(headerBlock);
        roomsHolder = new PlaceRoomsHolder(roomsBlock);
        caseHolder = new PlaceCaseHolder(caseBlock);
        commentHolder = new PlaceCommentHolder(commentBlock);

        diaryAdapter = new ArticleBaseAdapter.ArticleAdapterBuilder(getPageInfo()).setReposted(true).build();
        // The header order sets the page order: header, halls, cases, appraises, diary title, and
        // then the diaries.
        for (View block : new View[]{headerBlock, roomsBlock, caseBlock, commentBlock, diaryTitle}) {
            diaryAdapter.addHeaderView(block);
        }
        diaryAdapter.setLoadMoreView(new LoadMoreFooterView());
        // Load-more asks for the next page with refresh false, so its results are appended.
        diaryAdapter.setOnLoadMoreListener(() -> loadDiaries(false), recyclerView);
        recyclerView.setAdapter(diaryAdapter);
        loadDetail();
    }

    /**
     * A block of the page, hidden until the detail is in.
     */
    private View block(RecyclerView parent, int layoutId) {
        View view = getLayoutInflater().inflate(layoutId, parent, false);
        view.setVisibility(View.GONE);
        return view;
    }

    private void loadDetail() {
        // The loading state shows until a response or a failure replaces it.
        emptyView.showLoading();
        WeddingApi.getPlaceDetail(sellerId, new ApiCallback<PlaceDetailResponse>(this) {
            @Override
            public void onResponse(PlaceDetailResponse response, String message, int code) {
                // With no detail the empty state shows, and no diaries are loaded.
                if (response == null || response.resp == null) {
                    emptyView.showEmpty();
                    return;
                }
                emptyView.hide();
                showDetail(response.resp);
                // The first diary page loads only after the blocks are shown and placeInfo is set.
                loadDiaries(true);
            }

            @Override
            protected void onError(PlaceDetailResponse response, String message, int code) {
                // The base error handling runs first, then the error state with its retry shows.
                super.onError(response, message, code);
                emptyView.showError();
            }

            @Override
            public void onFailure(Throwable throwable) {
                emptyView.showError();
            }
        }, buildHeaderEvent(sellerId));
    }

    private void showDetail(PlaceDetailInfo info) {
        placeInfo = info;
        // The title switches from 场地详情 to the place's name.
        titleView.setTitle(info.sellerName);
        ((TextView) findViewById(R.id.tv_place_name)).setText(info.sellerName);
        // Without a positive average price, the price view keeps whatever text the layout gives
        // it.
        if (info.averagePrice > 0) {
            ((TextView) findViewById(R.id.tv_place_price)).setText(String.format("¥%s/人起", info.averagePrice));
        }
        headerBlock.setVisibility(View.VISIBLE);
        // The header block shows for every detail that arrives, and its holder gets the whole
        // info.
        headerHolder.bindData(0, info);
        // Halls or menus alone are enough to show the rooms block.
        boolean hasRooms = !CommonUtils.isListEmpty(info.placeItemList) || !CommonUtils.isListEmpty(info.menuList);
        roomsBlock.setVisibility(hasRooms ? View.VISIBLE : View.GONE);
        if (hasRooms) {
            roomsHolder.bindData(0, info);
        }
        boolean hasCases = !CommonUtils.isListEmpty(info.caseList);
        caseBlock.setVisibility(hasCases ? View.VISIBLE : View.GONE);
        if (hasCases) {
            caseHolder.bindData(0, info);
        }
        // The appraise block shows for every detail, whatever its appraise data.
        commentBlock.setVisibility(View.VISIBLE);
        commentHolder.bindData(0, info);
    }

    /**
     * A page of the places' diaries: the first replaces the list, later ones are appended; an
     * empty page ends paging.
     */
    private void loadDiaries(final boolean refresh) {
        // Example: after pages 1 and 2, a load-more asks for page 3, and a refresh asks for page 1
        // again.
        diaryPage = refresh ? 1 : diaryPage + 1;
        // The request carries only the page number and no seller id.
        WeddingApi.getPlaceDiaryList(diaryPage, new ApiCallback<DiaryListResponse>(this) {
            @Override
            public void onResponse(DiaryListResponse response, String message, int code) {
                // A null response is treated like an empty page.
                List<ArticleBase> diaries = response == null ? null : response.resp;
                if (refresh) {
                    // setNewData replaces the whole list, with null too, and the diary title hides
                    // when the page is empty.
                    diaryAdapter.setNewData(diaries);
                    diaryTitle.setVisibility(CommonUtils.isListEmpty(diaries) ? View.GONE : View.VISIBLE);
                } else if (!CommonUtils.isListEmpty(diaries)) {
                    diaryAdapter.addData(diaries);
                }
                // An empty or missing page ends load-more, even on a refresh; a page with diaries
                // lets it go on.
                if (CommonUtils.isListEmpty(diaries)) {
                    diaryAdapter.loadMoreEnd();
                } else {
                    diaryAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // A failed refresh keeps page 1. A failed later page steps back: page 3 fails,
                // diaryPage returns to 2, and the next load-more asks for 3 again.
                if (!refresh) {
                    diaryPage--;
                }
                diaryAdapter.loadMoreFail();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both bottom buttons do nothing until the detail has loaded.
        if (placeInfo == null) {
            return;
        }
        if (v.getId() == R.id.btn_place_call) {
            // The mobile number is used first; the landline is used only when the mobile number is
            // empty.
            String phone = CommonUtils.isEmpty(placeInfo.phone) ? placeInfo.landLineNumber : placeInfo.phone;
            if (CommonUtils.isEmpty(phone)) {
                ToastUtils.showToast("电话号码无效");
                return;
            }
            // The helper is created on the first call and reused afterwards.
            if (phoneCallHelper == null) {
                phoneCallHelper = new PhoneCallHelper(this);
            }
            phoneCallHelper.dialCall(phone, null, "呼叫 " + phone);
        } else if (v.getId() == R.id.btn_place_appoint) {
            showAppointDialog();
        }
    }

    /**
     * Signed out, the login screen opens first; signed in, a confirm dialog sends the appointment
     * with the account's phone.
     */
    private void showAppointDialog() {
        // When signed out, the login screen opens and no dialog shows.
        if (!LoginState.isLogin()) {
            LoginActivity.startLoginActivity(this);
            return;
        }
        final AppointDialog dialog = new AppointDialog(this);
        dialog.showDialog();
        dialog.setContent(getString(R.string.appoint), "取消", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the request goes out, so a second tap cannot send it
                // again through the same dialog.
                dialog.dismiss();
                // The request sends appointType 2 with the seller id, the account's phone and the
                // place name. placeInfo is not null here because onClick checked it.
                WeddingApi.appointSeller(APPOINT_TYPE_PLACE, 0, sellerId, LoginState.getPhone(), placeInfo.sellerName,
                        new ApiCallback<RootPojo>(PlaceDetailActivity.this) {
                            @Override
                            public void onResponse(RootPojo response, String message, int code) {
                                // Every response that reaches onResponse shows the success text,
                                // whatever its message; only onFailure shows the failure text.
                                ToastUtils.showToast("预约成功");
                            }

                            @Override
                            public void onFailure(Throwable throwable) {
                                ToastUtils.showToast("预约失败");
                            }
                        });
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The comment block listens for new appraises while the page lives.
        if (EventBus.getDefault().isRegistered(commentHolder)) {
            EventBus.getDefault().unregister(commentHolder);
        }
        // Each holder is released after the unregister, and a null holder is skipped.
        for (BaseHolder<?> holder : new BaseHolder<?>[]{headerHolder, roomsHolder, caseHolder, commentHolder}) {
            if (holder != null) {
                holder.release();
            }
        }
        // The base onDestroy runs last, after the page's own cleanup.
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_place_detail;
    }

    @Override
    protected String getPageName() {
        return "placeDetail";
    }
}
