package com.dream.wedding.module.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.bean.pojo.PlaceDetailInfo;
import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.response.PlaceDetailResponse;
import com.dream.wedding.module.login.LoginActivity;

import unnamed.ApiCallback;
import unnamed.AppointDialog;
import unnamed.CommonUtils;
import unnamed.LoginState;
import unnamed.PageInfo;
import unnamed.PhoneCallHelper;
import unnamed.ToastUtils;
import unnamed.WeddingApi;

/**
 * 场地（酒店）详情页, opened for sellers of first category 2: the place's name, address and
 * price (getPlaceDetail), a call button and the appointment to see the place (appointType 2).
 * <p>
 * Partial screen: the place blocks of the first commit (PlaceDetailHeaderHolder, PlaceRoomsHolder,
 * PlaceCaseHolder, PlaceCommentHolder) are not hosted yet; they need screens of other areas.
 */
public class PlaceDetailActivity extends BaseFragmentActivity implements View.OnClickListener {

    private static final String EXTRA_SELLER_ID = "seller_id";
    /**
     * appointType of an appointment to see a place, as in appointSellerWithCalendar.
     */
    private static final int APPOINT_TYPE_PLACE = 2;

    private long sellerId;
    private PlaceDetailInfo placeInfo;
    private TitleView titleView;
    private PhoneCallHelper phoneCallHelper;

    public static void start(Context context, PageInfo pageInfo, long sellerId) {
        Intent intent = new Intent(context, PlaceDetailActivity.class);
        intent.putExtra("intent_page_jump", pageInfo);
        intent.putExtra(EXTRA_SELLER_ID, sellerId);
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
        loadDetail();
    }

    private void loadDetail() {
        WeddingApi.getPlaceDetail(sellerId, new ApiCallback<PlaceDetailResponse>(this) {
            @Override
            public void onResponse(PlaceDetailResponse response, String message, int code) {
                if (response != null && response.resp != null) {
                    showDetail(response.resp);
                }
            }
        }, buildHeaderEvent(sellerId));
    }

    private void showDetail(PlaceDetailInfo info) {
        placeInfo = info;
        titleView.setTitle(info.sellerName);
        ((TextView) findViewById(R.id.tv_place_name)).setText(info.sellerName);
        ((TextView) findViewById(R.id.tv_place_address)).setText(info.address);
        if (info.averagePrice > 0) {
            ((TextView) findViewById(R.id.tv_place_price)).setText(String.format("¥%s/桌起", info.averagePrice));
        }
    }

    @Override
    public void onClick(View v) {
        if (placeInfo == null) {
            return;
        }
        if (v.getId() == R.id.btn_place_call) {
            if (CommonUtils.isEmpty(placeInfo.phone)) {
                ToastUtils.showToast("电话号码无效");
                return;
            }
            if (phoneCallHelper == null) {
                phoneCallHelper = new PhoneCallHelper(this);
            }
            phoneCallHelper.dialCall(placeInfo.phone, null, "呼叫 " + placeInfo.phone);
        } else if (v.getId() == R.id.btn_place_appoint) {
            showAppointDialog();
        }
    }

    /**
     * Signed out, the login screen opens first; signed in, a confirm dialog sends the appointment
     * with the account's phone.
     */
    private void showAppointDialog() {
        if (!LoginState.isLogin()) {
            LoginActivity.startLoginActivity(this);
            return;
        }
        final AppointDialog dialog = new AppointDialog(this);
        dialog.showDialog();
        dialog.setContent(getString(R.string.appoint), "取消", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                WeddingApi.appointSeller(APPOINT_TYPE_PLACE, 0, sellerId, LoginState.getPhone(), placeInfo.sellerName,
                        new ApiCallback<RootPojo>(PlaceDetailActivity.this) {
                            @Override
                            public void onResponse(RootPojo response, String message, int code) {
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
    protected int getLayoutId() {
        return R.layout.activity_place_detail;
    }

    @Override
    protected String getPageName() {
        return "placeDetail";
    }
}
