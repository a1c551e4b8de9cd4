/*
 * Full-screen viewer for an article's pictures. onCreate reads the picture list, start index, save
 * folder and download switch from the ImageBrowser singleton, shows the pictures in a ViewPager,
 * and fills a bottom panel from the ArticleBase passed as the "data" extra. Changes to the
 * original-image overlay go through a Handler: helper methods post message codes, and
 * handleMessage applies them later in the order they were posted. Praise, comment and collect
 * counts live on the article field and are changed by the CollectApi callback and by EventBus
 * events. onDestroy clears the singleton, and onCreate backs out when it finds no pictures.
 */
package com.dream.wedding.ui.preview;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dream.wedding.R;
import com.dream.wedding.adapter.other.BrowseRvSellerItemAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.AutoLineLayout;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.base.widget.viewpager.BounceBackViewPager;
import com.dream.wedding.bean.eventbus.CollectEvent;
import com.dream.wedding.bean.eventbus.NewCommentEvent;
import com.dream.wedding.bean.eventbus.PriseEvent;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.module.business.PlaceDetailActivity;
import com.dream.wedding.module.discovery.CommentListActivity;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.module.seller.SellerDetailActivity;
import com.dream.wedding.ui.all.HomeAllDiaryActivity;
import com.dream.wedding.ui.detail.diary.DiaryDetailActivity;
import com.dream.wedding.ui.home.fragment.HomeTabPublicFragment;
import com.dream.wedding.ui.preview.adapter.ImagePreviewAdapter;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.CollectApi;
import unnamed.EventApi;
import unnamed.ExpandController;
import unnamed.ImageBrowser;
import unnamed.ImageDownloader;
import unnamed.ImageLoader;
import unnamed.LoginState;
import unnamed.HandlerUtils;
import unnamed.DisplayUtils;
import unnamed.ReferrerInfo;
import unnamed.StringHelper;
import unnamed.StringUtils;
import unnamed.ToastUtil;

public class BrowseImageActivity extends BaseFragmentActivity implements Handler.Callback {

    /**
     * Message codes dispatched in handleMessage. HIDE and SHOW only toggle the overlay; OK and
     * PROGRESS carry a Bundle with the url, so they can be dropped when another page is now
     * current.
     */
    private final static int SHOW_ORIGIN_IMAGE = 0;
    private final static int SHOW_ORIGIN_IMAGE_OK = 1;
    private final static int SHOW_ORIGIN_IMAGE_PROGRESS = 2;
    private final static int SHOW_ORIGIN_IMAGE_HIDE = 3;
    private final static int SHOW_ORIGIN_IMAGE_SHOW = 4;
    /**
     * Request code matched in onRequestPermissionsResult to resume a download held up by the
     * storage permission check.
     */
    private final static int REQ_PERM_EXTERNAL_STORAGE = 1;

    @BindView(R.id.img_download)
    ImageView downloadImgIv;
    @BindView(R.id.tv_indicator)
    TextView indicatorTv;
    @BindView(R.id.viewPager)
    BounceBackViewPager viewPager;
    @BindView(R.id.fm_image)
    FrameLayout imageLayout;
    @BindView(R.id.tv_show_origin)
    TextView showOriginTv;
    @BindView(R.id.rootView)
    View rootView;
    @BindView(R.id.ll_title_layout)
    LinearLayout llTitleLayout;
    @BindView(R.id.iv_unfold)
    ImageView ivUnfold;
    @BindView(R.id.rv_seller)
    RecyclerView rvSeller;
    @BindView(R.id.ll_seller)
    LinearLayout llSeller;
    @BindView(R.id.auto_layout)
    AutoLineLayout autoLayout;
    @BindView(R.id.tv_title)
    FontSsTextView tvTitle;
    @BindView(R.id.tv_appraise)
    FontSsTextView tvAppraise;
    @BindView(R.id.tv_comment)
    FontSsTextView tvComment;
    @BindView(R.id.tv_collect)
    FontSsTextView tvCollect;

    private String saveFolder = "";
    /**
     * Page indicator pattern, filled with the 1-based index and the total, e.g. index 2 of 10
     * gives "3/10".
     */
    private String indicatorFormat = "%1$s/%2$s";
    /**
     * These three flags record which overlay views should be visible, so updateBackgroundAlpha can
     * restore them after hiding everything.
     */
    private boolean hasMultiplePages = false;
    private boolean originImageShown = false;
    private boolean downloadVisible = false;
    private boolean downloadEnabled;
    private boolean originCached;
    private boolean pendingFlag = false;
    /**
     * Tracks the ViewPager's selected page and is updated in onPageSelected; saveImage and
     * handleMessage read currentIndex and currentUrl.
     */
    private int currentIndex;
    private Context context;
    private ImagePreviewAdapter imageAdapter;
    private List<Picture> pictures;
    private String currentUrl = "";
    private HandlerUtils.MessageHandler messageHandler;
    private BrowseRvSellerItemAdapter sellerAdapter;
    private ArticleBase article;
    private ExpandController sellerLayoutHelper;

    /**
     * Adds the articleId to the referrer map before it is serialized into the intent, then opens
     * with the same fade pair that finish() uses on exit.
     */
    public static void start(BaseFragmentActivity activity, ReferrerInfo referrerInfo, ArticleBase data) {
        referrerInfo.infoMap.put("articleId", data.articleId);
        Intent intent = new Intent(activity, BrowseImageActivity.class);
        intent.putExtra("intent_page_jump", referrerInfo);
        intent.putExtra("data", data);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_browse_image;
    }

    @Override
    protected String getPageName() {
        return "imagediary";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        EventBus.getDefault().register(this);
        // On API 21+ the content is laid out behind a transparent status bar; on API 19–20 the
        // older translucent-status flag is used instead.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        this.context = this;
        messageHandler = new HandlerUtils.MessageHandler(this);
        pictures = ImageBrowser.getInstance().getPictures();
        // With nothing to show, the activity finishes at once and skips all view setup, including
        // bindArticleInfo.
        if (pictures == null || pictures.size() == 0) {
            onBackPressed();
            return;
        }

        currentIndex = ImageBrowser.getInstance().getIndex();
        saveFolder = ImageBrowser.getInstance().getSaveFolder();
        downloadEnabled = ImageBrowser.getInstance().isDownloadEnabled();

        // The start index is used without a range check, so ImageBrowser must hold an index inside
        // the list.
        currentUrl = pictures.get(currentIndex).url;
        originCached = ImageBrowser.getInstance().isOriginCached(currentIndex);
        // When the original is already in the image cache, the overlay state is set for it right
        // away. The same check runs on every page change below.
        if (originCached) {
            loadOriginalIfCached(currentUrl);
        }

        // A single picture hides the indicator; hasMultiplePages stops updateBackgroundAlpha from
        // showing it again later.
        if (pictures.size() > 1) {
            indicatorTv.setVisibility(View.VISIBLE);
            hasMultiplePages = true;
        } else {
            indicatorTv.setVisibility(View.GONE);
            hasMultiplePages = false;
        }

        if (downloadEnabled) {
            downloadImgIv.setVisibility(View.VISIBLE);
            downloadVisible = true;
        } else {
            downloadImgIv.setVisibility(View.GONE);
            downloadVisible = false;
        }

        indicatorTv.setText(String.format(indicatorFormat, (currentIndex + 1) + "", pictures.size() + ""));
        imageAdapter = new ImagePreviewAdapter(this, pictures, ImageBrowser.getInstance().getPreviewMode());
        viewPager.setAdapter(imageAdapter);
        viewPager.setCurrentItem(currentIndex);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // Keeps currentIndex, currentUrl and the indicator in step with the visible page, so
            // later downloads and overlay messages act on the right picture.
            @Override
            public void onPageSelected(int pos) {
                currentIndex = pos;
                currentUrl = pictures.get(pos).url;
                originCached = ImageBrowser.getInstance().isOriginCached(currentIndex);

                if (originCached) {
                    loadOriginalIfCached(currentUrl);
                }

                indicatorTv.setText(String.format(indicatorFormat, (currentIndex + 1) + "", pictures.size() + ""));
            }
        });
        bindArticleInfo();
    }

    private void bindArticleInfo() {
        // The article must be present in the intent; every field read below assumes it is
        // non-null.
        article = (ArticleBase) getIntent().getSerializableExtra("data");
        ArrayList<String> labels = new ArrayList<>();
        String cost = "";

        if (article.cityLocation != null && !StringUtils.isEmpty(article.cityLocation.locationName)) {
            labels.add(article.cityLocation.locationName);
        }
        //设定卖家选择布局
        boolean showSeller = article.relatedMerchant != null && article.relatedMerchant.size() > 0;
        int sellerCount = showSeller ? article.relatedMerchant.size() : 0;
        if (showSeller) {
            if (article.relatedMerchant.size() > 1) {
                ivUnfold.setVisibility(View.VISIBLE);
            } else {
                ivUnfold.setVisibility(View.GONE);
            }
            llSeller.setVisibility(View.VISIBLE);
            rvSeller.setLayoutManager(new LinearLayoutManager(this));
            rvSeller.addItemDecoration(new LinearPaddingItemDecoration(0, 0, DisplayUtils.dpToPx(5)));
            sellerAdapter = new BrowseRvSellerItemAdapter(R.layout.browse_recycleview_seller, article.relatedMerchant);
            rvSeller.setAdapter(sellerAdapter);
            sellerAdapter.setOnItemClickListener((adapter, view, position) -> {
                SellerBase sellerBase = article.relatedMerchant.get(position);
                // Sellers whose sellerCategoryFirstId is 2 open the place detail page; all others
                // open the generic seller page.
                if (sellerBase.sellerCategoryFirstId == 2) {
                    PlaceDetailActivity.start(BrowseImageActivity.this, getPageInfo(), sellerBase.sellerId);
                } else {
                    SellerDetailActivity.start(BrowseImageActivity.this, getPageInfo(), sellerBase.sellerId);
                }
            });
        } else {
            llSeller.setVisibility(View.GONE);
        }

        // The last argument is 50dp per seller row plus a 5dp gap between rows, matching the item
        // decoration above. For three sellers that is 150dp + 2 × 5dp = 160dp, converted to
        // pixels.
        sellerLayoutHelper = ExpandController.create(rvSeller, ivUnfold, DisplayUtils.dpToPx(50), DisplayUtils.dpToPx(50),
                DisplayUtils.dpToPx(50 * sellerCount) + (sellerCount - 1) * DisplayUtils.dpToPx(5));

        if (article.phaseTopic != null && !DisplayUtils.isBlank(article.phaseTopic.name)) {
            // The "true" suffix marks this label for the loop below, which strips it and attaches
            // a click handler that opens the topic's diary list.
            labels.add(article.phaseTopic.name + "true");
        }

        // Choosing the price label: the banquet topic uses mealFees, with mealFeesType 0 picking
        // the first unit suffix and any other value the second. Otherwise an article product uses
        // rentPrice or buyingPrice for category 2, and price or oldPrice for other categories.
        // Otherwise a positive cost is used. The fallback price is formatted even when it is zero.
        if (article.phaseTopic != null && article.phaseTopic.topicId == HomeTabPublicFragment.banquetTopicId) {
            if (article.mealFees > 0) {
                if (article.mealFeesType == 0) {
                    cost = String.format("¥%s/桌",
                            DisplayUtils.formatDecimal(article.mealFees));
                } else {
                    cost = String.format("¥%s/人",
                            DisplayUtils.formatDecimal(article.mealFees));
                }
            }
        } else if (article.articleProduct != null) {
            if (article.articleProduct.category == 2) {
                if (article.articleProduct.rentPrice > 0) {
                    cost = String.format("¥%s",
                            DisplayUtils.formatCount(article.articleProduct.rentPrice));
                } else {
                    cost = String.format("¥%s",
                            DisplayUtils.formatCount(article.articleProduct.buyingPrice));
                }
            } else {
                if (article.articleProduct.price > 0) {
                    cost = String.format("¥%s",
                            DisplayUtils.formatCount(article.articleProduct.price));
                } else {
                    cost = String.format("¥%s",
                            DisplayUtils.formatCount(article.articleProduct.oldPrice));
                }
            }
        } else if (article.cost > 0) {
            cost = String.format("¥ %s", article.cost);
        }
        if (!StringHelper.isEmpty(cost)) {
            labels.add(cost);
        }
        // Labels appear in a fixed order on one line: location, then topic, then price. The layout
        // is cleared first so repeated binding does not stack duplicates.
        if (labels.size() > 0) {
            autoLayout.setOneLine(true);
            autoLayout.removeAllViews();
            for (String label : labels) {
                View itemView = DisplayUtils.getLayoutInflater(this).inflate(R.layout.browse_text_item, autoLayout, false);
                TextView tv = (TextView) itemView.findViewById(R.id.tv);
                if (label.contains("true")) {
                    label = label.replace("true", "");
                    tv.setOnClickListener(v -> HomeAllDiaryActivity.start(BrowseImageActivity.this, referrerInfo, article.phaseTopic.topicId));
                } else {
                    // Non-topic labels get an empty listener, so tapping them does nothing.
                    tv.setOnClickListener(v -> {
                    });
                }
                tv.setText(label);
                autoLayout.addView(itemView);
            }
            autoLayout.setVisibility(View.VISIBLE);
        } else {
            autoLayout.setVisibility(View.GONE);
        }
        // Prefers the non-blank recommendation text over the article title.
        String title = (article.recommendation == null || DisplayUtils.isBlank(article.recommendation)) ? DisplayUtils.formatText(article.title) : DisplayUtils.formatText(article.recommendation);
        tvTitle.setText(title);
        tvAppraise.setSelected(article.isPraised == 1);
        tvCollect.setSelected(article.isCollected == 1);
        tvComment.setText(DisplayUtils.formatNumber(article.commentCount));
        tvAppraise.setText(DisplayUtils.formatNumber(article.praisedCount));
        tvCollect.setText(DisplayUtils.formatNumber(article.collectedCount));
    }

    @OnClick(value = {R.id.img_download, R.id.ll_title_layout, R.id.iv_unfold, R.id.tv_appraise,
            R.id.tv_collect, R.id.tv_comment, R.id.tv_show_origin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_download:
                // Without storage permission the download stops here. If the user has refused
                // before, only the refusal toast is shown. Otherwise the system dialog is
                // requested, and onRequestPermissionsResult calls saveImage when the permission is
                // granted.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        ToastUtil.showToast("您拒绝了存储权限，下载失败！");
                    } else {
                        ActivityCompat.requestPermissions(this,
                                new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQ_PERM_EXTERNAL_STORAGE);
                    }
                    return;
                }
                saveImage();
                break;
            case R.id.iv_unfold:
                sellerLayoutHelper.toggle();
                break;
            case R.id.tv_show_origin:
                // Queued rather than handled inline, so the load request runs through
                // handleMessage after any overlay messages already posted.
                messageHandler.sendEmptyMessage(SHOW_ORIGIN_IMAGE);
                break;
            case R.id.ll_title_layout:
                DiaryDetailActivity.start(this, article.articleId, referrerInfo);
                break;
            case R.id.tv_appraise:
                togglePraise();
                break;
            case R.id.tv_collect:
                toggleCollect();
                break;
            case R.id.tv_comment:
                CommentListActivity.start(this, article.articleType, article.articleId, getPageInfo());
                break;
        }
    }

    private void toggleCollect() {
        // Whether this collects or uncollects is left to CollectApi from the current isCollected
        // value. The result comes back through collectCallback.
        if (article != null) {
            CollectApi.switchCollect(this, article.category, article.isCollected, article.articleId, collectCallback);
        }
    }

    private void togglePraise() {
        // Ignores rapid repeat taps, then sends logged-out users to login before any praise is
        // sent.
        if (DisplayUtils.isFastClick()) {
            return;
        }
        if (!LoginState.isLoggedIn()) {
            LoginActivity.startLoginActivity(this);
            return;
        }
        // An already-praised article is not unpraised here; the tap opens the diary detail
        // instead.
        if (article.isPraised == 1) {
            DiaryDetailActivity.start(this, article.articleId, referrerInfo);
        } else {
            // The selected state is set immediately, but the count changes only when a matching
            // PriseEvent reaches onEvent(PriseEvent).
            tvAppraise.setSelected(true);
            EventApi.addPraise(article.articleId, article.user == null ? 0 : article.user.guid);
        }
    }

    private void saveImage() {
        String dirPath = Environment.getExternalStorageDirectory() + "/" + this.saveFolder + "/";
        // File name is the URL's last path segment, e.g. ".../pics/a1.jpg" gives "a1.jpg". A URL
        // ending in "/" yields an empty name and falls back to a millisecond timestamp plus
        // ".jpeg".
        String fileName = currentUrl.substring(currentUrl.lastIndexOf("/") + 1, currentUrl.length());
        if (TextUtils.isEmpty(fileName)) {
            fileName = System.currentTimeMillis() + "" + ".jpeg";
        }
        File file = new File(dirPath + fileName);
        // Removes a same-named file first, so the download writes a new file instead of meeting
        // the old one.
        if (file.exists()) {
            file.delete();
        }
        ImageDownloader.downloadAndSaveImage(context, currentUrl, dirPath, fileName);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    public int toBackgroundColor(float alpha) {
        // Maps alpha to a black color with that opacity. Alpha is clamped to 0..1, scaled to
        // 0..255 and written as two hex digits. For example, 0.5 gives 127, "7f", "#7f000000";
        // 0.02 gives 5, which is padded to "05".
        alpha = Math.min(1f, Math.max(0f, alpha));
        int a = (int) (alpha * 255);

        String hex = Integer.toHexString(a).toLowerCase();
        String ahex = hex.length() < 2 ? "0" + hex : hex;

        return Color.parseColor("#" + ahex + "000000");
    }

    public void updateBackgroundAlpha(float alpha) {
        int bacgroundColor = this.toBackgroundColor(alpha);
        rootView.setBackgroundColor(bacgroundColor);

        // Only full opacity brings back the overlay views, and only those whose flags say they
        // belong on screen; any lower alpha hides all three.
        if (alpha >= 1) { // show
            if (hasMultiplePages) {
                indicatorTv.setVisibility(View.VISIBLE);
            }

            if (originImageShown) {
                imageLayout.setVisibility(View.VISIBLE);
            }

            if (downloadVisible) {
                downloadImgIv.setVisibility(View.VISIBLE);
            }
        } else { // hide
            indicatorTv.setVisibility(View.GONE);
            imageLayout.setVisibility(View.GONE);
            downloadImgIv.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Marks the overlay as loading with "0 %", then checks the cache. A cached original posts
        // OK with its url, so the adapter switches this page to the original picture. The HIDE and
        // SHOW messages posted along the way run in order before OK.
        if (msg.what == SHOW_ORIGIN_IMAGE) {
            final String url = pictures.get(currentIndex).url;

            showOriginProgress();
            showOriginTv.setText("0 %");
            if (this.loadOriginalIfCached(url)) {
                // send message
                Message message = messageHandler.obtainMessage();
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                message.what = SHOW_ORIGIN_IMAGE_OK;
                message.obj = bundle;
                messageHandler.sendMessage(message);

                return true;
            }

            Glide.with(context)
                    .load(url)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {

                        }
                    });

        } else if (msg.what == SHOW_ORIGIN_IMAGE_OK) {
            // The url in the Bundle is matched against the current page, so a result that arrives
            // after the user has swiped away does not replace another page's picture.
            final Bundle bundle = (Bundle) msg.obj;
            String url = bundle.getString("url");

            hideOriginProgress();
            if (currentIndex == indexOfUrl(url)) {
                imageAdapter.setOriginPicture(pictures.get(currentIndex));
            }
        } else if (msg.what == SHOW_ORIGIN_IMAGE_PROGRESS) {
            Bundle bundle = (Bundle) msg.obj;
            String url = bundle.getString("url");
            // Progress text updates only while the picture it belongs to is still on screen.
            int p = bundle.getInt("progress");

            if (currentIndex == indexOfUrl(url)) {
                showOriginProgress();
                this.showOriginTv.setText(p + " %");
            }
        } else if (msg.what == SHOW_ORIGIN_IMAGE_HIDE) {

            // Resets the button label and hides the overlay. This is the state that
            // updateBackgroundAlpha restores when originImageShown is false.
            showOriginTv.setText("查看原图");
            imageLayout.setVisibility(View.GONE);
            originImageShown = false;

        } else if (msg.what == SHOW_ORIGIN_IMAGE_SHOW) {

            imageLayout.setVisibility(View.VISIBLE);
            originImageShown = true;

        }
        // Every message code is reported as handled, including unknown ones.
        return true;
    }

    /**
     * Case-insensitive URL match. When nothing matches it returns 0, the first page's index, so a
     * stale message still applies while the first page is current.
     */
    private int indexOfUrl(String url) {
        for (int i = 0; i < pictures.size(); i++) {
            if (url.equalsIgnoreCase(pictures.get(i).url)) {
                return i;
            }
        }
        return 0;
    }

    private boolean loadOriginalIfCached(String url) {
        // Always posts HIDE first. A cache hit posts a second HIDE and returns true; a miss posts
        // SHOW and returns false. Callers use the result to decide whether the original can be
        // shown at once.
        hideOriginProgress();

        File file = ImageLoader.getCachedImageFile(context, url);
        if (file != null && file.exists()) {
            // has cached
            hideOriginProgress();
            return true;
        }

        showOriginProgress();
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQ_PERM_EXTERNAL_STORAGE) {
            // Walks every permission in the result. Only storage is requested with this code, so
            // saveImage runs at most once per grant.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    saveImage();
                } else {
                    ToastUtil.showToast("您拒绝了存储权限，下载失败！");
                }
            }
        }
    }

    private CollectApi.CollectCallback collectCallback = new CollectApi.CollectCallback() {
        @Override
        public void onCollect(boolean success, long articleId) {
            // A reply that arrives while the activity is finishing is treated as a failure: the
            // failure toast is shown and the UI is left as it is.
            if (!success || isFinishing()) {
                ToastUtil.showShortToast("收藏失败，请重试");
                return;
            }

            if (article != null) {
                // Updates the local article before refreshing the star, so later toggles send the
                // new isCollected value to CollectApi.
                article.isCollected = 1;
                article.collectedCount++;
            }
            tvCollect.setSelected(true);
            tvCollect.setText(DisplayUtils.formatCount(article.collectedCount));
            ToastUtil.showShortToast("收藏成功");
        }

        @Override
        public void onCancelCollect(boolean success, long articleId) {
            if (!success || isFinishing()) {
                ToastUtil.showShortToast("取消收藏失败，请重试");
                return;
            }

            if (article != null) {
                article.isCollected = 0;
                article.collectedCount--;
            }
            tvCollect.setSelected(false);
            tvCollect.setText(DisplayUtils.formatCount(article.collectedCount));
            ToastUtil.showShortToast("已取消收藏");
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (imageAdapter != null) {
            imageAdapter.release();
        }
        // Clears the shared picture list and index, so the next launch does not show a stale list.
        ImageBrowser.getInstance().clear();
    }

    /**
     * Both helpers only post a message; the visibility changes when handleMessage runs, in posting
     * order with the other codes.
     */
    private void hideOriginProgress() {
        messageHandler.sendEmptyMessage(SHOW_ORIGIN_IMAGE_HIDE);
    }

    private void showOriginProgress() {
        messageHandler.sendEmptyMessage(SHOW_ORIGIN_IMAGE_SHOW);
    }

    public void onEvent(PriseEvent e) {
        // Events for other articles are ignored; a match increments the praise count and marks the
        // article as praised.
        if (e != null && article != null && article.articleId == e.articleId) {
            article.praisedCount++;
            article.isPraised = 1;
            tvAppraise.setText(DisplayUtils.formatNumber(article.praisedCount));
        }
    }

    public void onEvent(NewCommentEvent e) {
        if (e != null && article != null && article.articleId == e.aId) {
            article.commentCount++;
            tvComment.setText(DisplayUtils.formatNumber(article.commentCount));
        }
    }

    public void onEvent(CollectEvent e) {
        if (e != null && article != null) {
            if (article.articleId == e.getId()) {
                // Type 0 means uncollected and type 1 collected; other types leave the state
                // unchanged. The star and count below are refreshed from the article for any
                // non-null event, even when the ids differ.
                if (e.getType() == 0) {
                    article.isCollected = 0;
                    article.collectedCount--;
                } else if (e.getType() == 1) {
                    article.isCollected = 1;
                    article.collectedCount++;
                }
            }
            tvCollect.setSelected(article.isCollected == 1);
            tvCollect.setText(DisplayUtils.formatNumber(article.collectedCount));
        }
    }
}
