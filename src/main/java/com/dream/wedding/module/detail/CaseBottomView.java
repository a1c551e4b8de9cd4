/*
 * Runs the bottom bar of the case detail page, with buttons for opening the seller page, messaging
 * the seller, calling them and collecting the case. Each tap works from the CaseDetail handed in
 * through setData. The collect tap goes through CollectApi and comes back in collectCallback,
 * which updates the shared caseDetail's isCollected flag and the button's selected state, shows a
 * toast and posts two EventBus events. The constructor casts its context to BaseFragmentActivity,
 * so the view must be created inside one.
 */
package com.dream.wedding.module.detail;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.eventbus.CollectEvent;
import com.dream.wedding.bean.eventbus.PublicCollectEvent;
import com.dream.wedding.bean.pojo.CaseDetail;
import com.dream.wedding.bean.pojo.SellerDetail;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.module.seller.SellerDetailActivity;

import de.greenrobot.event.EventBus;

import unnamed.CallConfirmDialog;
import unnamed.ChatHelper;
import unnamed.CollectApi;
import unnamed.CommonUtils;
import unnamed.DebouncedClickListener;
import unnamed.EventReporter;
import unnamed.LoginState;
import unnamed.PageInfo;
import unnamed.PhoneCallHelper;
import unnamed.ToastUtils;

/**
 * 案例详情页底部栏（含收藏操作）
 */
public class CaseBottomView extends RelativeLayout implements View.OnClickListener {

    /**
     * Set by setData. The collect callback updates its isCollected field in place, so the hosting
     * activity sees the same change.
     */
    private CaseDetail caseDetail;
    private BaseFragmentActivity activity;
    private CallConfirmDialog pageStateHelper;
    /**
     * Page info forwarded to SellerDetailActivity when the seller layout is tapped.
     */
    private PageInfo pageJump;
    /**
     * Created on the first call attempt and reused for later calls.
     */
    private PhoneCallHelper phoneDialog;
    private LinearLayout collectLayout;
    private TextView collectText;

    public CaseBottomView(Context context, PageInfo pageInfo, long aId) {
        super(context);
        inflate(context, R.layout.case_bottom_view, this);
        pageJump = pageInfo;
        // Throws ClassCastException if the view is created with any other kind of Context.
        activity = (BaseFragmentActivity) context;
        initViews();
    }

    private void initViews() {
        findViewById(R.id.enter_seller_layout).setOnClickListener(this);
        findViewById(R.id.message_seller).setOnClickListener(this);
        findViewById(R.id.phone_layout).setOnClickListener(this);
        collectLayout = (LinearLayout) findViewById(R.id.collect_layout);
        collectText = (TextView) findViewById(R.id.collect);
        // The collect tap goes through DebouncedClickListener with a 2000 ms window instead of
        // this class's onClick, so it is not one of the switch cases below.
        collectLayout.setOnClickListener(new DebouncedClickListener(activity, 2000L) {
            @Override
            public void onDebouncedClick(View view) {
                // A tap before setData has supplied data does nothing.
                if (caseDetail != null) {
                    EventReporter.newEvent().addEvent("collectCaseDetail").addInfo("articleId", caseDetail.articleId).onClick();
                    // The current isCollected value is passed along with category and id; the
                    // outcome comes back through collectCallback's onCollect or onCancel.
                    CollectApi.collect(activity, caseDetail.category, caseDetail.isCollected, caseDetail.articleId, collectCallback);
                }
            }
        });
    }

    private CollectApi.CollectCallback collectCallback = new CollectApi.CollectCallback() {
        @Override
        public void onCollect(boolean success, long articleId) {
            // Local state changes only when the request succeeded. Every other outcome only shows
            // the failure toast.
            if (success) {
                // The generic PublicCollectEvent goes out first; the CollectEvent carrying state 1
                // and this article's id follows the local update so listeners can sync that
                // article.
                EventBus.getDefault().post(new PublicCollectEvent(PublicCollectEvent.collectNum.caseWork));
                caseDetail.isCollected = 1;
                collectText.setSelected(true);
                ToastUtils.show("收藏成功");
                EventBus.getDefault().post(new CollectEvent(1, caseDetail.articleId));
            } else {
                ToastUtils.show("收藏失败，请重试");
            }
        }

        @Override
        public void onCancel(boolean success, long articleId) {
            // Mirrors onCollect with state 0: clears the flag and deselects the text only on
            // success.
            if (success) {
                EventBus.getDefault().post(new PublicCollectEvent(PublicCollectEvent.collectNum.caseWork));
                caseDetail.isCollected = 0;
                collectText.setSelected(false);
                ToastUtils.show("已取消收藏");
                EventBus.getDefault().post(new CollectEvent(0, caseDetail.articleId));
            } else {
                ToastUtils.show("取消收藏失败，请重试");
            }
        }
    };

    public void setData(CaseDetail caseDetail) {
        // A null argument is ignored, so any earlier data stays in place.
        if(caseDetail != null){
            this.caseDetail = caseDetail;
            // Only the value 1 shows as collected; 0 or any other value shows unselected.
            collectText.setSelected(caseDetail.isCollected == 1);
            final SellerDetail seller = caseDetail.planMerchant;
        }
    }

    @Override
    public void onClick(View view) {
        // These branches read caseDetail directly, so they expect setData to have run with
        // non-null data first.
        switch (view.getId()) {
            case R.id.enter_seller_layout:
                if (caseDetail.planMerchant != null) {
                    SellerDetailActivity.start(activity, pageJump, caseDetail.planMerchant.sellerId);
                } else {
                    ToastUtils.show("暂无商家信息");
                }
                break;
            case R.id.message_seller:
                // The event is reported before the login check, so taps from logged-out users are
                // counted too.
                EventReporter.newEvent().addEvent("letterCaseDetail").addInfo("articleId", caseDetail.articleId).onClick();
                if (LoginState.isLoggedIn()) {
                    if (caseDetail.planMerchant != null) {
                        ChatHelper.getInstance().startChat(activity, caseDetail.planMerchant.userId);
                    } else {
                        ToastUtils.show("暂无商家信息");
                    }
                } else {
                    // A logged-out user is sent to login and no chat is opened.
                    LoginActivity.startLoginActivity(activity);
                }
                break;
            case R.id.phone_layout:
                EventReporter.newEvent().addEvent("phoneCaseDetail").addInfo("articleId", caseDetail.articleId).onClick();
                callPhone();
                break;
            default:
                break;
        }
    }

    private void callPhone() {
        if (phoneDialog == null) {
            phoneDialog = new PhoneCallHelper(activity);
        }
        // A mobile number is required here; a landline number alone does not pass this check.
        if (caseDetail == null || caseDetail.planMerchant == null || CommonUtils.isEmpty(caseDetail.planMerchant.phone)) {
            ToastUtils.show("电话号码无效");
            return;
        }
        // The third argument picks the dial target: the mobile field if CommonUtils.isMobile
        // accepts it, otherwise the landline number. For example, a phone value that isMobile
        // rejects leads to dialing landLineNumber.
        phoneDialog.dialCall(caseDetail.planMerchant.phone, caseDetail.planMerchant.landLineNumber, CommonUtils.isMobile(caseDetail.planMerchant.phone) ? caseDetail.planMerchant.phone : caseDetail.planMerchant.landLineNumber);
    }

    public void release() {
    }

}
