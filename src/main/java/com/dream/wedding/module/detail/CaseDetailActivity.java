/*
 * Shows one wedding case article. The article id is read from either a VIEW intent's URI or an
 * intent extra, then fetched through WeddingApi. renderDetail fills the header, the bottom bar, a
 * node list of content modules, a combo card and sections that are inflated from ViewStubs only
 * when their data exists. EventBus is registered in onCreate and unregistered in onDestroy, so
 * new-comment and praise events can update the page in between. A scroll listener fades the title
 * bar from transparent to white and shows a sticky combo card once the user scrolls past
 * thresholds computed from the cover height and screen size.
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
import com.dream.wedding.bean.eventbus.PriseEvent;
import com.dream.wedding.bean.pojo.CaseDetail;
import com.dream.wedding.bean.pojo.CaseDetailBody;
import com.dream.wedding.bean.pojo.CaseOtherDetail;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.response.CaseDetailResponse;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.module.wedding.CaseGalleryActivity;
import com.dream.wedding.ui.detail.product.ComboDetailActivity;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiCallback;
import unnamed.CacheUtils;
import unnamed.CaseNodeBuilder;
import unnamed.CommonUtils;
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
import unnamed.EventReporter;

/**
 * 案例详情页
 */
public class CaseDetailActivity extends BaseFragmentActivity implements PtrRefreshHelper.PtrRefreshListener, PtrHandler {

    /**
     * Each ViewStub below is inflated at most once, when its holder field is still null; later
     * loads bind data to the existing holder again.
     */
    @BindView(R.id.seller_guess_like_layout)
    ViewStub sellerGuessLikeLayout;
    @BindView(R.id.seller_comment_layout)
    ViewStub sellerCommentLayout;
    @BindView(R.id.seller_combo_layout)
    ViewStub sellerComboLayout;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.iv_appraise)
    ImageView ivAppraise;
    @BindView(R.id.iv_go_back)
    ImageView ivGoBack;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.rl_title_container)
    RelativeLayout rlTitleContainer;
    @BindView(R.id.tv_combo_name)
    TextView tvComboName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.iv_combo_cover)
    ImageView ivComboCover;
    @BindView(R.id.tv_old_price)
    TextView tvOldPrice;
    @BindView(R.id.combo_layout)
    RelativeLayout comboLayout;
    /**
     * Stays hidden until the scroll position passes stickThreshold, and only when the case has a
     * combo summary.
     */
    @BindView(R.id.stick_combo_layout)
    CardView stickComboLayout;
    @BindView(R.id.root_view)
    RelativeLayout rootView;
    @BindView(R.id.main_scrollview)
    ObservableScrollView mainScrollview;
    @BindView(R.id.pfl_root)
    PtrClassicFrameLayout pflRoot;
    @BindView(R.id.header_container)
    LinearLayout headerContainer;
    @BindView(R.id.cooperate_seller_layout)
    ViewStub cooperateSellerLayout;
    @BindView(R.id.plan_seller_layout)
    ViewStub planSellerLayout;
    @BindView(R.id.bottom_view_container)
    LinearLayout bottomViewContainer;
    @BindView(R.id.loading)
    View loading;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    /**
     * Filled by parseIntent; it is 0 when the extra is absent.
     */
    private long articleId;
    private final static String ARTICLE_ID = "articleId";
    private CaseDetailHeaderView headerView;
    private CaseBottomView bottomView;
    /**
     * Null until the first response with a caseDetail is rendered, so click handlers and event
     * handlers check it before use.
     */
    public CaseDetail caseDetail;
    public CaseOtherDetail otherDetail;
    private NodeListAdapter adapter;
    private ShareHelper shareManager;
    private DetailPlanSellerHolder planSellerHolder;
    private DetailCooperateSellerHolder cooperateSellerHolder;
    private DetailCommentHolder commentHolder;
    private CaseWorkDetailGuessLikeHolder guessLikeHolder;
    private DetailMoreComboHolder moreComboHolder;
    /**
     * Pictures collected from the rendered nodes; the cover tap opens the gallery only when this
     * list is non-empty.
     */
    private ArrayList<Picture> pictures;
    @BindView(R.id.scroll)
    MHLScrollView scroll;
    @BindView(R.id.article_list)
    ScrollListView graphicDetailsList;
    /**
     * screenHeight and titleBarHeight are captured on window focus; the two thresholds are
     * computed on the first scroll, with 0 meaning not yet computed.
     */
    private int screenHeight;
    private int titleBarHeight;
    private int scrollThreshold;
    private int stickThreshold;
    /**
     * Copied from planMerchant in renderDetail so that partial refreshes can hand them to the
     * comment holder without caseDetail.
     */
    private long planMerchantUserId;
    private long planSellerId;
    private int articleType;

    /**
     * Writes the id both as an extra and into the caller's PageInfo map, so the passed pageJump
     * object is modified. The do_nothing animations are passed to replace the default activity
     * transition.
     */
    public static void start(BaseFragmentActivity activity, long aid, PageInfo pageJump) {
        Intent intent = new Intent(activity, CaseDetailActivity.class);
        intent.putExtra(ARTICLE_ID, aid);
        pageJump.infoMap.put(ARTICLE_ID, aid);
        intent.putExtra("intent_page_jump", pageJump);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.do_nothing, R.anim.do_nothing);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to ShareHelper so that share flows started through an activity result
        // can complete.
        ShareHelper.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_case_detail;
    }

    /**
     * For VIEW intents the id comes from the URI's query parameter; if that parameter is missing,
     * articleId keeps its previous value (0 on first creation). Any other intent reads the long
     * extra with default 0.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_VIEW)) {
            Uri uri = intent.getData();
            if (uri != null) {
                String id = CommonUtils.getQueryParam(uri, ARTICLE_ID);
                if (id != null)
                    articleId = NumberParser.parseLong(id);
            }
        } else {
            articleId = intent.getLongExtra(ARTICLE_ID, 0);
        }

        // When a url extra is present, a fresh PageInfo named after that url replaces the
        // intent_page_jump extra, and the intent is reset so later getIntent calls see it.
        String url = intent.getStringExtra("url");
        if (!CommonUtils.isEmpty(url)) {
            PageInfo pageJump = new PageInfo();
            pageJump.pageName = url;
            pageJump.infoMap.put(ARTICLE_ID, articleId);
            intent.putExtra("intent_page_jump", pageJump);
            setIntent(intent);
        }
    }

    @Override
    protected String getPageName() {
        return "caseDetail";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Parsing runs before super.onCreate, so the rebuilt page-jump extra is already in the
        // intent when the base class's onCreate runs.
        parseIntent();
        super.onCreate(savedInstanceState);
        // The title bar starts fully transparent over the cover; ScrollChangeListener adds the
        // white background as the user scrolls.
        rlTitleContainer.setBackgroundColor(0);
        StatusBarUtils.setStatusBar(this, 0, false, rlTitleContainer);
        // Must stay paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setupWindow();
        initViews();
        // Runs last because the response handlers write into views and holders created by
        // initViews.
        loadData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Only articleId is updated here; no new load is started for the new intent.
        parseIntent();
    }

    private void initViews() {
        // Pull-to-refresh is configured but checkCanDoRefresh always returns false, so a pull
        // never starts a refresh.
        pflRoot.setEnabledNextPtrAtOnce(true);
        pflRoot.setLastUpdateTimeRelateObject(this);
        pflRoot.setPtrHandler(this);
        pflRoot.setKeepHeaderWhenRefresh(true);
        pflRoot.setPullToRefresh(false);
        scroll.getHelper().setScrollView(mainScrollview);
        scroll.setOnScrollListener(new ScrollChangeListener());
        scroll.enableScroll(true);
        headerView = new CaseDetailHeaderView(this);
        headerContainer.addView(headerView);
        // The bottom bar receives pageInfo and the articleId parsed before this point.
        bottomView = new CaseBottomView(this, pageInfo, articleId);
        bottomViewContainer.addView(bottomView);
        adapter = new NodeListAdapter(this);
        graphicDetailsList.setAdapter(adapter);
    }

    private void loadData() {
        showLoading("", true, true);
        // The loading indicator is shown before this check, so an activity that is already
        // finishing returns with it still requested.
        if (isFinishing()) return;
        loadDetail(true);
    }

    @OnClick({R.id.iv_go_back, R.id.iv_image, R.id.iv_share, R.id.iv_appraise})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
                if (!CommonUtils.isEmpty(pictures)) {
                    // A null title is passed as an empty string.
                    CaseGalleryActivity.start(this, caseDetail.title == null ? "" : caseDetail.title, pictures, getPageInfo());
                }
                break;
            case R.id.iv_go_back:
                finish();
                break;
            case R.id.iv_share:
                if (caseDetail != null) {
                    share();
                }
                break;
            case R.id.iv_appraise:
                praise();
                break;
        }
    }

    /**
     * Does nothing when the case has no combo summary, so the card keeps its layout defaults.
     */
    private void bindComboSummary() {
        if (caseDetail.combosSummaries != null) {
            final ProductBase combo = caseDetail.combosSummaries;
            // A missing cover image becomes an empty URL for ImageLoader.
            String coverUrl = combo.getCoverImage() != null ? combo.getCoverImage().url : "";
            ImageLoader.getInstance().load(coverUrl)
                    .into(ivComboCover);
            String title = combo.getTitle() == null ? "" : combo.getTitle();
            tvComboName.setText(title);
            comboLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ComboDetailActivity.start(CaseDetailActivity.this, pageInfo, combo.getProductId());
                }
            });
            // Price and old price are each shown only when greater than 0.
            if (combo.getPrice() > 0) {
                tvPrice.setVisibility(View.VISIBLE);
                tvPrice.setText(String.format("¥%s", CommonUtils.formatPrice(combo.getPrice())));
            } else {
                tvPrice.setVisibility(View.GONE);
            }
            if (combo.getOldPrice() > 0) {
                tvOldPrice.setVisibility(View.VISIBLE);
                tvOldPrice.setText(String.format("¥%s", CommonUtils.formatPrice(combo.getOldPrice())));
                // The strike-through flag is OR-ed onto the existing paint flags so the other text
                // flags are kept.
                tvOldPrice.getPaint().setFlags(tvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                tvOldPrice.setVisibility(View.GONE);
            }
        }
    }

    // initial 为 true 时渲染整页，否则只刷新点赞、收藏状态与评论
    private void loadDetail(final boolean initial) {
        // The third argument, built from articleId, is passed to WeddingApi with the request.
        WeddingApi.getCaseDetail(articleId, new ApiCallback<CaseDetailResponse>() {
            @Override
            public void onPreLoaded(String url, CaseDetailResponse response) {
                cacheResponse(url, response);
            }

            @Override
            public void onResponse(CaseDetailResponse response, String url, int flag) {
                handleResponse(response, url, flag);
            }

            // Caches the URL under a key formed from a fixed path plus the id; for articleId 42
            // the key ends in "allCaseDetailInfo42". A null URL is not cached.
            public void cacheResponse(String url, CaseDetailResponse response) {
                super.onPreLoaded(url, response);
                if (url != null)
                    CacheUtils.putCache("/app/api/article/ArticleAction_allCaseDetailInfo" + articleId, url);
            }

            @Override
            public void onFailure(Throwable e) {
                // The loading indicator is hidden before the finishing check, so it is cleared
                // even if the page is closing.
                hideLoading();
                if (isFinishing()) return;
                ToastUtils.show("网络异常");
            }

            public void handleResponse(CaseDetailResponse response, String url, int flag) {
                if (isFinishing()) return;
                hideLoading();
                if (initial) {
                    // On the first load, an empty response shows a toast and nothing is rendered.
                    if (response == null || response.resp == null) {
                        ToastUtils.show("暂无数据");
                        return;
                    }
                    renderDetail(response.resp);
                } else {
                    // Partial refresh: only the praise icon, the bottom bar and the comments are
                    // updated; each part is skipped when its data is missing.
                    if (response != null && response.resp != null && response.resp.caseDetail != null) {
                        ivAppraise.setSelected(response.resp.caseDetail.isPraised == 1);
                        bottomView.setData(response.resp.caseDetail);
                    }
                    if (response != null && response.resp != null && response.resp.otherDetail != null) {
                        if (commentHolder == null) {
                            // The comment stub is inflated only if renderDetail has not already
                            // created the holder.
                            commentHolder = new DetailCommentHolder(sellerCommentLayout.inflate());
                        }
                        commentHolder.bind(response.resp.otherDetail.commentList, response.resp.otherDetail.commentCount,
                                articleId, planMerchantUserId, planSellerId, articleType);
                    }
                }
            }
        }, buildHeaderEvent(articleId));
    }

    private void praise() {
        // Does nothing once the case is praised or before data has loaded. The icon's selected
        // state changes in onEvent(PriseEvent), not here.
        if (caseDetail != null && caseDetail.isPraised == 0) {
            EventReporter.newEvent().addEvent("laudCaseDetail").addInfo("articleId", caseDetail.articleId).onClick();
            if (!LoginState.isLoggedIn()) {
                LoginActivity.startLoginActivity(this);
                return;
            }
            // A case without a plan merchant sends 0 as the merchant user id.
            WeddingApi.addPraise(caseDetail.articleId, caseDetail.planMerchant != null ? caseDetail.planMerchant.userId : 0);
        }
    }

    private void share() {
        if (shareManager == null) {
            shareManager = new ShareHelper(this);
        }
        // With no data loaded the helper is still created, but nothing is shared.
        if (caseDetail == null) {
            return;
        }
        String coverUrl = "";
        String caseTitle = "";
        String merchantName = "";
        String categoryName = "";
        if (caseDetail != null) {
            coverUrl = caseDetail.coverImage != null ? caseDetail.coverImage.url : coverUrl;
            EventReporter.newEvent().addEvent("shareCaseDetail").addInfo("articleId", caseDetail.articleId).onClick();
            // Merchant name and category stay empty strings when there is no plan merchant.
            caseTitle = ((CaseDetail) caseDetail).title;
            if (caseDetail.planMerchant != null) {
                merchantName = caseDetail.planMerchant.sellerName;
                categoryName = caseDetail.planMerchant.sellerCategoryFirstName;
            }
        }
        final ShareContent content = ShareContent.create(caseDetail.articleId, coverUrl, caseTitle, merchantName, categoryName);
        shareManager.setShareContent(content);
        shareManager.share();
    }

    @SuppressWarnings("unused")
    public void onEvent(NewCommentEvent event) {
        // New comments are ignored until the first load has filled caseDetail and otherDetail.
        if (event == null || event.newComment == null || otherDetail == null || caseDetail == null) return;
        // Applies only to this article, and only after the comment section has been inflated.
        if (event.aId == caseDetail.articleId && commentHolder != null) {
            commentHolder.bind(event.newComment, otherDetail.commentList, otherDetail.commentCount, caseDetail.articleType);
        }
    }

    public void onEvent(PriseEvent event) {
        // Marks this article as praised locally; events for other article ids are ignored.
        if (event != null && caseDetail != null && event.articleId == caseDetail.articleId) {
            caseDetail.isPraised = 1;
            ivAppraise.setSelected(true);
            ToastUtils.showSuccess("点赞成功");
        }
    }

    /**
     * Left empty, since checkCanDoRefresh never lets a refresh begin.
     */
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return false;
    }

    @Override
    public View getContentView() {
        return mainScrollview;
    }

    /**
     * Drives the title bar's fade and the sticky combo card from the vertical scroll position.
     */
    class ScrollChangeListener implements MHLScrollView.OnScrollListener {

        private ScrollChangeListener() {
        }

        @RequiresApi(api = Build.VERSION_CODES.O)
        @Override
        public void onScroll(int scrollY, int oldY) {
            // Computed on the first scroll, and again on each scroll while it is still 0. For
            // example, a cover height of 2000, a screen height of 1600 and a title bar of 150 give
            // 250.
            if (scrollThreshold == 0) {
                scrollThreshold = headerView.getIvCoverHeight() - screenHeight - titleBarHeight;
            }

            if (scrollY <= scrollThreshold) {
                // Alpha rises linearly with the scroll position; with a threshold of 250, scrollY
                // 125 gives (int)(255 × 0.5) = 127.
                int alpha = (int) (0xff * ((float) scrollY / scrollThreshold));
                int color = Color.argb(alpha, 0xff, 0xff, 0xff);
                rlTitleContainer.setBackgroundColor(color);
                StatusBarUtils.setStatusBar(CaseDetailActivity.this, color, false, rlTitleContainer);
                titleTv.setText("");
                ivImage.setVisibility(View.VISIBLE);
            } else {
                // Past the threshold the bar is opaque white, the status bar call gets true
                // instead of false, the type name becomes the title and the cover button is
                // hidden.
                rlTitleContainer.setBackgroundColor(0xffffffff);
                StatusBarUtils.setStatusBar(CaseDetailActivity.this, 0xffffffff, true, rlTitleContainer);
                if (caseDetail != null && caseDetail.articleTypeName != null) {
                    titleTv.setText(caseDetail.articleTypeName);
                }
                ivImage.setVisibility(View.GONE);
            }
            if (caseDetail != null && caseDetail.combosSummaries != null) {
                if (stickThreshold == 0) {
                    // The sticky card appears 130 dp, converted to pixels, below the title-bar
                    // threshold.
                    stickThreshold = scrollThreshold + CommonUtils.dpToPx(130.0F);
                }
                if (scrollY <= stickThreshold) {
                    stickComboLayout.setVisibility(View.GONE);
                } else {
                    stickComboLayout.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Heights are read only when focus is gained, once layout has given the title bar its
        // size.
        if (hasFocus) {
            screenHeight = BaseApplication.getInstance().getScreenHeight();
            titleBarHeight = rlTitleContainer.getHeight();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the bottom bar and each inflated holder; holders that were never created are
        // skipped.
        super.onDestroy();
        if (bottomView != null) {
            bottomView.release();
        }
        if (planSellerHolder != null) {
            planSellerHolder.release();
        }
        if (cooperateSellerHolder != null) {
            cooperateSellerHolder.release();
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

    protected void renderDetail(CaseDetailResponse.CaseDetailBean resp) {
        if (resp == null) return;
        // A response without caseDetail skips all of this block, but comments and recommendations
        // below can still render.
        if (resp.caseDetail != null) {
            caseDetail = resp.caseDetail;
            articleType = resp.caseDetail.articleType;
            if (resp.caseDetail.planMerchant != null) {
                planMerchantUserId = caseDetail.planMerchant.userId;
                planSellerId = caseDetail.planMerchant.sellerId;
            }
            ivAppraise.setSelected(resp.caseDetail.isPraised == 1);
            headerView.setData(resp.caseDetail);
            bottomView.setData(caseDetail);
            // Modules are grouped by caseModule1Id and shown in the order 3, 1, 2, 4 whatever
            // their order in the response; ids outside 1 to 4 are dropped.
            if (caseDetail.body != null && caseDetail.body.caseModuleList != null) {
                graphicDetailsList.setVisibility(View.VISIBLE);
                List nodes = new ArrayList<>();
                List currentNodes = new ArrayList<>();
                List aboutNodes = new ArrayList<>();
                List planNodes = new ArrayList<>();
                List sellerSayNodes = new ArrayList<>();
                for (CaseDetailBody.CaseModuleFirst caseModuleFirst : caseDetail.body.caseModuleList) {
                    switch (caseModuleFirst.caseModule1Id) {
                        case 1:
                            aboutNodes.addAll(CaseNodeBuilder.buildCaseNodes(caseModuleFirst, pageInfo));
                            break;
                        case 2:
                            planNodes.addAll(CaseNodeBuilder.buildCaseNodes(caseModuleFirst, pageInfo));
                            break;
                        case 3:
                            currentNodes.addAll(CaseNodeBuilder.buildCaseNodes(caseModuleFirst, pageInfo));
                            break;
                        case 4:
                            sellerSayNodes.addAll(CaseNodeBuilder.buildCaseNodes(caseModuleFirst, pageInfo));
                            break;
                    }
                }
                nodes.addAll(currentNodes);
                nodes.addAll(aboutNodes);
                nodes.addAll(planNodes);
                nodes.addAll(sellerSayNodes);
                // Pictures are collected from the combined list, so the gallery follows the same
                // module order.
                pictures = CaseNodeBuilder.collectPictures(nodes);
                adapter.setContent(nodes, pictures, true, 4, caseDetail.articleId);
                // The list's height is set again after its content changes.
                ListViewHelper.setListViewHeight(graphicDetailsList);
            } else {
                graphicDetailsList.setVisibility(View.GONE);
            }
            bindComboSummary();
            // Sections with empty or missing data are not inflated; sections that were already
            // inflated keep their previous content.
            if (!CommonUtils.isEmpty(caseDetail.relatedMerchant)) {
                if (cooperateSellerHolder == null) {
                    cooperateSellerHolder = new DetailCooperateSellerHolder(cooperateSellerLayout.inflate());
                }
                cooperateSellerHolder.bind(articleId, caseDetail.relatedMerchant);
            }
            if (caseDetail.planMerchant != null) {
                if (planSellerHolder == null) {
                    planSellerHolder = new DetailPlanSellerHolder(planSellerLayout.inflate());
                }
                planSellerHolder.bind(articleId, caseDetail.planMerchant, "策划商家");
            }
            if (!CommonUtils.isEmpty(caseDetail.otherCombos)) {
                if (moreComboHolder == null) {
                    moreComboHolder = new DetailMoreComboHolder(sellerComboLayout.inflate());
                }
                moreComboHolder.bind(caseDetail.otherCombos, caseDetail.otherCombosCount,
                        caseDetail.planMerchant != null ? caseDetail.planMerchant.sellerId : 0);
            }
        }
        // Stored for onEvent(NewCommentEvent), which needs the current comment list and count.
        if (resp.otherDetail != null) {
            otherDetail = resp.otherDetail;
            if (commentHolder == null) {
                commentHolder = new DetailCommentHolder(sellerCommentLayout.inflate());
            }
            commentHolder.bind(otherDetail.commentList, otherDetail.commentCount, articleId, planMerchantUserId, planSellerId, articleType);
            if (!CommonUtils.isEmpty(otherDetail.otherRecList)) {
                if (guessLikeHolder == null) {
                    guessLikeHolder = new CaseWorkDetailGuessLikeHolder(sellerGuessLikeLayout.inflate());
                }
                guessLikeHolder.bind(articleId, articleType, otherDetail.otherRecList);
            }
        }
        // The loading view is hidden even when only part of the response was present.
        loading.setVisibility(View.GONE);
    }
}
