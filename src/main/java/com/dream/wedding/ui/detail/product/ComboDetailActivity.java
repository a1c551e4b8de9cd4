/*
 * Shows one wedding combo product, loaded by its id through WeddingApi.getComboDetail, with an
 * EmptyView switching between loading, error, no-network and content states. On success,
 * showDetail fills the holders for album, base info, seller, seller activities, platform activity
 * and diary preview, then builds the bottom bar and the tabbed pages of the lower sliding panel.
 * The id comes from readIntentExtras, which must run before requestDetail. productBase, kept by
 * showDetail, is later read by share and by the diary tab. A scroll listener fades the title bar
 * in, and the back key first closes an open detail panel.
 */
package com.dream.wedding.ui.detail.product;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.pagerslidingtabstrip.PagerSlidingTabStrip;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.ComboDetail;
import com.dream.wedding.bean.pojo.PlatformActive;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.response.ComboDetailResponse;
import com.dream.wedding.module.combo.ComboDetailBottomView;
import com.dream.wedding.module.combo.adapter.ProductPagerAdapter;
import com.dream.wedding.ui.detail.diary.DiaryDetailActivity;
import com.dream.wedding.ui.detail.product.fragment.ComboDetailFragement;
import com.dream.wedding.ui.detail.product.fragment.ComboSummaryFragment;
import com.dream.wedding.ui.detail.product.fragment.DiaryFragment;
import com.dream.wedding.ui.detail.product.fragment.StorePicFragment;
import com.dream.wedding.ui.detail.product.holder.OtherProductRecHolder;
import com.dream.wedding.ui.detail.product.holder.ProductAlbumHolder;
import com.dream.wedding.ui.detail.product.holder.ProductBaseInfoHolder;
import com.dream.wedding.ui.detail.product.holder.ProductSellerActiveHolder;
import com.dream.wedding.ui.detail.product.holder.ProductSellerHolder;
import com.dream.wedding.ui.detail.product.holder.WeddingActiveHolder;
import com.dream.wedding.ui.detail.product.widget.SlideDetailsLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.ShareContent;
import unnamed.ShareHelper;
import unnamed.WeddingApi;
import unnamed.ApiCallback;
import unnamed.EventReporter;
import unnamed.PageInfo;
import unnamed.NumberParser;
import unnamed.StatusBarUtils;
import unnamed.ToastUtils;
import unnamed.CommonUtils;

/**
 * The layout binds the upper scroll page and the lower tabbed panel inside one SlideDetailsLayout.
 * slideState mirrors that panel's last reported status for the back key.
 */
public class ComboDetailActivity extends BaseFragmentActivity {
    @BindView(R.id.wedding_layout)
    RelativeLayout weddingLayout;
    @BindView(R.id.seller_active_layout)
    RelativeLayout sellerActiveLayout;
    @BindView(R.id.seller_in_product_detail_layout)
    LinearLayout sellerInProductDetailLayout;
    @BindView(R.id.base_info_layout)
    RelativeLayout baseInfoLayout;
    @BindView(R.id.diary_recyclerview)
    RecyclerView diaryRecyclerview;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.ablum_layout)
    FrameLayout ablumLayout;
    @BindView(R.id.place_holder_view)
    View placeHolderView;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.rl_title_container)
    RelativeLayout rlTitleContainer;
    @BindView(R.id.tv_center_title)
    TextView tvCenterTitle;
    @BindView(R.id.iv_go_back)
    ImageView ivGoBack;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.detail_slide_layout)
    SlideDetailsLayout detailsLayout;
    @BindView(R.id.ll_pull_up)
    LinearLayout pullUpLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.pagerStrip)
    PagerSlidingTabStrip pagerStrip;
    @BindView(R.id.bottom_view_container)
    LinearLayout bottomViewContainer;
    @BindView(R.id.other_product_layout)
    LinearLayout otherProductLayout;
    @BindView(R.id.invaliable_hint_tv)
    TextView invaliableHintTv;
    /**
     * Starts as CLOSE and is updated only by the slide listener set in initViews.
     */
    private SlideDetailsLayout.Status slideState = SlideDetailsLayout.Status.CLOSE;
    private List<Fragment> fragments;
    private ProductAlbumHolder albumHolder;
    private ProductSellerHolder sellerHolder;
    private ProductBaseInfoHolder baseInfoHolder;
    private ComboDetailBottomView bottomView;
    private OtherProductRecHolder otherProductHolder;
    /**
     * Stays 0 when a VIEW intent has no data, and is -1 when a normal launch lacks the "combo_id"
     * extra.
     */
    private long comboId;
    /**
     * Refreshed in onWindowFocusChanged, so it reads 0 during any scroll event before the window
     * first gains focus.
     */
    private int statusBarHeight;
    private int scrollThreshold;
    /**
     * Held after a successful load and used by setupFragments for the diary tab and by share. It
     * stays null until then, so share does nothing before data arrives.
     */
    private ProductBase productBase;
    private ShareHelper shareHelper;
    private ProductSellerActiveHolder sellerActiveHolder;


    /**
     * Writes the id twice: into pageInfo's infoMap for reporting, and as the "combo_id" extra that
     * readIntentExtras reads back. The pageInfo object passed in is changed by this call.
     */
    public static void start(BaseFragmentActivity context, PageInfo pageInfo, long articleId) {
        Intent intent = new Intent(context, ComboDetailActivity.class);
        pageInfo.infoMap.put("articleId", articleId);
        intent.putExtra("intent_page_jump", pageInfo);
        intent.putExtra("combo_id", articleId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_detail;
    }

    @Override
    protected String getPageName() {
        return "comboDetail";
    }

    /**
     * Two launch paths set comboId. A VIEW intent takes the "comboId" query parameter of its Uri,
     * and any other intent reads the long "combo_id" extra.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            //处理网页跳转
            if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_VIEW)) {
                Uri data = intent.getData();
                if (data != null) {
                    comboId = NumberParser.parseLong(CommonUtils.getQueryParameter(data, "comboId"));
                }
            } else {
                // A missing extra gives -1, which is still sent to the server as the id.
                comboId = getIntent().getLongExtra("combo_id", -1);
            }
            // When a "url" extra is present, a fresh PageInfo named after it replaces the
            // "intent_page_jump" extra, carrying the resolved comboId as articleId.
            String pageName = intent.getStringExtra("url");
            if (!CommonUtils.isEmpty(pageName)) {
                PageInfo pageInfo = new PageInfo();
                pageInfo.pageName = pageName;
                pageInfo.infoMap.put("articleId", comboId);
                intent.putExtra("intent_page_jump", pageInfo);
                setIntent(intent);
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so comboId is set and the intent already holds any rebuilt
        // page-jump extra when the base class setup runs.
        readIntentExtras();
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, 0, true, rlTitleContainer);
        initBaseView();
        initViews();
        // Loading is shown before the request starts, and the callbacks in requestDetail replace
        // it with content, error or no-network.
        emptyView.showLoading();
        requestDetail();
    }

    private void initViews() {
        // EmptyView hides or shows detailsLayout as its content while loading or failing.
        emptyView.bindContentView(detailsLayout);
        otherProductHolder = new OtherProductRecHolder(otherProductLayout, this);
        albumHolder = new ProductAlbumHolder(ablumLayout, this);
        sellerHolder = new ProductSellerHolder(sellerInProductDetailLayout, this);
        sellerActiveHolder = new ProductSellerActiveHolder(sellerActiveLayout, this);
        baseInfoHolder = new ProductBaseInfoHolder(baseInfoLayout, this);
        // On each scroll this does two separate things. It shows the center title once the base
        // info block's top edge rises above half the screen height plus the status bar. It also
        // sets the title bar's alpha from the scroll offset.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY)
    {
                // A scroll event can still arrive while the activity is finishing, so it is
                // ignored.
                if (isFinishing()) {
                    return;
                }
                int[] loc = new int[2];//获取控件的坐标
                baseInfoLayout.getLocationOnScreen(loc);
                if (loc[1] < statusBarHeight + CommonUtils.getScreenHeight() / 2) {
                    tvCenterTitle.setVisibility(View.VISIBLE);
                } else {
                    tvCenterTitle.setVisibility(View.GONE);
                }
                // Worked example: a 1920 px screen, a 72 px status bar and 55 dp at density 3 (165
                // px) give 960 - 72 - 165 = 723 px.
                scrollThreshold = CommonUtils.getScreenHeight() / 2 - StatusBarUtils.getStatusBarHeight() - CommonUtils.dp2px(55);
                if (scrollY < scrollThreshold) {
                    // title bar fades in from transparent to white while scrolling
                    int i = (int) ((float) (scrollY) / (float) (scrollThreshold) * 255);
                    int color = Color.argb(i, 255, 255, 255);
                    rlTitleContainer.setBackgroundColor(color);
                    // The boolean passed here is false while the bar is partly transparent and
                    // true once it is solid white, along with the matching color.
                    StatusBarUtils.setStatusBarColor(ComboDetailActivity.this, color, false, rlTitleContainer);
                } else {
                    rlTitleContainer.setBackgroundColor(Color.WHITE);
                    StatusBarUtils.setStatusBarColor(ComboDetailActivity.this, Color.WHITE, true, rlTitleContainer);
                }
            }
        });
        // The placeholder reserves room under the overlaid title bar. On API 23 and up it adds the
        // status bar height, e.g. 165 + 72 = 237 px, and below that only the 55 dp bar.
        ViewGroup.LayoutParams layoutParams = placeHolderView.getLayoutParams();
        if (Build.VERSION.SDK_INT >= 23) {
            layoutParams.height = CommonUtils.dp2px(55) + StatusBarUtils.getStatusBarHeight();
        } else {
            layoutParams.height = CommonUtils.dp2px(55);
        }
        // The details panel's tab strip sits below the title bar as well.
        ((View) pagerStrip.getParent()).setPadding(0, layoutParams.height, 0, 0);
        // Opening the panel forces the title visible, since the scroll-based rule above no longer
        // fires while the lower panel is showing.
        detailsLayout.setOnSlideDetailsListener(new SlideDetailsLayout.OnSlideDetailsListener() {
            @Override
            public void onStatusChanged(SlideDetailsLayout.Status status) {
                slideState = status;
                if (status == SlideDetailsLayout.Status.OPEN) {
                    tvCenterTitle.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Read here rather than in onCreate, and used by the scroll listener's title visibility
        // test.
        statusBarHeight = StatusBarUtils.getStatusBarHeight();
    }

    /**
     * Builds the panel's tabs in a fixed order: rich-text detail, product introduction, store
     * pictures and the diary tab, which is always last. Each of the first three appears only when
     * its data exists. titleList and fragments grow in step, so a tab's title and page share the
     * same index.
     */
    private void setupFragments(ComboDetail comboDetail) {
        ProductBase productBase = comboDetail.comboDetail;
        List<String> titleList = new ArrayList<>();
        // A list that already has entries is kept, and new pages are appended after them.
        if (fragments == null || fragments.size() == 0) {
            fragments = new ArrayList<>();
        }
        ComboDetailFragement detailFragment = null;
        ComboSummaryFragment summaryFragment = null;
        if (productBase.getContent() != null) {
            // Needs both the work info and its content nodes, because setData below passes the
            // nodes to the page.
            if (productBase.getContent().getWorkInfo() != null && productBase.getContent().getWorkInfo().getContentNodes() != null) {
                detailFragment = ComboDetailFragement.newInstance(productBase.getProductId(), productBase);
                titleList.add("图文详情");
                fragments.add(detailFragment);
            }
            if (productBase.getContent().getSetParam() != null) {
                summaryFragment = new ComboSummaryFragment();
                titleList.add("商品介绍");
                fragments.add(summaryFragment);
            }
        }
        StorePicFragment storePicFragment = null;
        // The store tab appears only when the seller has at least one store picture.
        if (productBase.getSeller() != null && !CommonUtils.isEmptyList(productBase.getSeller().storePictures)) {
            //有图片才显示
            storePicFragment = StorePicFragment.newInstance();
            titleList.add("店面环境");
            fragments.add(storePicFragment);
        }

        // Built from the field this.productBase, which showDetail assigns before calling this
        // method, and not from the local of the same name.
        DiaryFragment relativeDiaryFragment = DiaryFragment.newInstance(this.productBase);
        // The count appears in the title only when positive, e.g. 7 gives "相关日记(7)" and 0 gives
        // the bare title.
        if (comboDetail.diaryBookCount > 0) {
            titleList.add("相关日记(" + comboDetail.diaryBookCount + ")");
        } else {
            titleList.add("相关日记");
        }

        fragments.add(relativeDiaryFragment);
        // A limit of 5 keeps every page of the at most four tabs alive after it is first created.
        viewpager.setOffscreenPageLimit(5);
        viewpager.setAdapter(new ProductPagerAdapter(getSupportFragmentManager(), fragments, titleList));
        pagerStrip.setViewPager(viewpager);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The position indexes fragments directly, which holds because the adapter was
                // built from the same list. The detail tab reports no event.
                Fragment currentFragment = fragments.get(position);
                if (currentFragment instanceof ComboSummaryFragment) {
                    EventReporter.getInstance().addEvent("ComboTABparameter").addInfo("articleId", comboId).onClick();
                } else if (currentFragment instanceof StorePicFragment) {
                    EventReporter.getInstance().addEvent("ComboTABshop").addInfo("articleId", comboId).onClick();
                } else if (currentFragment instanceof DiaryFragment) {
                    EventReporter.getInstance().addEvent("ComboTABdiary").addInfo("articleId", comboId).onClick();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Data is pushed to each page right after the adapter is set. The null checks match the
        // conditions under which each page was created above.
        if (detailFragment != null) {
            detailFragment.setData(productBase.getContent().getWorkInfo().getContentNodes(), comboDetail
                    .similarComboList, comboDetail.comboCaseList, comboDetail.comboSingleItemList);
        }
        if (summaryFragment != null) {
            summaryFragment.setData(productBase.getContent().getSetParam(), productBase.detailRelationSellers);
        }
        if (storePicFragment != null) {
            storePicFragment.setPictures(productBase.getSeller().storePictures);

        }
    }

    /**
     * Callbacks may arrive after the user has left, so each one first checks that emptyView exists
     * and the activity is not finishing. buildRequestTag(comboId) labels the request with this
     * combo's id.
     */
    private void requestDetail() {

        WeddingApi.getComboDetail(comboId, new ApiCallback<ComboDetailResponse>() {
            @Override
            public void onResponse(ComboDetailResponse response, String message, int status) {
                if (emptyView != null && !ComboDetailActivity.this.isFinishing()) {
                    // A response without resp counts as an error even when onResponse is called.
                    if (!ComboDetailActivity.this.isFinishing() && response != null && response.resp != null) {
                        showDetail(response.resp);
                        emptyView.showContent();
                    } else {
                        emptyView.showError();
                    }
                }
            }

            @Override
            public void onError(ComboDetailResponse response, String message, int status) {
                // Calls the base handler before showing the error state and the server message as
                // a toast.
                super.onError(response, message, status);
                if (emptyView != null && !ComboDetailActivity.this.isFinishing()) {
                    emptyView.showError();
                    ToastUtils.show(message);
                }
            }

            @Override
            public void onNoNetwork() {
                super.onNoNetwork();
                if (emptyView != null && !ComboDetailActivity.this.isFinishing()) {
                    emptyView.showNoNetwork();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // Any thrown failure is shown the same way as a lack of network.
                if (emptyView != null && !ComboDetailActivity.this.isFinishing()) {
                    emptyView.showNoNetwork();
                }
            }

        }, buildRequestTag(comboId));
    }

    /**
     * Does nothing visible when comboDetail.comboDetail is null, but the caller still shows the
     * content state afterwards. Status 1 both shows the unavailable hint and enables the
     * similar-product list further down.
     */
    private void showDetail(ComboDetail comboDetail) {
        // Records the combo id on the inherited pageInfo before any holder or bottom view built
        // from it reports events.
        pageInfo.infoMap.put("objectId", comboId);
        if (comboDetail.comboDetail != null) {
            productBase = comboDetail.comboDetail;
            // status 1: the product is no longer available
            if (productBase.status == 1) {
                invaliableHintTv.setVisibility(View.VISIBLE);
            }
            if (!CommonUtils.isEmpty(comboDetail.comboDetail.title)) {
                tvCenterTitle.setText(comboDetail.comboDetail.title);
            }
            setupAlbum(comboDetail.comboDetail);
            baseInfoHolder.bind(comboDetail.comboDetail);
            if (comboDetail.comboDetail.seller != null) {
                sellerInProductDetailLayout.setVisibility(View.VISIBLE);
                // The holder is bound twice, once with the product and once with its seller, then
                // the seller's activity list goes to the activity holder.
                sellerHolder.bind(comboDetail.comboDetail);
                sellerHolder.bind(comboDetail.comboDetail.seller);
                //活动
                sellerActiveHolder.bind(comboDetail.comboDetail.seller.sellerActiveList);
            } else {
                sellerInProductDetailLayout.setVisibility(View.GONE);
            }
            // The diary preview list is hidden when no diaries came back. The diary tab is still
            // added by setupFragments.
            if (CommonUtils.isEmptyList(comboDetail.diaryBookList)) {
                diaryRecyclerview.setVisibility(View.GONE);
            } else {
                setupDiaryList(comboDetail);
            }
            setupFragments(comboDetail);
            // The bottom bar is created once and then reused, so a later call only refreshes its
            // data through setData.
            if (bottomView == null) {
                bottomViewContainer.removeAllViews();
                bottomView = new ComboDetailBottomView(this, pageInfo, comboDetail.comboDetail.getProductId(), false);
                bottomViewContainer.addView(bottomView);
            }
            bottomView.setData(comboDetail.comboDetail);
            //主会场
            if (!CommonUtils.isEmptyList(productBase.actives)) {
                weddingLayout.setVisibility(View.VISIBLE);
                PlatformActive platformActive = productBase.actives.get(0);
                WeddingActiveHolder activeHolder = new WeddingActiveHolder(weddingLayout, this);
                activeHolder.bind(platformActive);
            } else {
                weddingLayout.setVisibility(View.GONE);
            }
            // Recommendations are handled only for unavailable products, so for other products
            // otherProductLayout keeps its layout visibility.
            if (productBase.status == 1) {
                //其他新品推荐
                if (!CommonUtils.isEmptyList(comboDetail.similarProductList)) {
                    otherProductLayout.setVisibility(View.VISIBLE);
                    otherProductHolder.setType(productBase.category);
                    otherProductHolder.bind(comboDetail.similarProductList);
                } else {
                    otherProductLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * The first new-style cover image is put in front of the album list, which is created if it is
     * null. The product object itself is changed. With no cover images the album holder is not
     * bound at all.
     */
    private void setupAlbum(ProductBase productBase) {
        if (!CommonUtils.isEmptyList(productBase.coverImageListNew)) {
            if (productBase.albumList == null) {
                productBase.albumList = new ArrayList<>();
            }
            productBase.albumList.add(0, productBase.coverImageListNew.get(0));
            albumHolder.bind(productBase.albumList);
        }
    }

    /**
     * Shows an inline preview of diaries below the main content. It has a header with the total
     * count and shows at most two items. When there are more, a footer offers to show all of them.
     */
    private void setupDiaryList(ComboDetail ragionDetail) {
        diaryRecyclerview.setHasFixedSize(true);
        // Nested scrolling is off so the list scrolls with the outer NestedScrollView instead of
        // on its own.
        diaryRecyclerview.setNestedScrollingEnabled(false);
        diaryRecyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        diaryRecyclerview.addItemDecoration(new LinearPaddingItemDecoration(0, CommonUtils.dp2px(10), CommonUtils.dp2px(10)));
        ArticleBaseAdapter adapter = new ArticleBaseAdapter.ArticleAdapterBuilder(pageInfo)
                .setReposted(true)
                .setMaxLines(1).build();
        diaryRecyclerview.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position comes straight from getData(), and the click opens that diary's
                // detail page after reporting the click.
                ArticleBase base = (ArticleBase) adapter.getData().get(position);
                EventReporter.getInstance().addEvent("ComboadsenseClick").addInfo("articleId", base.articleId).onClick();
                DiaryDetailActivity.start(ComboDetailActivity.this, base.articleId, pageInfo);
            }
        });
        View headerView = LayoutInflater.from(this)
                .inflate(R.layout.relative_diary_header, (ViewGroup) diaryRecyclerview.getParent(), false);
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the lower panel and selects the last tab, which setupFragments always
                // makes the diary tab.
                detailsLayout.smoothOpen(true);
                viewpager.setCurrentItem(fragments.size() - 1);
            }
        });
        TextView tvHint = (TextView) headerView.findViewById(R.id.like_hint_tv);
        tvHint.setText("相关日记 (" + ragionDetail.diaryBookCount + ")");
        adapter.addHeaderView(headerView);
        // Example: a count of 5 shows the first two diaries and a footer reading "查看全部5篇日记". A
        // count of 2 or less shows the whole list with no footer.
        if (ragionDetail.diaryBookCount > 2) {
            View footerView = LayoutInflater.from(this).inflate(R.layout.relative_diary_footer, (ViewGroup) diaryRecyclerview.getParent(), false);
            TextView tvDiarySize = (TextView) footerView.findViewById(R.id.diary_count_tv);
            tvDiarySize.setText("查看全部" + ragionDetail.diaryBookCount + "篇日记");
            adapter.setNewData(ragionDetail.diaryBookList.subList(0, 2));
            adapter.addFooterView(footerView);
            footerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Does the same as the header: opens the panel on the diary tab.
                    detailsLayout.smoothOpen(true);
                    viewpager.setCurrentItem(fragments.size() - 1);
                }
            });
        } else {
            adapter.setNewData(ragionDetail.diaryBookList);
        }
    }


    @OnClick({R.id.iv_go_back, R.id.iv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_share:
                share();
                break;
            case R.id.iv_go_back:
                finish();
                break;
        }
    }

    /**
     * Reuses one ShareHelper across calls. A missing cover image gives an empty image url, and a
     * missing seller gives an empty seller name.
     */
    private void share() {
        if (productBase == null) {
            return;
        }
        if (shareHelper == null) {
            shareHelper = new ShareHelper(this);
        }
        String imageUrl = "";
        if (productBase.getCoverImage() != null) {
            imageUrl = productBase.getCoverImage().url;
        }
        EventReporter.getInstance().addEvent("shareComboDetail").addInfo("articleId", productBase.productId).onClick();
        String sellerName = productBase.seller != null ? productBase.seller.sellerName : "";
        ShareContent shareContent = ShareContent.createComboShare(productBase.getProductId(), imageUrl,
                productBase.getTitle(), sellerName, productBase.getTypeName());
        shareHelper.setShareContent(shareContent);
        shareHelper.show();
    }

    /**
     * Back while the panel is open scrolls the upper page to the top, closes the panel and
     * consumes the key. In every other case the default handling runs, which ends the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && slideState == SlideDetailsLayout.Status.OPEN) {
            scrollView.smoothScrollTo(0, 0);
            detailsLayout.smoothClose(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
