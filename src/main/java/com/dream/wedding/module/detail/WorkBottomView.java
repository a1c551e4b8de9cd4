/*
 * Bottom bar of the work detail page. setData supplies the work that every handler reads. The
 * shop, message and phone buttons go through onClick. The collect button has its own listener that
 * calls CollectApi, and collectCallback handles the outcome: it updates the work's isCollected
 * flag and the collect icon and posts EventBus events. release clears the work, so later taps and
 * late callbacks leave it alone.
 */
package com.dream.wedding.module.detail;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.eventbus.CollectEvent;
import com.dream.wedding.bean.eventbus.PublicCollectEvent;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.bean.pojo.WorkDetail;
import com.dream.wedding.module.business.PlaceDetailActivity;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.module.seller.SellerDetailActivity;

import de.greenrobot.event.EventBus;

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
 * 作品详情页底部栏: the seller's shop, collect, phone and message. Until setData supplies a work,
 * taps do nothing.
 */
public class WorkBottomView extends RelativeLayout implements View.OnClickListener {

    private final BaseFragmentActivity activity;
    /**
     * Page info handed to each page this bar starts.
     */
    private final PageInfo pageJump;
    private WorkDetail workDetail;
    private TextView collectText;
    /**
     * Created on the first phone tap that passes the number check, then reused.
     */
    private PhoneCallHelper phoneDialog;

    /**
     * The context must be a BaseFragmentActivity. articleId is not kept: the work comes with
     * setData.
     */
    public WorkBottomView(Context context, PageInfo pageInfo, long articleId) {
        super(context);
        inflate(context, R.layout.case_bottom_view, this);
        pageJump = pageInfo;
        activity = (BaseFragmentActivity) context;
        findViewById(R.id.enter_seller_layout).setOnClickListener(this);
        findViewById(R.id.message_seller).setOnClickListener(this);
        findViewById(R.id.phone_layout).setOnClickListener(this);
        collectText = (TextView) findViewById(R.id.collect);
        // The collect request is sent from onDebouncedClick of a DebouncedClickListener given 2000
        // ms, and carries the work's category, current isCollected value and article id.
        findViewById(R.id.collect_layout).setOnClickListener(new DebouncedClickListener(activity, 2000L) {
            @Override
            public void onDebouncedClick(View view) {
                if (workDetail != null) {
                    EventReporter.newEvent().addEvent("collectWorkDetail").addInfo("articleId", workDetail.articleId).onClick();
                    CollectApi.collect(activity, workDetail.category, workDetail.isCollected, workDetail.articleId, collectCallback);
                }
            }
        });
    }

    /**
     * Field initializers run before the constructor body, so this callback exists before the
     * collect listener that passes it is built. Its two methods mirror each other. On success they
     * post a PublicCollectEvent and a CollectEvent carrying 1 for collected or 0 for cancelled,
     * set the flag and the icon, and show a toast. On failure they only show a toast.
     */
    private final CollectApi.CollectCallback collectCallback = new CollectApi.CollectCallback() {
        @Override
        public void onCollect(boolean success, long articleId) {
            if (success) {
                EventBus.getDefault().post(new PublicCollectEvent(PublicCollectEvent.collectNum.caseWork));
                // release may have cleared the work while the request was running.
                if (workDetail != null) {
                    workDetail.isCollected = 1;
                }
                // The icon's selected state follows isCollected, the same rule setData applies.
                collectText.setSelected(true);
                ToastUtils.show("收藏成功");
                EventBus.getDefault().post(new CollectEvent(1, articleId));
            } else {
                ToastUtils.show("收藏失败，请重试");
            }
        }

        @Override
        public void onCancel(boolean success, long articleId) {
            if (success) {
                EventBus.getDefault().post(new PublicCollectEvent(PublicCollectEvent.collectNum.caseWork));
                if (workDetail != null) {
                    workDetail.isCollected = 0;
                }
                collectText.setSelected(false);
                ToastUtils.show("已取消收藏");
                EventBus.getDefault().post(new CollectEvent(0, articleId));
            } else {
                ToastUtils.show("取消收藏失败，请重试");
            }
        }
    };

    public void setData(WorkDetail workDetail) {
        // A null work is ignored, so the bar keeps the last work it was given.
        if (workDetail == null) {
            return;
        }
        this.workDetail = workDetail;
        collectText.setSelected(workDetail.isCollected == 1);
    }

    @Override
    public void onClick(View view) {
        // Covers taps before setData and after release.
        if (workDetail == null) {
            return;
        }
        SellerBase seller = workDetail.sellerMerchant;
        switch (view.getId()) {
            case R.id.enter_seller_layout:
                // Places open the place page and other sellers the seller page, the same split as
                // openSeller in the section holders.
                if (seller == null) {
                    ToastUtils.show("暂无商家信息");
                } else if (seller.sellerCategoryFirstId == SellerBase.BUSINESS_PLACE) {
                    PlaceDetailActivity.start(activity, pageJump, seller.sellerId);
                } else {
                    SellerDetailActivity.start(activity, pageJump, seller.sellerId);
                }
                break;
            case R.id.message_seller:
                // The event is reported before the seller and login checks, so taps that end in a
                // toast or at the login page are counted too.
                EventReporter.newEvent().addEvent("letterWorkDetail").addInfo("articleId", workDetail.articleId).onClick();
                if (seller == null) {
                    ToastUtils.show("暂无商家信息");
                } else if (LoginState.isLoggedIn()) {
                    ChatHelper.getInstance().startChat(activity, seller.userId);
                } else {
                    // A logged-out user is sent to login; this tap starts no chat.
                    LoginActivity.startLoginActivity(activity);
                }
                break;
            case R.id.phone_layout:
                EventReporter.newEvent().addEvent("phoneWorkDetail").addInfo("articleId", workDetail.articleId).onClick();
                callPhone(seller);
                break;
            default:
                break;
        }
    }

    private void callPhone(SellerBase seller) {
        // Either number is enough. Only a missing seller, or a seller with both numbers empty,
        // stops the call.
        if (seller == null || (CommonUtils.isEmpty(seller.phone) && CommonUtils.isEmpty(seller.landLineNumber))) {
            ToastUtils.show("电话号码无效");
            return;
        }
        if (phoneDialog == null) {
            phoneDialog = new PhoneCallHelper(activity);
        }
        // Both numbers go to the dialog. The default is the phone number when CommonUtils.isMobile
        // accepts it, and the landline otherwise, even if that landline is empty.
        phoneDialog.dialCall(seller.phone, seller.landLineNumber,
                CommonUtils.isMobile(seller.phone) ? seller.phone : seller.landLineNumber);
    }

    public void release() {
        // Only the work is dropped; the listeners stay attached but return early on a null work.
        workDetail = null;
    }
}
