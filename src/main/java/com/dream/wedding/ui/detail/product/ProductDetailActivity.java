/*
 * Shows one product's detail page: it reads the product id from a deep link or launch extras,
 * shows a loading state, requests the detail once, and on success fills the header holders, the
 * diary preview, the bottom bar and a tabbed pager inside a slide-up details panel. The response
 * is bound through bindDetail, which calls setupAlbum, setupDiaryList and setupPager, so every
 * view exists before any data arrives. Scrolling the outer scroll view fades the title bar from
 * transparent to white. The panel's open or closed state, recorded by its listener, decides
 * whether Back closes the panel or leaves the page.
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

import com.dream.wedding.R;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.pagerslidingtabstrip.PagerSlidingTabStrip;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.PlatformActive;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.pojo.SingleProductDetail;
import com.dream.wedding.bean.response.SingleProductDetailResponse;
import com.dream.wedding.module.combo.ComboDetailBottomView;
import com.dream.wedding.module.combo.adapter.ProductPagerAdapter;
import com.dream.wedding.ui.detail.diary.DiaryDetailActivity;
import com.dream.wedding.ui.detail.product.fragment.DiaryFragment;
import com.dream.wedding.ui.detail.product.fragment.ProductDetailFragement;
import com.dream.wedding.ui.detail.product.fragment.ProductSummaryFragment;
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
import unnamed.WorkNodeBuilder;
import unnamed.ApiCallback;
import unnamed.EventReporter;
import unnamed.PageInfo;
import unnamed.NumberParser;
import unnamed.StatusBarUtils;
import unnamed.ToastUtils;
import unnamed.CommonUtils;

/**
 * 商品详情页
 */
public class ProductDetailActivity extends BaseFragmentActivity {

    @BindView(R.id.bottom_view_container)
    LinearLayout bottomViewContainer;

    /**
     * Created on the first successful bind and reused afterwards, so a later bind only pushes new
     * data into it.
     */
    private ComboDetailBottomView bottomView;

    @BindView(R.id.seller_active_layout)
    RelativeLayout sellerActiveLayout;
    @BindView(R.id.wedding_layout)
    RelativeLayout weddingLayout;
    @BindView(R.id.base_info_layout)
    RelativeLayout baseInfoLayout;
    @BindView(R.id.iv_go_back)
    ImageView ivGoBack;
    @BindView(R.id.tv_center_title)
    TextView tvCenterTitle;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.rl_title_container)
    RelativeLayout rlTitleContainer;
    @BindView(R.id.ablum_layout)
    FrameLayout ablumLayout;
    @BindView(R.id.pagerStrip)
    PagerSlidingTabStrip pagerStrip;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.place_holder_view)
    View placeHolderView;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.other_product_layout)
    LinearLayout otherProductLayout;

    @BindView(R.id.seller_in_product_detail_layout)
    LinearLayout sellerInProductDetailLayout;
    @BindView(R.id.diary_recyclerview)
    RecyclerView diaryRecyclerview;
    @BindView(R.id.empty_view)
    EmptyView emptyView;

    @BindView(R.id.detail_slide_layout)
    SlideDetailsLayout detailsLayout;
    @BindView(R.id.ll_pull_up)
    LinearLayout pullUpLayout;
    @BindView(R.id.invaliable_hint_tv)
    TextView invaliableHintTv;

    private ProductAlbumHolder albumHolder;
    private ProductSellerHolder sellerHolder;
    private ProductSellerActiveHolder sellerActiveHolder;
    private ProductBaseInfoHolder baseInfoHolder;
    private OtherProductRecHolder otherProductHolder;


    private List<Fragment> fragments;
    /**
     * Recomputed on every scroll event from screen width, status bar height and the 55dp title
     * bar, so it follows the current values rather than a cached one.
     */
    private int scrollThreshold;
    /**
     * Comes from the deep-link query or the "combo_id" extra, and is -1 when that extra is
     * missing.
     */
    private long productId;
    private ShareHelper shareHelper;
    /**
     * Null until a response with a product is bound; share() returns early while it is null.
     */
    private ProductBase productBase;
    /**
     * Starts CLOSE and is updated by the slide listener, so onKeyDown can tell whether Back should
     * close the panel first.
     */
    private SlideDetailsLayout.Status slideState = SlideDetailsLayout.Status.CLOSE;


    /**
     * Writes the product id into the caller's PageInfo map under "articleId" before attaching it,
     * so the caller's object is changed too. The id also travels separately as "combo_id", which
     * parseIntentData reads back.
     */
    public static void launch(BaseFragmentActivity activity, PageInfo pageInfo, long productId) {
        Intent intent = new Intent(activity, ProductDetailActivity.class);
        pageInfo.infoMap.put("articleId", productId);
        intent.putExtra("intent_page_jump", pageInfo);
        intent.putExtra("combo_id", productId);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so any PageInfo it places in the intent is already there
        // while the base activity's creation runs.
        parseIntentData();
        super.onCreate(savedInstanceState);
        // An int color of 0 is fully transparent, so the title bar starts see-through over the
        // album until scrolling tints it.
        StatusBarUtils.setStatusBarColor(this, 0, true, rlTitleContainer);
        initBaseViews();
        initViews();
        // The loading state stays up until one of the request callbacks below switches it to
        // content or an error view.
        emptyView.showLoading();
        loadDetail();
    }

    private void parseIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Deep links arrive as ACTION_VIEW and carry the id as the "productId" query
            // parameter; every other launch uses the extra written by launch().
            if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_VIEW)) {
                Uri uri = intent.getData();
                if (uri != null) {
                    String value = CommonUtils.getQueryParameter(uri, "productId");
                    productId = NumberParser.parseLong(value);
                }
            } else {
                productId = getIntent().getLongExtra("combo_id", -1);
            }
            // When a "url" extra is present, a fresh PageInfo named after that url replaces any
            // "intent_page_jump" extra, and it carries the product id parsed above.
            String url = intent.getStringExtra("url");
            if (!CommonUtils.isEmpty(url)) {
                PageInfo pageInfo = new PageInfo();
                pageInfo.pageName = url;
                pageInfo.infoMap.put("articleId", productId);
                intent.putExtra("intent_page_jump", pageInfo);
                setIntent(intent);
            }


        }
    }

    private void initViews() {
        // The empty view switches between its loading, error and content states by toggling the
        // slide layout it is attached to.
        emptyView.attachContentView(detailsLayout);
        otherProductHolder = new OtherProductRecHolder(otherProductLayout, this);
        albumHolder = new ProductAlbumHolder(ablumLayout, this);
        sellerHolder = new ProductSellerHolder(sellerInProductDetailLayout, this);
        sellerActiveHolder = new ProductSellerActiveHolder(sellerActiveLayout, this);
        baseInfoHolder = new ProductBaseInfoHolder(baseInfoLayout, this);


        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int x, int y, int oldX, int oldY) {
                // Scroll events can still arrive while the activity is finishing; stopping here
                // avoids updating a closing window.
                if (isFinishing()) {
                    return;
                }
                int[] location = new int[2];
                baseInfoLayout.getLocationOnScreen(location);
                // The center title appears once the base-info block's top edge rises above the
                // status bar plus half the screen width. With a 1080px screen and a 60px status
                // bar, it appears when that edge goes above y = 600.
                if (location[1] < (StatusBarUtils.getStatusBarHeight() + CommonUtils.getScreenWidth() / 2)) {
                    tvCenterTitle.setVisibility(View.VISIBLE);
                } else {
                    tvCenterTitle.setVisibility(View.GONE);
                }

                // Fade the title bar from transparent to white while scrolling up to the threshold
                scrollThreshold = CommonUtils.getScreenWidth() / 2 - StatusBarUtils.getStatusBarHeight() - CommonUtils.dp2px(55.0F);
                if (y < scrollThreshold) {
                    // Alpha grows linearly with the scroll offset. Example at 1080px width, 60px
                    // status bar and 3x density: threshold = 540 - 60 - 165 = 315, so y = 157
                    // gives (int)(255 * 0.498) = 127, about half opaque.
                    int alpha = (int) (255 * ((float) y / (float) scrollThreshold));
                    int color = Color.argb(alpha, 255, 255, 255);
                    rlTitleContainer.setBackgroundColor(color);
                    StatusBarUtils.setStatusBarColor(ProductDetailActivity.this, color, false, rlTitleContainer);
                } else {
                    rlTitleContainer.setBackgroundColor(Color.WHITE);
                    // At or past the threshold the bar is solid white, and the status bar is set
                    // to match with the dark-content flag true, unlike the false used while
                    // fading.
                    StatusBarUtils.setStatusBarColor(ProductDetailActivity.this, Color.WHITE, true, rlTitleContainer);
                }

            }
        });

        ViewGroup.LayoutParams layoutParams = placeHolderView.getLayoutParams();
        // From API 23 the placeholder also covers the status bar height, because the title bar
        // sits under it. At 3x density with a 60px status bar that is 165 + 60 = 225px; below API
        // 23 it is 165px.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            layoutParams.height = CommonUtils.dp2px(55.0F) + StatusBarUtils.getStatusBarHeight();
        } else {
            layoutParams.height = CommonUtils.dp2px(55.0F);
        }
        // The details panel's tab strip sits below the title bar as well.
        ((View) pagerStrip.getParent()).setPadding(0, layoutParams.height, 0, 0);

        detailsLayout.setOnSlideDetailsListener((status) -> {
            slideState = status;
            // Opening the panel hides the album and base info, so the title is forced visible
            // here; closing it leaves visibility to the scroll listener.
            if (status == SlideDetailsLayout.Status.OPEN) {
                tvCenterTitle.setVisibility(View.VISIBLE);
            }

        });


    }


    private void setupPager(SingleProductDetail detailResp) {
        ProductBase productDetail = detailResp.productDetail;
        List<String> titles = new ArrayList<>();
        // An existing non-empty list is reused, so fragments and titles must be appended in the
        // same order to keep tab index i pointing at fragment i.
        if (fragments == null || fragments.size() == 0) {
            fragments = new ArrayList<>();
        }
        ProductDetailFragement contentFragment = null;
        ProductSummaryFragment productSummaryFragment = null;
        StorePicFragment shopEnvironmentFragment = null;
        // Tabs are added conditionally in a fixed order: content, then product summary, then store
        // photos. The diary tab is always added last, which is why the diary header and footer
        // jump to fragments.size() - 1.
        if (productDetail.content != null) {
            if (productDetail.getContent().getContentNodes() != null) {
                contentFragment = ProductDetailFragement.newInstance(productDetail.getProductId());
                titles.add("图文详情");
                fragments.add(contentFragment);
            }


            if (productDetail.getContent().getWorkParas() != null) {
                productSummaryFragment = new ProductSummaryFragment();
                titles.add("商品介绍");
                fragments.add(productSummaryFragment);
            }

        }


        if (productDetail.getSeller() != null) {
            if (!CommonUtils.isEmpty(productDetail.getSeller().storePictures)) {
                shopEnvironmentFragment = StorePicFragment.newInstance();
                titles.add("店面环境");
                fragments.add(shopEnvironmentFragment);
            }
        }

        // Built from the productBase field, which bindDetail assigns before it calls this method.
        DiaryFragment diaryFragment = DiaryFragment.newInstance(productBase);

        // Example: a count of 12 gives the title "相关日记(12)"; a count of 0 or less omits the
        // number.
        if (detailResp.diaryBookCount > 0) {
            titles.add("相关日记(" + detailResp.diaryBookCount + ")");
        } else {
            titles.add("相关日记");
        }

        fragments.add(diaryFragment);

        // The pager holds at most four tabs, so a limit of 5 keeps every page alive and their data
        // is not lost when switching tabs.
        viewpager.setOffscreenPageLimit(5);
        ProductPagerAdapter adapter = new ProductPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewpager.setAdapter(adapter);
        pagerStrip.setViewPager(viewpager);

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the content, store-photo and diary tabs send analytics events; the product
                // summary tab sends none.
                Fragment fragment = fragments.get(position);
                if (fragment instanceof ProductDetailFragement) {
                    EventReporter.newEvent()
                            .addEvent("ComboTABparameter")
                            .addInfo("articleId", productId)
                            .onClick();
                } else if (fragment instanceof StorePicFragment) {
                    EventReporter.newEvent()
                            .addEvent("ComboTABshop")
                            .addInfo("articleId", productId)
                            .onClick();
                } else if (fragment instanceof DiaryFragment) {
                    EventReporter.newEvent()
                            .addEvent("ComboTABdiary")
                            .addInfo("articleId", productId)
                            .onClick();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // Data is pushed to the fragments after the adapter is attached; each call is guarded
        // because a fragment exists only when its section of the response was present.
        if (contentFragment != null) {
            contentFragment.setData(WorkNodeBuilder.buildWorkNodes(productDetail.getContent().getContentNodes(), 9), detailResp.similarList);
        }
        if (productSummaryFragment != null) {
            productSummaryFragment.bindParas(productDetail.getContent().getWorkParas());
        }
        if (shopEnvironmentFragment != null) {
            shopEnvironmentFragment.setPictures(productDetail.getSeller().storePictures);
        }

    }


    private void loadDetail() {
        ApiCallback<SingleProductDetailResponse> apiCallback = new ApiCallback<SingleProductDetailResponse>() {

            @Override
            public void onResponse(SingleProductDetailResponse response, String url, int reqId) {
                // Each callback checks the empty view and isFinishing first, so a response that
                // arrives after the page closes does not touch its views.
                if (emptyView != null && !isFinishing()) {
                    // A null response or a null payload counts as a failure and shows the error
                    // state rather than binding.
                    if (isFinishing() == false && response != null && response.getResp() != null) {
                        bindDetail(response.getResp());
                        emptyView.showContent();
                    } else {
                        emptyView.showError();
                    }
                } else {
                    return;
                }
            }

            @Override
            public void onError(SingleProductDetailResponse response, String message, int reqId) {
                // The base class handles the error first; then the error state is shown and the
                // server message is toasted.
                super.onError(response, message, reqId);
                if (emptyView != null && !isFinishing()) {
                    emptyView.showError();
                    ToastUtils.show(message);
                } else {
                    return;
                }
            }

            @Override
            public void onNoNetwork() {
                super.onNoNetwork();
                if (emptyView != null && !isFinishing()) {
                    emptyView.showNetworkError();
                } else {
                    return;
                }
            }

            @Override
            public void onFailure(Throwable error) {
                if (emptyView != null && !isFinishing()) {
                    emptyView.showNetworkError();
                } else {
                    return;
                }
            }
        };


        // The request is tagged with the product id via getRequestTag.
        WeddingApi.getSingleProductDetail(productId, apiCallback, getRequestTag(productId));
    }

    private void bindDetail(SingleProductDetail detail) {
        // When the payload has no product, nothing is bound, yet onResponse still switches the
        // empty view to content, so the page shows its empty layout.
        if (detail.productDetail != null) {
            // The product id is also recorded as "objectId" in the page info, which the bottom
            // view and diary adapter below receive.
            currentPageInfo.infoMap.put("objectId", productId);
            this.productBase = detail.productDetail;
            if (this.productBase.status == 1) {
                invaliableHintTv.setVisibility(View.VISIBLE);
            }

            if (!CommonUtils.isEmpty(detail.productDetail.getTitle())) {
                tvCenterTitle.setText(detail.productDetail.getTitle());
            }
            setupAlbum(detail.productDetail);

            baseInfoHolder.bind(detail.productDetail);
            if (detail.productDetail.seller != null) {
                sellerInProductDetailLayout.setVisibility(View.VISIBLE);
                // The holder is bound twice, first with the product and then with its seller; the
                // seller's active list goes to a separate holder.
                sellerHolder.bind(detail.productDetail);
                sellerHolder.bind(detail.productDetail.seller);
                sellerActiveHolder.bind(detail.productDetail.seller.sellerActiveList);
            } else {
                sellerInProductDetailLayout.setVisibility(View.GONE);
            }

            // An empty or missing diary list hides the preview list, but setupPager still adds the
            // diary tab.
            if (CommonUtils.isEmpty(detail.diaryBookList)) {
                diaryRecyclerview.setVisibility(View.GONE);
            } else {
                setupDiaryList(detail);
            }
            setupPager(detail);

            if (bottomView == null) {
                // Clearing the container first ensures only one bottom view exists inside it.
                bottomViewContainer.removeAllViews();
                bottomView = new ComboDetailBottomView(this, currentPageInfo, detail.productDetail.getProductId(), true);
                bottomViewContainer.addView(bottomView);
            }
            bottomView.setData(detail.productDetail);

            if (!CommonUtils.isEmpty(productBase.actives)) {
                weddingLayout.setVisibility(View.VISIBLE);
                // Only the first platform activity is shown, even when the list holds several.
                PlatformActive active = productBase.actives.get(0);
                WeddingActiveHolder helper = new WeddingActiveHolder(weddingLayout, this);
                helper.bind(active);
            } else {
                weddingLayout.setVisibility(View.GONE);
            }

            // status 1 marks the product as unavailable; similar products are offered instead
            if (productBase.status == 1) {
                // Only unavailable products get the similar-product block; for any other status it
                // is left untouched.
                if (!CommonUtils.isEmpty(detail.similarProductList)) {
                    otherProductLayout.setVisibility(View.VISIBLE);
                    otherProductHolder.setType(productBase.category);
                    otherProductHolder.bind(detail.similarProductList);
                } else {
                    otherProductLayout.setVisibility(View.GONE);
                }
            }

        }
    }

    private void setupAlbum(ProductBase productBase) {
        // The first cover image is inserted at index 0 of the album list, which changes the
        // product model itself; if there is no cover image, the album holder is never bound.
        if (!CommonUtils.isEmpty(productBase.coverImageListNew)) {
            if (productBase.albumList == null) {
                productBase.albumList = new ArrayList<>();
            }
            productBase.albumList.add(0, productBase.coverImageListNew.get(0));
            albumHolder.bind(productBase.albumList);
        }
    }


    private void setupDiaryList(SingleProductDetail detail) {
        diaryRecyclerview.setHasFixedSize(true);
        // Nested scrolling is off, so the list scrolls with the outer NestedScrollView instead of
        // on its own.
        diaryRecyclerview.setNestedScrollingEnabled(false);

        diaryRecyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        diaryRecyclerview.addItemDecoration(new LinearPaddingItemDecoration(0, CommonUtils.dp2px(10.0F), CommonUtils.dp2px(10.0F)));
        final ArticleBaseAdapter adapter = new ArticleBaseAdapter.ArticleAdapterBuilder(currentPageInfo)
                .setReposted(true).setMaxLines(1)
                .build();
        diaryRecyclerview.setAdapter(adapter);

        adapter.setOnItemClickListener((adapter1, view, position) -> {
            ArticleBase articleBase = (ArticleBase) adapter1.getData().get(position);
            EventReporter.newEvent()
                    .addEvent("ComboadsenseClick")
                    .addInfo("articleId", articleBase.articleId)
                    .onClick();

            DiaryDetailActivity.launch(ProductDetailActivity.this, articleBase.articleId, currentPageInfo);
        });


        // Inflated with the list's parent but not attached, so its layout params resolve while the
        // adapter does the adding.
        View headerView = LayoutInflater.from(this).inflate(R.layout.relative_diary_header,
                (ViewGroup) diaryRecyclerview.getParent(), false);
        TextView likeHintTV = (TextView) headerView.findViewById(R.id.like_hint_tv);

        // Open the details panel on the diary tab, which is always the last one
        headerView.setOnClickListener((view) -> {
            detailsLayout.smoothOpen(true);
            viewpager.setCurrentItem(fragments.size() - 1);
        });

        // The header shows the server's diary count, not the size of the list received.
        likeHintTV.setText("相关日记 (" + detail.diaryBookCount + ")");
        adapter.addHeaderView(headerView);
        // More than two diaries shows only the first two plus a footer. Example: 5 diaries and a
        // count of 30 give two rows and "查看全部30篇日记"; two or fewer show them all with no footer.
        if (detail.diaryBookList.size() > 2) {
            View footerView = LayoutInflater.from(this).inflate(R.layout.relative_diary_footer,
                    (ViewGroup) diaryRecyclerview.getParent(), false);

            TextView countTv = (TextView) footerView.findViewById(R.id.diary_count_tv);

            countTv.setText("查看全部" + detail.diaryBookCount + "篇日记");
            adapter.setNewData(detail.diaryBookList.subList(0, 2));
            adapter.addFooterView(footerView);


            // The footer opens the same diary tab as the header.
            footerView.setOnClickListener((view) -> {
                detailsLayout.smoothOpen(true);
                viewpager.setCurrentItem(fragments.size() - 1);
            });
        } else {
            adapter.setNewData(detail.diaryBookList);
        }

    }


    @Override
    protected String getPageName() {
        return "dressSingleDetail";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_detail;
    }


    @OnClick({R.id.iv_go_back, R.id.iv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_go_back:
                finish();
                break;
            case R.id.iv_share:
                share();
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }


    private void share() {
        // The share helper is created lazily on the first tap and reused after that.
        if (shareHelper == null) {
            shareHelper = new ShareHelper(this);
        }
        if (productBase == null) {
            return;
        }
        // Missing cover image or seller fall back to empty strings, so the share content is built
        // without nulls.
        String url = productBase.getCoverImage() != null ? productBase.getCoverImage().url : "";

        EventReporter.newEvent()
                .addEvent("shareSingleDetail")
                .addInfo("articleId", productBase.productId)
                .onClick();
        ShareContent shareContent = ShareContent.createProductShare(productBase.getProductId(), url,
                productBase.getTitle(),
                productBase.seller != null ? productBase.seller.sellerName : "",
                productBase.getTypeName()
        );

        shareHelper.setShareContent(shareContent);
        shareHelper.show();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {


        // Back first closes the open details panel
        if (keyCode == KeyEvent.KEYCODE_BACK && slideState == SlideDetailsLayout.Status.OPEN) {

            scrollView.smoothScrollTo(0, 0);
            detailsLayout.smoothClose(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }


}
