/*
 * Binds one diary article row in a multi-type home feed: the header, title, first diary line,
 * counts, picture grid and a bottom price strip, plus click handlers for the detail, author,
 * praise and merchant pages. A bind stores position, activity, sellerNameView, titleText and
 * priceText in fields. resetPriceTexts, applySellerName, createTaggedText and createColoredText
 * then read and overwrite these fields, so they must run in the order bindArticle calls them.
 * createTaggedText records in positionTypes which kind of strip each position got, and the strip's
 * click listener reads that map to pick the target page.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.CircleImageView;
import com.dream.wedding.base.widget.FeedNameView;
import com.dream.wedding.base.widget.imagebox.ImageWrapper;
import com.dream.wedding.bean.eventbus.NewScanArticleEvent;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.module.business.PlaceDetailActivity;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.module.seller.SellerDetailActivity;
import com.dream.wedding.module.user.UserHomepageActivity;
import com.dream.wedding.ui.all.HomeAllDiaryActivity;
import com.dream.wedding.ui.detail.diary.DiaryDetailActivity;
import com.dream.wedding.ui.detail.product.ComboDetailActivity;
import com.dream.wedding.ui.detail.product.ProductDetailActivity;
import com.dream.wedding.ui.home.fragment.HomeTabPublicFragment;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

public class HomeTabFeedProvider extends BaseItemProvider {

    /**
     * Values for style: TYPE_HIGHLIGHT gives the color_fff9f9 row background with the matching
     * price background; any other value, TYPE_NORMAL included, gets the white variant.
     */
    public static final int TYPE_HIGHLIGHT = 0;
    public static final int TYPE_NORMAL = 1;
    private BaseFragmentActivity activity;
    private PageInfo tracker;
    /**
     * When set, titles of articles with essenceStatus 2 get the digest icon in front of them.
     */
    private boolean showEssence;
    /**
     * When set, the title layout is hidden and the stage label is pinned to the parent's left edge
     * instead of the right.
     */
    private boolean leftAligned;
    private Drawable tagDrawable;
    /**
     * Texts for the current bind only; resetPriceTexts empties both at the start of the price
     * section so nothing carries over from the previous row.
     */
    private SpannableString titleText;
    private SpannableString priceText;
    /**
     * Seller-name view of the row being bound; createTaggedText puts its tag icon here, so this
     * must be assigned before any text is created.
     */
    private TextView sellerNameView;
    // adapter position -> tag type of the price layout, used to route its clicks
    private final HashMap<Integer, Integer> positionTypes;
    /**
     * When set, rows whose article status is 1 show the offline overlay.
     */
    private boolean showOffline;
    private int style;

    @Override
    public int layout() {
        return R.layout.feed_home_tabs;
    }


    public HomeTabFeedProvider(PageInfo tracker, boolean showOffline, int style, boolean showEssence,
                               boolean leftAligned) {
        this.tracker = tracker;
        this.showOffline = showOffline;
        this.style = style;
        this.showEssence = showEssence;
        this.leftAligned = leftAligned;
        this.positionTypes = new HashMap<>();
    }

    @Override
    public int viewType() {
        // Fixed view type 74, under which the owning adapter routes items to this provider.
        return 74;
    }

    @Override
    public void convert(final BaseViewHolder helper, Object data, int position) {
        bindArticle((WeddingBaseViewHolder) helper, (ArticleBase) data, position);
    }

    /**
     * Adapter position of the row being bound; createTaggedText uses it as the positionTypes key.
     */
    private int position;

    public void bindArticle(final WeddingBaseViewHolder helper, final ArticleBase article, final int position) {
        // A null item returns before anything is written, leaving the recycled row as the previous
        // bind left it.
        if (article == null) {
            return;
        }
        this.position = position;
        activity = (BaseFragmentActivity) helper.itemView.getContext();
        LinearLayout rootView = (LinearLayout) helper.getView(R.id.root_view);
        LinearLayout priceLayoutBg = (LinearLayout) helper.getView(R.id.price_layout_bg);
        if (style == TYPE_HIGHLIGHT) {
            rootView.setBackgroundResource(R.color.color_fff9f9);
            priceLayoutBg.setBackgroundResource(R.drawable.bg_home_diary_price);
        } else {
            rootView.setBackgroundResource(R.color.white);
            priceLayoutBg.setBackgroundResource(R.drawable.bg_home_diary_price_f9);
        }
        final TextView stageView = (TextView) helper.getView(R.id.wedding_stage);
        LinearLayout titleLayout = (LinearLayout) helper.getView(R.id.ll_title_layout);
        // Rules are added to the label's existing params; leftAligned is fixed per provider
        // instance, so every bind adds the same side.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) stageView.getLayoutParams();
        if (leftAligned) {
            titleLayout.setVisibility(View.GONE);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else {
            titleLayout.setVisibility(View.VISIBLE);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        if (showOffline && article.status == 1) {
            helper.setVisibleOrGone(R.id.offline_bg, true);
        } else {
            helper.setVisibleOrGone(R.id.offline_bg, false);
        }
        CircleImageView avatarView = (CircleImageView) helper.getView(R.id.iv_head);
        final FeedNameView nameView = (FeedNameView) helper.getView(R.id.tv_name);
        // Inside HomeAllDiaryActivity the stage label opens this diary; elsewhere it opens the
        // all-diaries list for the article's phase topic. The label is visible only when
        // phaseTopic has a name, so phaseTopic is non-null whenever the label can be tapped.
        stageView.setOnClickListener(v -> {
            if (activity instanceof HomeAllDiaryActivity) {
                DiaryDetailActivity.start(activity, article.articleId, activity.getPageInfo());
            } else {
                HomeAllDiaryActivity.start(activity, tracker, article.phaseTopic.topicId);
            }
        });
        avatarView.setOnClickListener(v -> openAuthorPage(article));
        String url = "";
        if (article.user != null && article.user.headImage != null) {
            url = article.user.headImage;
        }
        ImageLoader.getInstance().load(url).placeholder(R.drawable.headicon_default).into(avatarView);
        if (article.user != null) {
            nameView.setCertificateStatus(article.user.certificateStatus);
        }
        if (article.user != null && article.user.nickName != null) {
            // A fixed suffix is appended and greyed out. The span starts at the nickname's length,
            // so for a 3-character nickname it covers index 3 to the end: the space and the
            // suffix.
            SpannableString htmlText = new SpannableString(article.user.nickName + " 的日记");
            htmlText.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), article.user.nickName.length(), htmlText.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            nameView.setText(htmlText);
        } else {
            nameView.setText("");
        }
        if (article.phaseTopic == null || CommonUtils.isEmpty(article.phaseTopic.name)) {
            stageView.setVisibility(View.GONE);
        } else {
            stageView.setVisibility(View.VISIBLE);
            stageView.setText(article.phaseTopic.name);
        }
        TextView titleView = (TextView) helper.getView(R.id.tv_title);
        String title;
        // A non-empty recommendation is shown in place of the title.
        if (article.recommendation == null || CommonUtils.isEmpty(article.recommendation)) {
            title = CommonUtils.normalizeText(article.title);
        } else {
            title = CommonUtils.normalizeText(article.recommendation);
        }
        // The icon is loaded and bounded to its minimum size on every bind, even when no essence
        // icon is drawn.
        Drawable draw = activity.getResources().getDrawable(R.drawable.digest_icon);
        draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
        DigestIconSpan digestIconSpan = new DigestIconSpan(draw);
        if (CommonUtils.isEmpty(title)) {
            titleView.setText("");
        } else {
            title = CommonUtils.normalizeText(title);
            // The icon applies only when showEssence is set and essenceStatus is 2. The span
            // covers index 0 to 1, which is just the placeholder letter, so the following space
            // remains as a gap.
            if (showEssence) {
                if (article.essenceStatus == 2) {
                    // the leading "A" is replaced by the digest icon
                    title = "A " + title;
                    SpannableString spanTitle = new SpannableString(title);
                    spanTitle.setSpan(digestIconSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    titleView.setText(spanTitle);
                } else {
                    titleView.setText(new SpannableString(title));
                }
            } else {
                titleView.setText(title);
            }
        }
        // The first diary line is shown only when it is non-empty.
        if (CommonUtils.isEmpty(article.diaryFirstRow)) {
            helper.setVisibleOrGone(R.id.tv_content, false);
        } else {
            helper.setVisibleOrGone(R.id.tv_content, true);
            helper.setText(R.id.tv_content, article.diaryFirstRow);
        }
        TextView readCountView = (TextView) helper.getView(R.id.tv_read_count);
        TextView commentView = (TextView) helper.getView(R.id.tv_comment);
        TextView appraiseView = (TextView) helper.getView(R.id.tv_appraise);
        if (article.readCount > 0) {
            readCountView.setVisibility(View.INVISIBLE);
            readCountView.setText(String.format("阅读 %s", article.readCount));
        } else {
            readCountView.setVisibility(View.INVISIBLE);
        }
        // Non-positive counts are shown as a formatted 0.
        if (article.commentCount > 0) {
            commentView.setText(CommonUtils.formatCount(Integer.valueOf(article.commentCount)));
        } else {
            commentView.setText(CommonUtils.formatCount(Integer.valueOf(0)));
        }
        if (article.praisedCount > 0) {
            appraiseView.setText(CommonUtils.formatCount(Integer.valueOf(article.praisedCount)));
        } else {
            appraiseView.setText(CommonUtils.formatCount(Integer.valueOf(0)));
        }
        appraiseView.setSelected(article.isPraised == 1);
        // Rapid repeat taps are ignored and logged-out users go to login. An already-praised
        // article opens the diary detail and posts a NewScanArticleEvent with its id on the
        // default EventBus. Otherwise a praise request is sent with the author guid, or 0 when
        // there is no user.
        appraiseView.setOnClickListener(v -> {
            if (CommonUtils.isFastClick()) {
                return;
            }
            if (!LoginState.isLoggedIn()) {
                LoginActivity.startLoginActivity(mContext);
                return;
            }
            if (article.isPraised == 1) {
                DiaryDetailActivity.start(activity, article.articleId, tracker);
                EventBus.getDefault().post(new NewScanArticleEvent(article.articleId));
            } else {
                long authorGuid = 0;
                if (article.user != null) {
                    authorGuid = article.user.guid;
                }
                WeddingApi.addPraise(article.articleId, authorGuid);
            }
        });
        ImageWrapper imageWrapper = helper.getView(R.id.image_wrapper);
        imageWrapper.setFocusable(false);
        if (CommonUtils.isListEmpty(article.pictures)) {
            imageWrapper.setVisibility(View.GONE);
        } else {
            imageWrapper.setVisibility(View.VISIBLE);
            // A new grid adapter is built on every bind; tapping any picture opens the diary
            // detail for this article.
            PictureWrapperAdapter wrapperAdapter = new PictureWrapperAdapter(mContext, article.pictures) {
                @Override
                protected void onImageItemClick(Context context, ImageWrapper wrapper, int i, List<Picture> list) {
                    DiaryDetailActivity.start(activity, article.articleId, tracker);
                }
            };
            imageWrapper.setAdapter(wrapperAdapter);
        }
        FrameLayout priceLayout = (FrameLayout) helper.getView(R.id.price_layout);
        // Stored in the field because createTaggedText writes the tag icon into this view during
        // the price section.
        sellerNameView = (TextView) helper.itemView.findViewById(R.id.seller_name);
        TextView priceView = (TextView) helper.itemView.findViewById(R.id.tv_price);
        // Must run after sellerNameView is assigned and before the branches below. It empties both
        // texts using flag 4, which neither records a type nor touches the icon.
        resetPriceTexts();
        // Three cases fill the strip. The place topic uses the merchant name with flag 1 and a
        // meal fee, per table when mealFeesType is 0 and per person otherwise. An article product
        // uses its title with flag 3. Any other article uses the merchant name with flag 2 and the
        // total cost.
        if (null != article.phaseTopic && article.phaseTopic.topicId == HomeTabPublicFragment.PLACE_TOPIC_ID) {
            applySellerName(article, 1);//flag=1
            if (article.mealFees > 0) {
                if (article.mealFeesType == 0) {
                    priceText = createTaggedText(4, String.format("¥%s/桌", CommonUtils.formatNumber(article.mealFees)));
                } else {
                    priceText = createTaggedText(4, String.format("¥%s/人", CommonUtils.formatNumber(article.mealFees)));
                }
            }
        } else if (article.articleProduct != null) {
            if (!CommonUtils.isEmpty(article.articleProduct.title)) {
                titleText = createTaggedText(3, article.articleProduct.title);//flag=3 gou
            }
            // For category 2 the rent price is used when positive, otherwise the buying price;
            // other categories use the price when positive, otherwise the old price.
            if (article.articleProduct.category == 2) {
                if (article.articleProduct.rentPrice > 0) {
                    priceText = createTaggedText(4, String.format("¥%s", CommonUtils.formatPrice(article.articleProduct.rentPrice)));//flag=4
                } else {
                    priceText = createTaggedText(4, String.format("¥%s", CommonUtils.formatPrice(article.articleProduct.buyingPrice)));//flag=4
                }
            } else {
                if (article.articleProduct.price > 0) {
                    priceText = createTaggedText(4, String.format("¥%s", CommonUtils.formatPrice(article.articleProduct.price)));//flag=4
                } else {
                    priceText = createTaggedText(4, String.format("¥%s", CommonUtils.formatPrice(article.articleProduct.oldPrice)));//flag=4
                }
            }
        } else {
            applySellerName(article, 2);//flag=2
            if (article.cost > 0) {
                // The span from 0 to 2 greys the two-character prefix in front of the amount.
                priceText = createColoredText(4, activity.getResources().getColor(R.color.color_666666), String.format("总计 ¥%s", article.cost), 0, 2);//flag=4
            }
        }
        // titleText becomes non-empty only through flags 1, 2 or 3, so whenever the strip is
        // visible, this position has an entry in positionTypes.
        if (titleText != null && !CommonUtils.isEmpty(titleText.toString())) {
            sellerNameView.setVisibility(View.VISIBLE);
            sellerNameView.setText(titleText);
        } else {
            sellerNameView.setVisibility(View.GONE);
        }
        if (priceText != null && !CommonUtils.isEmpty(priceText.toString())) {
            priceView.setVisibility(View.VISIBLE);
            priceView.setText(priceText);
        } else {
            priceView.setVisibility(View.GONE);
        }
        if (titleText != null && !CommonUtils.isEmpty(titleText.toString())) {
            priceLayout.setVisibility(View.VISIBLE);
        } else {
            priceLayout.setVisibility(View.GONE);
        }
        priceLayout.setOnClickListener(v -> {
            // The type is looked up by the holder's adapter position at tap time. Type 1 opens the
            // place page; type 2 opens the place or seller page depending on the first merchant's
            // category; type 3 opens product detail for category 2 and combo detail otherwise. Any
            // other value does nothing.
            int priceFlagType = positionTypes.get(helper.getAdapterPosition());
            if (priceFlagType == 1) {
                PlaceDetailActivity.start(activity, tracker, pickPrimarySeller(article.relatedMerchant).sellerId);
            } else if (priceFlagType == 2) {
                if (article.relatedMerchant.get(0).sellerCategoryFirstId == 2) {
                    PlaceDetailActivity.start(activity, tracker, pickPrimarySeller(article.relatedMerchant).sellerId);
                } else {
                    SellerDetailActivity.start(activity, tracker, pickPrimarySeller(article.relatedMerchant).sellerId);
                }
            } else if (priceFlagType == 3) {
                if (article.articleProduct.category == 2) {
                    ProductDetailActivity.launch(activity, tracker, article.articleProduct.productId);
                } else {
                    ComboDetailActivity.start(activity, tracker, article.articleProduct.productId);
                }
            }
        });
    }

    /**
     * Sets titleText only when the first merchant has a non-empty name. With several merchants, a
     * suffix is appended and greyed: for the name "Foo", the text has length 6 and the span covers
     * 4 to 6, which is the second space and the suffix character.
     */
    private void applySellerName(ArticleBase article, int flag) {
        if (article.relatedMerchant != null && article.relatedMerchant.size() > 0 && !CommonUtils.isEmpty(article.relatedMerchant.get(0).sellerName)) {
            SellerBase sellerBase = pickPrimarySeller(article.relatedMerchant);
            if (article.relatedMerchant.size() > 1) {
                String text = sellerBase.sellerName + "  " + "等";
                titleText = createColoredText(flag, activity.getResources().getColor(R.color.color_999999), text, text.length() - 2, text.length());
            } else {
                titleText = createTaggedText(flag, sellerBase.sellerName);
            }
        }
    }

    /**
     * Uses flag 4, so the reset neither records a position type nor changes sellerNameView's icon.
     */
    private void resetPriceTexts() {
        this.titleText = createTaggedText(4, "");
        this.priceText = createTaggedText(4, "");
    }

    /**
     * Records the flag for the current position whenever a non-4 flag is seen, so each bind
     * replaces the type stored for that position. Flags 1 to 3 also put the tag icon, padded
     * by 5dp, on sellerNameView.
     */
    private SpannableString createTaggedText(int flag, String text) {
        if (flag != 4) {
            positionTypes.put(position, flag);
        }
        switch (flag) {
            case 1:
                tagDrawable = (Drawable) mContext.getResources().getDrawable(R.drawable.common_tag_gou);
                sellerNameView.setCompoundDrawablesWithIntrinsicBounds(tagDrawable, null, null, null);
                sellerNameView.setCompoundDrawablePadding(CommonUtils.dp2px(5.0F));
                break;
            case 2:
                tagDrawable = (Drawable) mContext.getResources().getDrawable(R.drawable.common_tag_gou);
                sellerNameView.setCompoundDrawablesWithIntrinsicBounds(tagDrawable, null, null, null);
                sellerNameView.setCompoundDrawablePadding(CommonUtils.dp2px(5.0F));
                break;
            case 3:
                tagDrawable = (Drawable) mContext.getResources().getDrawable(R.drawable.common_tag_gou);
                sellerNameView.setCompoundDrawablesWithIntrinsicBounds(tagDrawable, null, null, null);
                sellerNameView.setCompoundDrawablePadding(CommonUtils.dp2px(5.0F));
                break;
            default:
                break;
        }
        // The returned text carries no span; createColoredText adds colour where needed.
        return new SpannableString(text);
    }

    /**
     * colorId is a resolved colour int, as the callers pass getColor results. The span covers
     * startIndex inclusive to endIndex exclusive.
     */
    private SpannableString createColoredText(int flag, int colorId, String text, int startIndex, int endIndex) {
        SpannableString snapshotString = createTaggedText(flag, text);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(colorId);
        snapshotString.setSpan(foregroundColorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return snapshotString;
    }

    @Override
    public void onClick(final BaseViewHolder helper, final Object data, int position) {
        // Row taps are routed to the typed overload below, which opens the diary detail using the
        // activity stored by the latest bind.
        onClick((WeddingBaseViewHolder) helper, (ArticleBase) data, position);
    }

    /**
     * Certified accounts (certificateStatus 4) open the place page for category 2 and the seller
     * page otherwise; everyone else opens the user homepage with a trailing 1. A missing article
     * or user does nothing.
     */
    private void openAuthorPage(ArticleBase article) {
        if (article == null || article.user == null) {
            return;
        }
        if (article.user.certificateStatus == 4) {
            if (article.user.sellerCategoryFirstId == 2) {
                PlaceDetailActivity.start(activity, activity.getPageInfo(), article.user.sellerId);
            } else {
                SellerDetailActivity.start(activity, activity.getPageInfo(), article.user.sellerId);
            }
        } else {
            UserHomepageActivity.start(mContext, tracker, article.user.guid, 1);
        }
    }


    public void onClick(WeddingBaseViewHolder holder, ArticleBase data,  int position) {
        super.onClick(holder, data, position);
        DiaryDetailActivity.start(activity, data.articleId, tracker);
    }

    /**
     * Each branch returns on the first iteration, so the result is always the list's first
     * merchant. An empty list yields null, and a null list throws on iteration.
     */
    private SellerBase pickPrimarySeller(List<SellerBase> relateMerchations) {
        for (SellerBase sellerBase : relateMerchations) {
            if (sellerBase.sellerCategoryFirstId == 1) {
                return sellerBase;
            } else if (sellerBase.sellerCategoryFirstId == 2) {
                return sellerBase;
            } else if (sellerBase.sellerCategoryFirstId == 10) {
                return sellerBase;
            } else if (sellerBase.sellerCategoryFirstId == 9) {
                return sellerBase;
            } else if (sellerBase.sellerCategoryFirstId == 4) {
                return sellerBase;
            } else if (sellerBase.sellerCategoryFirstId == 5) {
                return sellerBase;
            } else if (sellerBase.sellerCategoryFirstId == 8) {
                return sellerBase;
            } else if (sellerBase.sellerCategoryFirstId == 3) {
                return sellerBase;
            } else {
                return sellerBase;
            }
        }
        return null;
    }
}
