/*
 * Loads the recommended sellers for the category and current city on creation, keeping them both
 * in the adapter and in its own sellers list. The answer bar stays hidden until at least one
 * seller has arrived, so neither answer can be given for an empty list. onViewClicked dispatches
 * the three buttons. submit checks the phone, collects the seller ids in the order received and
 * sends one appointment for all of them, closing only after it succeeds.
 */
package com.dream.wedding.module.reverse_rec;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.bean.pojo.SellerListResponse;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiCallback;
import unnamed.CommonUtils;
import unnamed.LocationStore;
import unnamed.LoginState;
import unnamed.PageInfo;
import unnamed.ToastUtils;
import unnamed.WeddingApi;

/**
 * 反向推荐: sellers of one category recommended to the user (getRecommendSellers). "需要" turns
 * the buttons into a phone field, and "提交" appoints all the listed sellers at once
 * (appointSellers); "不需要" tells the server the user wants no more of the category
 * (reverseRecRefuse). Either answer closes the page once it is through.
 */
public class ReverseRecActivity extends BaseFragmentActivity {

    /**
     * Intent extra keys written by start and read back in onCreate.
     */
    private static final String EXTRA_CATEGORY = "sellerCategoryFirstId";
    private static final String EXTRA_DESC = "desc";
    /**
     * The appointType of a plain seller appointment.
     */
    private static final int APPOINT_TYPE_SELLER = 1;

    @BindView(R.id.sure_btn)
    Button sureBtn;
    @BindView(R.id.refuse_btn)
    Button refuseBtn;
    @BindView(R.id.desc_tv)
    TextView descTv;
    @BindView(R.id.seller_list)
    RecyclerView sellerRecyclerView;
    @BindView(R.id.phone_edit)
    EditText phoneEdit;
    @BindView(R.id.next_btn)
    Button submitBtn;
    @BindView(R.id.bottom_layout)
    FrameLayout bottomLayout;

    private int category;
    private ReverseRecSellerAdapter adapter;
    /**
     * Every seller received, in order; submit builds the appointment's id list from this list
     * rather than from the adapter.
     */
    private final List<SellerBase> sellers = new ArrayList<>();

    /**
     * @param category the sellers' first category (SellerBase.BUSINESS_*)
     * @param desc     the line above the list; a default one when empty
     */
    public static void start(Context context, PageInfo pageInfo, int category, String desc) {
        Intent intent = new Intent(context, ReverseRecActivity.class);
        intent.putExtra("intent_page_jump", pageInfo);
        intent.putExtra(EXTRA_CATEGORY, category);
        intent.putExtra(EXTRA_DESC, desc);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing category extra reads as 0.
        category = getIntent().getIntExtra(EXTRA_CATEGORY, 0);
        String desc = getIntent().getStringExtra(EXTRA_DESC);
        descTv.setText(CommonUtils.isEmpty(desc) ? "为你推荐以下商家，需要他们联系你吗？" : desc);
        adapter = new ReverseRecSellerAdapter(this, pageInfo);
        sellerRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        sellerRecyclerView.setAdapter(adapter);
        bottomLayout.setVisibility(View.GONE);
        // The city is taken from LocationStore.cityId at the moment of the call.
        WeddingApi.getRecommendSellers(category, LocationStore.cityId, new ApiCallback<SellerListResponse>(requestOwner) {
            @Override
            public void onResponse(SellerListResponse response, String message, int code) {
                // A null response or an empty list leaves the answer bar hidden and replaces the
                // prompt with a no-sellers line.
                if (response != null && !CommonUtils.isEmpty(response.resp)) {
                    sellers.addAll(response.resp);
                    adapter.addSellers(response.resp);
                    bottomLayout.setVisibility(View.VISIBLE);
                } else {
                    descTv.setText("暂无推荐商家");
                }
            }
        });
    }

    @OnClick({R.id.sure_btn, R.id.refuse_btn, R.id.next_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sure_btn:
                // The buttons give way to the phone field, filled with the user's own phone.
                ((View) sureBtn.getParent()).setVisibility(View.GONE);
                ((View) phoneEdit.getParent()).setVisibility(View.VISIBLE);
                // The phone is filled in only while the field is still empty and the login has
                // one, so a number the user typed survives another tap.
                if (CommonUtils.isEmpty(phoneEdit.getText().toString()) && !CommonUtils.isEmpty(LoginState.getPhone())) {
                    phoneEdit.setText(LoginState.getPhone());
                }
                break;
            case R.id.refuse_btn:
                // The page closes from the response callback, so it stays open until the refusal
                // has been answered.
                WeddingApi.reverseRecRefuse(LoginState.getUserId(), category, new ApiCallback<RootPojo>(requestOwner) {
                    @Override
                    public void onResponse(RootPojo response, String message, int code) {
                        finish();
                    }
                });
                break;
            case R.id.next_btn:
                submit();
                break;
        }
    }

    private void submit() {
        String phone = phoneEdit.getText().toString().trim();
        // The trimmed text must pass isPhoneNumber; otherwise a hint shows and nothing is sent.
        if (!CommonUtils.isPhoneNumber(phone)) {
            ToastUtils.show("请输入正确的手机号");
            return;
        }
        List<Long> ids = new ArrayList<>();
        for (SellerBase seller : sellers) {
            ids.add(seller.sellerId);
        }
        // The button is disabled while the request runs so a second tap cannot send a second
        // appointment; both error paths enable it again for a retry.
        submitBtn.setEnabled(false);
        WeddingApi.appointSellers(APPOINT_TYPE_SELLER, ids, phone, new ApiCallback<RootPojo>(requestOwner) {
            @Override
            public void onResponse(RootPojo response, String message, int code) {
                ToastUtils.show("预约成功，商家会尽快联系您");
                finish();
            }

            @Override
            protected void onError(RootPojo response, String message, int code) {
                // Runs the base handling of an error answer before re-enabling the button.
                super.onError(response, message, code);
                submitBtn.setEnabled(true);
            }

            @Override
            public void onFailure(Throwable throwable) {
                submitBtn.setEnabled(true);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reverse_rec;
    }

    @Override
    protected String getPageName() {
        return "reverseRec";
    }
}
