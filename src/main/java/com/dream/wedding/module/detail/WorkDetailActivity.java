/*
 * Shows one work or case article and its related sellers, combos, comments and recommendations.
 * onCreate resolves the article id from either a VIEW intent's query or an extra, then requests
 * the detail. bindDetail fills the header, the content node list and each section holder; each
 * holder is inflated from its ViewStub only when its data is present, then kept for reuse. A
 * scroll listener fades the title bar from transparent to white over the cover and shows a sticky
 * combo card further down. EventBus comment and praise events update the loaded state, with
 * registration in onCreate matched by unregistration in onDestroy.
 */
package com.dream.wedding.module.detail;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.MHLScrollView;
import com.dream.wedding.base.widget.listview.ScrollListView;
import com.dream.wedding.base.widget.scrollview.ObservableScrollView;
import com.dream.wedding.bean.eventbus.NewCommentEvent;
import com.dream.wedding.bean.eventbus.NewScanArticleEvent;
import com.dream.wedding.bean.eventbus.PriseEvent;
import com.dream.wedding.bean.pojo.ContentNode;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.pojo.WorkDetail;
import com.dream.wedding.bean.pojo.WorkDetailOther;
import com.dream.wedding.bean.response.WorkDetailResponse;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.ui.detail.product.ComboDetailActivity;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiCallback;
import unnamed.CacheUtils;
import unnamed.CommonUtils;
import unnamed.EventReporter;
import unnamed.ImageLoader;
import unnamed.ListViewHelper;
import unnamed.LoginState;
import unnamed.NodeListAdapter;
import unnamed.NumberParser;
import unnamed.PageInfo;
import unnamed.PtrRefreshHelper;
import unnamed.ShareContent;
import unnamed.ShareHelper;
import unnamed.StatusBarUtils;
import unnamed.ToastUtils;
import unnamed.WeddingApi;
import unnamed.WorkNodeBuilder;

/**
 * Serves both as the PtrRefreshHelper listener, handing over the scroll view as content, and as
 * the PtrHandler of the pull-to-refresh frame, which it keeps from refreshing.
 */
public class WorkDetailActivity extends BaseFragmentActivity implements PtrRefreshHelper.PtrRefreshListener, PtrHandler {

    /**
     * Set by readIntent before super.onCreate and left at 0 when no id is supplied; used as the
     * request tag, the cache key suffix and the filter for incoming events.
     */
    private long articleId;//作品/案例详情
    @BindView(R.id.iv_go_back)
    ImageView ivGoBack;
    @BindView(R.id.iv_combo_cover)
    ImageView ivComboCover;
    @BindView(R.id.tv_combo_name)
    TextView tvComboName;
    @BindView(R.id.combo_layout)
    RelativeLayout comboLayout;
    @BindView(R.id.stick_combo_layout)
    CardView stickComboLayout;
    @BindView(R.id.loading)
    View loading;
    @BindView(R.id.bottom_view_container)
    LinearLayout bottomViewContainer;
    @BindView(R.id.main_scrollview)
    ObservableScrollView mainScrollview;
    /**
     * Each section holder stays null until its section first has data, then is created once and
     * rebound on later calls.
     */
    private DetailMoreComboHolder moreComboHolder;//更多套餐holder
    /**
     * A ViewStub can be inflated only once, which is why every inflate call sits behind a null
     * check on its holder.
     */
    @BindView(R.id.seller_layout)
    ViewStub sellerLayout;
    private DetailPlanSellerHolder planSellerHolder;//策划
    @BindView(R.id.cooperate_seller_layout)
    ViewStub cooperateSellerLayout;
    private DetailCooperateSellerHolder cooperateSellerHolder;//合作
    @BindView(R.id.graphic_details_list)
    ScrollListView graphicDetailsList;
    @BindView(R.id.seller_combo_layout)
    ViewStub sellerComboLayout;
    @BindView(R.id.seller_comment_layout)
    ViewStub sellerCommentLayout;
    private DetailCommentHolder commentHolder;
    @BindView(R.id.seller_guess_like_layout)
    ViewStub sellerGuessLikeLayout;
    private CaseWorkDetailGuessLikeHolder guessLikeHolder;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_appraise)
    ImageView ivAppraise;
    @BindView(R.id.header_container)
    LinearLayout headerContainer;
    @BindView(R.id.pfl_root)
    PtrClassicFrameLayout pflRoot;

    /**
     * Share needs the loaded workDetail, so it is skipped before the response arrives; praise does
     * its own checks.
     */
    @OnClick({R.id.iv_go_back, R.id.iv_share, R.id.iv_appraise})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_go_back:
                finish();
                break;
            case R.id.iv_share:
                if (workDetail != null) {
                    share();
                }
                break;
            case R.id.iv_appraise:
                praise();
                break;
        }
    }

    private WorkDetailHeaderView headerView;
    private WorkDetail workDetail;
    private WorkDetailOther workDetailOther;
    private WorkBottomView bottomView;
    private NodeListAdapter nodeAdapter;
    private ShareHelper shareHelper;
    private long sellerId;//卖家id
    private long userId;//卖家用户id

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_old_price)
    TextView tvOldPrice;

    /**
     * Puts the id both in the intent and in the caller's PageInfo map, so the PageInfo passed in
     * is changed too; the do_nothing animations keep the transition from showing a visible
     * animation.
     */
    public static void start(BaseFragmentActivity activity, long workId, PageInfo pageInfo) {
        Intent intent = new Intent(activity, WorkDetailActivity.class);
        intent.putExtra("articleId", workId);
        pageInfo.infoMap.put("articleId", workId);
        intent.putExtra("intent_page_jump", pageInfo);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.do_nothing, R.anim.do_nothing);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result on to ShareHelper after the base class has handled it.
        ShareHelper.onActivityResult(this, requestCode, resultCode, data);
    }


    /**
     * Fills articleId from the current intent, choosing the source by the intent action.
     */
    private void readIntent() {
        Intent intent = getIntent();
        // For a VIEW intent the id comes from the articleId query parameter; if the URI or the
        // parameter is missing, articleId keeps its earlier value, which is 0 on first creation.
        if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_VIEW)) {
            Uri uri = intent.getData();
            if (uri != null) {
                String paramArticleId = CommonUtils.getQueryParameter(uri, "articleId");
                if (paramArticleId != null) {
                    articleId = NumberParser.parseLong(paramArticleId);
                }
            }
        } else {
            // Any other intent reads the long extra, falling back to 0 when it is absent.
            articleId = intent.getLongExtra("articleId", 0);
        }
        // When a url extra is present, a new PageInfo named after it, with the resolved id,
        // replaces the intent_page_jump extra. Because onCreate calls this before super.onCreate,
        // the intent already holds it when the base class starts.
        String url = intent.getStringExtra("url");
        if (!CommonUtils.isEmpty(url)) {
            PageInfo pageInfo = new PageInfo();
            pageInfo.pageName = url;
            pageInfo.infoMap.put("articleId", articleId);
            pageInfo.infoMap.put("articleId", articleId);
            intent.putExtra("intent_page_jump", pageInfo);
            setIntent(intent);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate and initViews, because WorkBottomView and the request
        // are built from articleId.
        readIntent();
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // The title bar starts fully transparent over the cover; the scroll listener takes over
        // its colour after that.
        rlTitleContainer.setBackgroundColor(Color.TRANSPARENT);
        StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT, false, rlTitleContainer);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initBaseView();
        initViews();
        requestDetail();
        // Announces that this article was opened, after the request has been started.
        EventBus.getDefault().post(new NewScanArticleEvent(articleId));
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is stored first so that readIntent parses it rather than the old one.
        setIntent(intent);
        readIntent();
    }


    private void initViews() {
        // Configures the refresh frame, but checkCanDoRefresh always returns false, so no pull
        // gesture ever starts a refresh.
        pflRoot.setEnabledNextPtrAtOnce(true);
        pflRoot.setLastUpdateTimeRelateObject(this);
        pflRoot.setPtrHandler(this);
        pflRoot.setKeepHeaderWhenRefresh(true);
        pflRoot.setPullToRefresh(false);

        // The outer MHLScrollView scrolls mainScrollview and reports every offset to
        // ScrollListener.
        scroll.getHelper().setScrollableView(mainScrollview);
        scroll.setOnScrollListener(new ScrollListener());
        scroll.setStickyEnabled(true);
        // Created with the id already resolved; its data comes later from bindDetail or a refresh
        // response.
        bottomView = new WorkBottomView(this, pageJump, articleId);
        bottomViewContainer.addView(bottomView);
        nodeAdapter = new NodeListAdapter(this);
        graphicDetailsList.setAdapter(nodeAdapter);
    }

    /**
     * 显示Loading框 请求详情
     */
    private void requestDetail() {
        // Shows the loading view and asks for a full bind, since fromCache true takes the
        // bindDetail path.
        showLoading("", true, true);
        requestWorkDetail(true);
    }

    /**
     * 请求详情
     */
    private void requestWorkDetail(final boolean fromCache) {
        // The request is tagged per article through getRequestTag(articleId).
        WeddingApi.getWorkDetail(articleId, new ApiCallback<WorkDetailResponse>(context) {
            @Override
            public void onError(WorkDetailResponse response, String errMessage, int errCode) {
                handleError(response, errMessage, errCode);
            }

            @Override
            public void onPreLoaded(String content, WorkDetailResponse data) {
                cachePreLoaded(content, data);
            }

            @Override
            public void onResponse(WorkDetailResponse response, String errMessage, int errCode) {
                handleResponse(response, errMessage, errCode);
            }

            // Ignored once the activity is finishing; otherwise the raw response text is cached
            // under the fixed path plus the id, so article 42 is stored under the key ending in
            // ArticleAction_workDetailInfo42.
            public void cachePreLoaded(String content, WorkDetailResponse data) {
                if (isFinishing()) {
                    return;
                }
                super.onPreLoaded(content, data);
                if (content != null) {
                    CacheUtils.putCache("/app/api/article/ArticleAction_workDetailInfo" + articleId, content);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // Loading is hidden before the finishing check, so the spinner is cleared even
                // when no warning is shown.
                hideLoading();
                if (isFinishing()) {
                    return;
                }
                ToastUtils.showWarning("\u7f51\u7edc\u5f02\u5e38");
            }

            public void handleError(WorkDetailResponse data, String errMessage, int errCode) {
                hideLoading();
                if (isFinishing()) {
                    return;
                }
                super.onError(data, errMessage, errCode);
            }

            // With fromCache true the whole page is bound; with false only the bottom bar, the
            // praise icon and the comment section are refreshed, leaving every other section as it
            // was.
            public void handleResponse(WorkDetailResponse response, String errMessage, int errCode) {
                hideLoading();
                if (isFinishing()) {
                    return;
                }
                if (fromCache) {
                    if (response != null && response.resp != null) {
                        bindDetail(response.resp);
                    } else {
                        ToastUtils.showWarning("\u6682\u65e0\u6570\u636e");
                    }
                } else {
                    //只刷新底部栏和评论
                    if (response != null && response.resp != null && response.resp.workDetail != null) {
                        bottomView.setData(response.resp.workDetail);
                        // isPraised equal to 1 marks the icon selected; any other value clears it.
                        ivAppraise.setSelected(response.resp.workDetail.isPraised == 1);
                    }

                    if (response != null && response.resp != null && response.resp.otherDetail != null) {
                        // The comment stub is inflated only on first use here or in bindDetail,
                        // whichever runs first.
                        if (commentHolder == null) {
                            commentHolder = new DetailCommentHolder(sellerCommentLayout.inflate());
                        }
                        commentHolder.bindData(response.resp.otherDetail.commentList, response.resp.otherDetail.commentCount, articleId, userId, sellerId, articleType);
                    }
                }
            }
        }, getRequestTag(articleId));
    }

    /**
     * Keeps detailBean for the scroll listener's combo check, and sets articleType, sellerId and
     * userId before any holder is bound, because the comment, seller and combo holders receive
     * these values.
     */
    private void bindDetail(WorkDetailResponse.WorkDetailBean data) {
        if (data == null)
            return;
        detailBean = data;//保存
        if (data.workDetail != null) {
            workDetail = data.workDetail;
            articleType = data.workDetail.articleType;
            pageJump.infoMap.put("worksId", String.valueOf(articleId));
            pageJump.infoMap.put("articleType", String.valueOf(workDetail.articleType));
            HashMap<String, String> param = new HashMap<>();
            // Without a seller merchant, sellerId and userId keep their earlier values, which are
            // 0 before any bind.
            if (data.workDetail.sellerMerchant != null) {
                sellerId = workDetail.sellerMerchant.sellerId;
                userId = data.workDetail.sellerMerchant.userId;
            }
            ivAppraise.setSelected(data.workDetail.isPraised == 1);
            // Clears the previous header so a repeated bind replaces it instead of stacking a
            // second one.
            headerContainer.removeAllViews();
            headerView = new WorkDetailHeaderView(this);
            headerContainer.addView(headerView);
            headerView.setData(data.workDetail, param);
            // Read straight after the header has its data; the scroll listener uses it to compute
            // scrollThreshold on the first scroll.
            coverHeight = headerView.getIvCoverHeight();
            bottomView.setData(workDetail);
            if (workDetail.body != null && !CommonUtils.isEmptyList(workDetail.body.contentNodes)) {
                graphicDetailsList.setVisibility(View.VISIBLE);
                // The nodes are built according to the article type, and the pictures are
                // collected from those built nodes and handed to the adapter with them.
                List<ContentNode> contentNodes = WorkNodeBuilder.buildWorkNodes(workDetail.body.contentNodes, data.workDetail.articleType);
                ArrayList<Picture> pictures = WorkNodeBuilder.collectPictures(contentNodes);
                nodeAdapter.setContent(contentNodes, pictures, true, 6, articleId);
                // Recomputes the list height after its content changes, because the list sits
                // inside the outer scroll view.
                ListViewHelper.setListViewHeight(graphicDetailsList);
            } else {
                graphicDetailsList.setVisibility(View.GONE);
            }
            //套餐
            bindComboSummary();
            //合作伙伴
            if (!CommonUtils.isEmptyList(workDetail.relatedMerchant)) {
                if (cooperateSellerHolder == null) {
                    cooperateSellerHolder = new DetailCooperateSellerHolder(cooperateSellerLayout.inflate());
                }
                cooperateSellerHolder.bindData(articleId, workDetail.relatedMerchant);
            }
            //策划商家
            if (workDetail.sellerMerchant != null) {
                if (planSellerHolder == null) {
                    planSellerHolder = new DetailPlanSellerHolder(sellerLayout.inflate());
                }
                String title = "";
                // Types 10, 3, 5, 4 and 8 each set both the type name shown in the scrolled title
                // bar and the seller section title. Any other type leaves the title empty and
                // articleTypeName as the server sent it.
                switch (data.workDetail.articleType) {
                    case 10:
                        data.workDetail.articleTypeName = "\u5a5a\u7eb1\u6444\u5f71";
                        title = "\u62cd\u6444\u5546\u5bb6";
                        break;
                    case 3:
                        data.workDetail.articleTypeName = "\u5a5a\u793c\u4e3b\u6301";
                        title = "\u5a5a\u793c\u4e3b\u6301";
                        break;
                    case 5:
                        data.workDetail.articleTypeName = "\u5a5a\u793c\u6444\u50cf";
                        title = "\u5a5a\u793c\u6444\u50cf";
                        break;
                    case 4:
                        data.workDetail.articleTypeName = "\u5a5a\u793c\u6444\u5f71";
                        title = "\u5a5a\u793c\u6444\u5f71";
                        break;
                    case 8:
                        data.workDetail.articleTypeName = "\u5a5a\u793c\u8ddf\u5986";
                        title = "\u5a5a\u793c\u8ddf\u5986";
                        break;
                }
                planSellerHolder.bindData(articleId, workDetail.sellerMerchant, title);
            }
            //更多套餐
            if (!CommonUtils.isEmptyList(workDetail.otherCombos)) {
                // Bound with sellerId, which has already been updated above from the same
                // response.
                if (moreComboHolder == null) {
                    moreComboHolder = new DetailMoreComboHolder(sellerComboLayout.inflate());
                }
                moreComboHolder.bindData(workDetail.otherCombos, workDetail.otherCombosCount, sellerId);
            }
        }
        if (data.otherDetail != null) {
            // Kept so that later NewCommentEvents can be merged into this comment list and count.
            workDetailOther = data.otherDetail;
            // 评论
            if (commentHolder == null) {
                commentHolder = new DetailCommentHolder(sellerCommentLayout.inflate());
            }
            commentHolder.bindData(data.otherDetail.commentList, data.otherDetail.commentCount, articleId, userId, sellerId, articleType);

            // 其他推荐
            if (!CommonUtils.isEmptyList(data.otherDetail.otherRecList)) {
                if (guessLikeHolder == null) {
                    guessLikeHolder = new CaseWorkDetailGuessLikeHolder(sellerGuessLikeLayout.inflate());
                }
                guessLikeHolder.bindData(articleId, articleType, data.otherDetail.otherRecList);
            }
        }
        // Reached only for a non-null bean, so a null bean leaves the loading view as it was.
        loading.setVisibility(View.GONE);
    }

    /**
     * Fills the combo card from combosSummaries and does nothing when it is null. A missing cover
     * loads an empty URL and a missing title shows an empty name.
     */
    private void bindComboSummary() {
        if (workDetail.combosSummaries != null) {
            final ProductBase comboSummary;
            comboSummary = workDetail.combosSummaries;
            String coverUrl = "";
            if (comboSummary.getCoverImage() != null) {
                coverUrl = comboSummary.getCoverImage().url;
            }
            ImageLoader.getInstance().load(coverUrl).into(ivComboCover);
            String title = "";
            if (comboSummary.getTitle() != null) {
                title = comboSummary.getTitle();
            }
            tvComboName.setText(title);
            // comboSummary is final so that the click listener captures this summary and opens
            // ComboDetailActivity with its product id.
            comboLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ComboDetailActivity.start(WorkDetailActivity.this, pageJump, comboSummary.getProductId());
                }
            });
            // A price of 0 or below hides the field; for example a price of 0 shows nothing rather
            // than a zero amount.
            if (comboSummary.getPrice() > 0) {
                tvPrice.setVisibility(View.VISIBLE);
                tvPrice.setText(String.format("\u00a5%s", CommonUtils.formatPrice(comboSummary.getPrice())));
            } else {
                tvPrice.setVisibility(View.GONE);
            }
            if (comboSummary.getOldPrice() > 0) {
                tvOldPrice.setVisibility(View.VISIBLE);
                tvOldPrice.setText(String.format("\u00a5%s", CommonUtils.formatPrice(comboSummary.getOldPrice())));
                // ORs in the strike-through flag, so the paint flags already set on the old price
                // view are kept.
                tvOldPrice.getPaint().setFlags(tvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                tvOldPrice.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 点赞
     */
    private void praise() {
        // Returns before loading has finished and whenever isPraised is not 0, so an article
        // counts as praised only once per visit.
        if (workDetail == null || workDetail.isPraised != 0) {
            return;
        }

        // 上报点赞按钮点击事件
        EventReporter.newEvent().addEvent("laudCaseDetail").addInfo("articleId", workDetail.articleId).onClick();

        if (!LoginState.isLogin()) {
            // 如果没有登陆,转到登陆页面
            LoginActivity.startLoginActivity(this);
        } else {
            // Sends 0 as the seller user id when the article has no seller merchant.
            long sellerUserId = workDetail.sellerMerchant != null ? workDetail.sellerMerchant.userId : 0L;
            WeddingApi.addPraise(articleId, sellerUserId);
        }

    }

    private void share() {
        // Created on first share and reused for later shares.
        if (shareHelper == null) {
            shareHelper = new ShareHelper(this);
        }

        if (workDetail == null)
            return;

        String coverImage = "";
        if (workDetail != null) {
            // A missing cover image leaves an empty URL in the share content.
            if (workDetail.coverImage != null) {
                coverImage = workDetail.coverImage.url;
            }

            // 上报分享按钮点击事件
            EventReporter.newEvent().addEvent("shareCaseDetail").addInfo("articleId", workDetail.articleId).onClick();
            // Seller name and category fall back to empty strings when there is no seller
            // merchant.
            String sellerName = workDetail.sellerMerchant != null ? workDetail.sellerMerchant.sellerName : "";
            String sellerCategory = workDetail.sellerMerchant != null ? workDetail.sellerMerchant.sellerCategoryFirstName : "";
            ShareContent shareContent = null;
            shareContent = ShareContent.createWorkShare(articleId, coverImage, workDetail.title, sellerName, sellerCategory);
            shareHelper.setShareContent(shareContent);
            shareHelper.show();
        }
    }

    /**
     * 刷新评论
     */
    public void onEvent(NewCommentEvent newCommentEvent) {
        // Accepts only events for this article that arrive after otherDetail has loaded; before
        // that the event is dropped.
        if (newCommentEvent != null &&
                newCommentEvent.newComment != null &&
                workDetailOther != null &&
                newCommentEvent.aId == articleId) {
            if (commentHolder != null) {
                commentHolder.addNewComment(newCommentEvent.newComment, workDetailOther.commentList, workDetailOther.commentCount, articleType);
            }
        }
    }

    public void onEvent(PriseEvent priseEvent) {
        // Marks the article praised locally, so praise returns early from then on and the icon
        // stays selected without a new request.
        if (priseEvent != null &&
                workDetail != null &&
                priseEvent.articleId == articleId) {
            workDetail.isPraised = 1;
            ivAppraise.setSelected(true);
            ToastUtils.showSuccess("\u70b9\u8d5e\u6210\u529f");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_work_detail;
    }


    /**
     * Left empty because checkCanDoRefresh returning false means a refresh never begins.
     */
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {

    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return false;
    }


    /**
     * Gives the refresh helper the scroll view that holds the page content.
     */
    @Override
    public View getContentView() {
        return mainScrollview;
    }


    @BindView(R.id.scroll)
    MHLScrollView scroll;
    @BindView(R.id.root_view)
    RelativeLayout rootView;
    @BindView(R.id.rl_title_container)
    RelativeLayout rlTitleContainer;
    private int coverHeight;
    /**
     * Scroll distance over which the title bar fades in; worked out on the first scroll and then
     * kept.
     */
    private int scrollThreshold; //滚动阈值
    /**
     * Scroll distance beyond which the sticky combo card appears; set on the first scroll that
     * finds a combo summary.
     */
    private int comboThreshold; //滚动阈值
    private int statusBarHeight; //状态栏高度
    private int titleBarHeight; //标题栏高度
    private WorkDetailResponse.WorkDetailBean detailBean;
    private int articleType;

    /**
     * Heights are read when the window gains focus, because layout is complete by then; each
     * regain of focus reads them again.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus ) {
            statusBarHeight = BaseApplication.getInstance().getStatusBarHeight();
            titleBarHeight = rlTitleContainer.getHeight();
        }

    }

    private class ScrollListener implements MHLScrollView.OnScrollListener {

        @RequiresApi(api = Build.VERSION_CODES.O)
        @Override
        public void onScroll(int scrollY, int deltaY) {
            // Computed once from the cover height, so a 0 result is worked out again on the next
            // scroll. For example, a cover of 600, a status bar of 60 and a title bar of 120 give
            // 420.
            if (scrollThreshold == 0) {
                scrollThreshold = coverHeight - statusBarHeight - titleBarHeight;
            }
            if (scrollY <= scrollThreshold) {
                // Opacity grows with the offset: with a threshold of 420, scrollY 210 gives 0.5 ×
                // 255 = 127.5, which is truncated to 127.
                int alpha = (int) (((float) scrollY / scrollThreshold) * 255);
                int color = Color.argb(alpha, 255, 255, 255);
                rlTitleContainer.setBackgroundColor(color);
                StatusBarUtils.setStatusBarColor(WorkDetailActivity.this, color, false, rlTitleContainer);
                titleTv.setText("");
            } else {
                // Past the threshold the bar is solid white, the status bar call gets true instead
                // of false, and the title shows the type name when it is known.
                rlTitleContainer.setBackgroundColor(Color.WHITE);
                StatusBarUtils.setStatusBarColor(WorkDetailActivity.this, Color.WHITE, true, rlTitleContainer);
                if (workDetail != null && workDetail.articleTypeName != null) {
                    titleTv.setText(workDetail.articleTypeName);
                } else
                    titleTv.setText("");
            }
            //套餐
            if (detailBean != null && detailBean.workDetail != null && detailBean.workDetail.combosSummaries != null) {
                // Placed 130dp below the fade threshold, so with a threshold of 420 the card
                // appears once scrollY exceeds 420 + dp2px(130).
                if (comboThreshold == 0) {
                    comboThreshold = scrollThreshold + CommonUtils.dp2px(130F);
                }
                if (scrollY <= comboThreshold) {
                    stickComboLayout.setVisibility(View.GONE);
                } else {
                    stickComboLayout.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    /**
     * Releases only the views and holders that were created, then unregisters from EventBus to
     * match the register call in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (headerView != null) {
            headerView.release();
        }
        if (bottomView != null) {
            bottomView.release();
        }
        if (planSellerHolder != null) {
            planSellerHolder.release();
        }
        if (commentHolder != null) {
            commentHolder.release();
        }
        if (guessLikeHolder != null) {
            guessLikeHolder.release();
        }
        if (moreComboHolder != null) {
            moreComboHolder.release();
        }
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected String getPageName() {
        return "worksDetail";
    }
}
