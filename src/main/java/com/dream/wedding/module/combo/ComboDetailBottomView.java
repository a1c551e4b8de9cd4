/*
 * Builds the bottom action bar of a product or combo detail screen, inflated from
 * product_bottom_view, with collect, seller page, message, booking and phone actions. The context
 * must be a BaseFragmentActivity because the constructor casts it, and setData must supply the
 * product before the click handlers run, since most of them read it. The isSingle flag switches
 * between two sets of event names and request type codes. Booking goes through showAppointDialog
 * when the product has no actives and through showActivityAppointDialog otherwise; both need login
 * and a confirm tap before the request is sent. refresh reopens the plain booking flow, for
 * example after a login started with REQUEST_CODE_LOGIN returns.
 */
package com.dream.wedding.module.combo;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.eventbus.PublicCollectEvent;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.pojo.RootPojo;
import com.dream.wedding.module.business.PlaceDetailActivity;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.module.seller.SellerDetailActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiCallback;
import unnamed.AppConfigManager;
import unnamed.AppointDialog;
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
import unnamed.WeddingApi;

public class ComboDetailBottomView extends RelativeLayout implements View.OnClickListener {
    private final Context context;
    private CallConfirmDialog dataHelper;
    private PageInfo pageJump;

    private long comboId;
    private LinearLayout collectLayout;
    private TextView appointView;
    /**
     * Set only by setData; while it is null, collect taps are ignored.
     */
    private ProductBase product;
    /**
     * The constructor's context, cast; used for navigation, API calls and finishing checks.
     */
    private BaseFragmentActivity activity;
    /**
     * Created lazily on the first call to callSeller and reused after that.
     */
    private PhoneCallHelper phoneDialog;
    private TextView collectView;
    /**
     * True selects the single-product event names and codes (collect 101, appoint type 7); false
     * selects the combo ones (100 and 8).
     */
    private boolean isSingle;

    /**
     * Overwritten each time a booking dialog is built.
     */
    private String alertMessage;

    /**
     * On success it posts a combo PublicCollectEvent, stores the new flag on the product and
     * updates the selected state, so the next tap toggles the other way; otherwise it shows a
     * failure toast.
     */
    private CollectApi.CollectCallback collectCallback = new CollectApi.CollectCallback() {
        @Override
        public void onCollect(boolean succ, long productId) {
            if (succ && !activity.isFinishing()) {
                EventBus.getDefault().post(new PublicCollectEvent(PublicCollectEvent.collectNum.combo));
                product.setIsCollected(1);
                collectView.setSelected(true);
                ToastUtils.show("收藏成功");
            } else {
                ToastUtils.show("收藏失败，请重试");
            }
        }

        @Override
        public void onUncollect(boolean succ, long productId) {
            if (succ && !activity.isFinishing()) {
                EventBus.getDefault().post(new PublicCollectEvent(PublicCollectEvent.collectNum.combo));
                product.setIsCollected(0);
                collectView.setSelected(false);
                ToastUtils.show("已取消收藏");
            } else {
                ToastUtils.show("取消收藏失败，请重试");
            }
        }
    };

    public ComboDetailBottomView(Context context, PageInfo pageJump, long comboId, boolean isSingle) {
        super(context);
        this.context = context;
        // Inflation must come before initViews, whose findViewById calls need the inflated
        // children.
        inflate(context, R.layout.product_bottom_view, this);
        this.comboId = comboId;
        this.pageJump = pageJump;
        this.activity = (BaseFragmentActivity) context;
        this.isSingle = isSingle;
        initViews();
    }

    private void initViews() {
        findViewById(R.id.enter_seller_layout).setOnClickListener(this);
        findViewById(R.id.message_seller_layout).setOnClickListener(this);
        findViewById(R.id.appoint_tv).setOnClickListener(this);
        findViewById(R.id.phone_layout).setOnClickListener(this);
        appointView = (TextView) findViewById(R.id.appoint_tv);
        collectLayout = (LinearLayout) findViewById(R.id.collect_layout);
        collectView = (TextView) findViewById(R.id.collect);
        // The tap acts on the product's current flag: 0 sends collect, any other value sends
        // uncollect. Only collect is reported to EventReporter.
        collectLayout.setOnClickListener(new DebouncedClickListener(activity, 2000) {
            @Override
            public void onDebouncedClick(View v) {
                if (product != null) {
                    if (product.getIsCollected() == 0) {
                        EventReporter.newEvent().addEvent(isSingle ? "clickcollectSingle" : "clickcollectCombo").addInfo("articleId", product.getProductId()).onClick();
                        CollectApi.collect(activity, product.getProductId(), isSingle ? 101 : 100, collectCallback);
                    } else {
                        CollectApi.uncollect(activity, product.getProductId(), isSingle ? 101 : 100, collectCallback);
                    }
                }
            }
        });
    }

    /**
     * A null product is ignored and the previous one is kept. Labels are set in order, so
     * non-empty actives override the category-2 text; for example, category 2 with one active ends
     * with the actives label. Status 1 swaps in the unavailable background.
     */
    public void setData(ProductBase product) {
        if (product != null) {
            this.product = product;
            if (product.category == 2) {
                appointView.setText("0元预约试纱");
            }
            if (!CommonUtils.isEmpty(product.actives)) {
                appointView.setText("抢订商品");
            }
            collectView.setSelected(product.getIsCollected() == 1);
            if (product.status == 1) {
                appointView.setBackgroundResource(R.drawable.appoint_invaliable_bg);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every case except message_seller_layout reads product without a null check, so setData
        // has to run first.
        switch (v.getId()) {
            case R.id.enter_seller_layout:
                if (product.getSeller() != null) {
                    EventReporter.newEvent().addEvent("ComboenterSellerClick").addInfo("articleId", product.productId).onClick();
                    // Sellers whose first category id is 2 open PlaceDetailActivity; all others
                    // open SellerDetailActivity.
                    if (product.getSeller().sellerCategoryFirstId == 2){
                        PlaceDetailActivity.start(activity, activity.getPageInfo(), product.getSeller().sellerId);
                    } else {
                        SellerDetailActivity.start(activity, activity.getPageInfo(), product.getSeller().sellerId);
                    }
                } else {
                    ToastUtils.show("暂无商家信息");
                }
                break;
            case R.id.message_seller_layout:
                if (product != null && product.getSeller() != null) {
                    if (isSingle) {
                        EventReporter.newEvent().addEvent("letterSingleDetail").addInfo("articleId", product.getProductId()).onClick();
                    } else {
                        EventReporter.newEvent().addEvent("letterComboDetail").addInfo("articleId", product.getProductId()).onClick();
                    }
                    // A logged-out user goes to login and no chat is started.
                    if (LoginState.isLogin()) {
                        ChatHelper.getInstance().startChat(activity, product.getSeller().userId);
                    } else {
                        LoginActivity.startLoginActivity(activity);
                    }
                }

                break;
            case R.id.appoint_tv:
                // Status 1 makes booking a silent no-op, which matches the background set in
                // setData.
                if (product.status == 1) {
                    return;
                } else {
                    if (isSingle) {
                        EventReporter.newEvent().addEvent("clickappointSingle").addInfo("articleId", product.getProductId()).onClick();
                    } else {
                        EventReporter.newEvent().addEvent("clickappointCombo").addInfo("articleId", product.getProductId()).onClick();
                    }
                    // An empty actives list takes the plain booking path; otherwise the activity
                    // booking path is used, built from the first active.
                    if (CommonUtils.isEmpty(product.actives)) {
                        showAppointDialog();
                    } else {
                        showActivityAppointDialog();
                    }
                }


                break;
            case R.id.phone_layout:
                if (product.getSeller() != null) {
                    if (isSingle) {
                        EventReporter.newEvent().addEvent("phoneSingleDetail").addInfo("articleId", product.getProductId()).onClick();
                    } else {
                        EventReporter.newEvent().addEvent("phoneComboDetail").addInfo("articleId", product.getProductId()).onClick();
                    }
                    callSeller();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Passed to the login screen for a result, so the host can match the reply and call refresh.
     */
    public static final int REQUEST_CODE_LOGIN = 0x65;

    /**
     * Logged-out users are sent to login for a result and nothing else happens. Otherwise it needs
     * a seller, then builds the request parameters; here sellerId is sent as a one-element list
     * and appointType is 7 for single and 8 for combo.
     */
    private void showAppointDialog() {
        if (!LoginState.isLogin()) {
            LoginActivity.startLoginActivityForResult(activity, REQUEST_CODE_LOGIN);
        } else {
            if (product.getSeller() == null) {
                ToastUtils.show("暂无商家信息");
                return;
            }
            HashMap<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("appointType", isSingle ? 7 : 8);
            paramsMap.put("appointPhone", LoginState.getPhone());
            List<Long> seller = new ArrayList<>();
            seller.add(product.getSeller().sellerId);
            paramsMap.put("sellerId", seller);
            paramsMap.put("objectId", product.getProductId());
            paramsMap.put("title", product.getTitle());
            paramsMap.put("price", product.getPrice());
            // Any exception while reading the configured text, such as a missing config section,
            // falls back to the R.string.appoint resource.
            try {
                if (isSingle) {
                    alertMessage = AppConfigManager.getInstance().appointText.singleDetailAlert.msg;
                } else {
                    alertMessage = AppConfigManager.getInstance().appointText.comboDetailAlert.msg;
                }
            } catch (Exception e) {
                alertMessage = getResources().getString(R.string.appoint);
            }
            AppointDialog appointDialog = new AppointDialog(context);
            appointDialog.showDialog();
            // The request is sent only on confirm, after the dialog is dismissed; the server's
            // desc is shown as a toast on both error and response.
            appointDialog.setContent(alertMessage, "取消", "确定", v -> {
                appointDialog.dismiss();
                WeddingApi.appointSellerWithParams(paramsMap, new ApiCallback<RootPojo>() {
                    @Override
                    public void onError(RootPojo o, String desc, int code) {
                        super.onError(o, desc, code);
                        ToastUtils.showLong(desc);
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        ToastUtils.showLong("预约失败");
                    }

                    @Override
                    public void onResponse(RootPojo result, String desc, int code) {
                        ToastUtils.showLong(desc);
                    }
                });
            });
        }

    }

    /**
     * Same login, seller and text steps as showAppointDialog, but it sends objectType, the bare
     * sellerId and the first active's type to activityAppoint; it is only reached when actives is
     * non-empty, so get(0) has an element.
     */
    private void showActivityAppointDialog() {
        if (!LoginState.isLogin()) {
            LoginActivity.startLoginActivityForResult(activity, REQUEST_CODE_LOGIN);
        } else {
            if (product.getSeller() == null) {
                ToastUtils.show("暂无商家信息");
                return;
            }
            HashMap<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("objectId", product.getProductId());
            paramsMap.put("objectType", product.getCategory());
            paramsMap.put("sellerId", product.getSeller().sellerId);
            paramsMap.put("title", product.getTitle());
            paramsMap.put("activityType", product.actives.get(0).type);
            try {
                if (isSingle) {
                    alertMessage = AppConfigManager.getInstance().appointText.singleDetailAlert.msg;
                } else {
                    alertMessage = AppConfigManager.getInstance().appointText.comboDetailAlert.msg;
                }
            } catch (Exception e) {
                alertMessage = getResources().getString(R.string.appoint);
            }
            AppointDialog appointDialog = new AppointDialog(context);
            appointDialog.showDialog();
            appointDialog.setContent(alertMessage, "取消", "确定", v -> {
                appointDialog.dismiss();
                WeddingApi.activityAppoint(paramsMap, new ApiCallback<RootPojo>() {
                    @Override
                    public void onError(RootPojo o, String desc, int code) {
                        super.onError(o, desc, code);
                        ToastUtils.showLong(desc);
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        ToastUtils.showLong("预约失败");
                    }

                    @Override
                    public void onResponse(RootPojo result, String desc, int code) {
                        ToastUtils.showLong(desc);
                    }
                });
            });
        }
    }


    /**
     * Requires a non-empty seller mobile number. Both mobile and landline are passed on, and the
     * mobile is preferred when isValidPhone accepts it, otherwise the landline.
     */
    private void callSeller() {
        if (phoneDialog == null) {
            phoneDialog = new PhoneCallHelper(activity);
        }
        if (product != null && product.getSeller() != null && !CommonUtils.isEmpty(product.getSeller().phone)) {
            phoneDialog.dialCall(product.getSeller().phone,
                    product.getSeller().landLineNumber,
                    CommonUtils.isValidPhone(product.seller.phone) ? product.seller.phone : product.seller.landLineNumber);
        } else {
            ToastUtils.show("电话号码无效");
        }
    }

    /**
     * Always runs the plain booking flow, whether or not the product has actives.
     */
    public void refresh() {
        showAppointDialog();
    }
}
