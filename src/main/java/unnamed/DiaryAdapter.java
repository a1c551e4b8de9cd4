/*
 * Binds one article per list row: a phase-topic tag and chip, a one-line text preview, a picture
 * grid, a seller or product line with a price, and read, comment and praise counts whose taps open
 * detail, login or praise actions. Each bind writes shared fields (position, activity,
 * sellerNameView, sellerSpan, priceSpan) that the helper methods read, so bindArticle sets
 * position and sellerNameView before any span is built and resets both spans first. createTagSpan
 * records the first span type per position in positionTypes, and the price-area listener captures
 * that type to choose which detail screen to open.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.AutoLineLayout;
import com.dream.wedding.base.widget.DiaryMultiViewLayout;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.bean.eventbus.NewScanArticleEvent;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.bean.pojo.Topic;
import com.dream.wedding.module.business.PlaceDetailActivity;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.module.seller.SellerDetailActivity;
import com.dream.wedding.ui.detail.diary.DiaryDetailActivity;
import com.dream.wedding.ui.detail.product.ComboDetailActivity;
import com.dream.wedding.ui.detail.product.ProductDetailActivity;
import com.dream.wedding.ui.home.fragment.HomeTabPublicFragment;
import com.dream.wedding.ui.topic.HotTopicDetailActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Nullable;

public class DiaryAdapter extends BaseQuickAdapter<ArticleBase, BaseViewHolder> {
    private BaseFragmentActivity activity;
    /**
     * Adapter position of the row being bound; createTagSpan uses it as the key into
     * positionTypes, so it must be set before any span is built.
     */
    private int position;
    /**
     * Rebuilt on every bind; a non-empty seller span decides whether the seller view and the whole
     * price area are shown.
     */
    private SpannableString sellerSpan;
    private SpannableString priceSpan;
    /**
     * Adapter position to span type (1 to 3). Each bind clears its position's entry, then only the
     * first type recorded for it is kept; the price-area click handler takes the one of its bind.
     */
    private final HashMap positionTypes = new HashMap();
    private Drawable tagDrawable;
    /**
     * Assigned on each bind before resetSpans, because createTagSpan with types 1 to 3 sets a left
     * drawable on this view.
     */
    private FontSsTextView sellerNameView;
    /**
     * Holds the list given to the grid by the latest bind: either a new list with covers first, or
     * the article's cover list itself.
     */
    private List<Picture> pictures;

    /**
     * Passes the row layout and the initial items straight to BaseQuickAdapter.
     */
    public DiaryAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }


    /**
     * A null article returns before any view is touched. The cast of the row's context requires
     * the host to be a BaseFragmentActivity, or it throws ClassCastException.
     */
    protected void bindArticle(BaseViewHolder holder, ArticleBase article) {
        if (article == null)
            return;
        position = holder.getAdapterPosition();
        // Clearing first lets this bind record its own type; without it a recycled position would
        // keep the type of whatever article was bound there before.
        positionTypes.remove(position);
        activity = (BaseFragmentActivity) holder.itemView.getContext();
        LinearLayout content_layout = (LinearLayout) holder.getView(R.id.root_view);
        LinearLayout price_layout_bg = (LinearLayout) holder.getView(R.id.price_layout_bg);
        content_layout.setBackgroundResource(R.color.white);
        price_layout_bg.setBackgroundResource(R.drawable.bg_home_diary_price_f9);
        final AutoLineLayout topic_layout = (AutoLineLayout) holder.getView(R.id.topics_layout);
        topic_layout.setOneLine(true);
        // The header tag and the topic chip below are shown under the same condition, a phase
        // topic with a non-empty name.
        if (article.phaseTopic != null && !CommonUtils.isEmpty(article.phaseTopic.name)) {
            holder.setVisibleOrGone(R.id.head_tv_tag, true);
            holder.setText(R.id.head_tv_tag, article.phaseTopic.name);
        } else {
            holder.setVisibleOrGone(R.id.head_tv_tag, false);
        }
        if (article.phaseTopic != null && article.phaseTopic.name != null && !CommonUtils.isEmpty(article.phaseTopic.name)) {
            topic_layout.setVisibility(View.VISIBLE);
            // Cleared before adding so a recycled row never shows the chip of a previous article
            // next to the new one.
            topic_layout.removeAllViews();
            final TextView textView = (TextView) CommonUtils.getInflater(activity).
                    inflate(R.layout.home_feed_topic_item, topic_layout, false);
            final Topic topic = article.phaseTopic;
            String temp = "# " + topic.name;
            final SpannableString span = new SpannableString(temp);
            // Colours only index 0, the leading "#"; for a topic "vows" the text is "# vows" and
            // just "#" is red.
            span.setSpan( new ForegroundColorSpan(activity.getResources().getColor(R.color.color_ED3943)), 0, 1,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            textView.setText(span);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the topic screen with the captured topic's id and name, the article's
                    // type and the host's page info.
                    HotTopicDetailActivity.launch(activity, topic.topicId, topic.name,article.articleType, activity.getPageInfo(), true);
                }
            });
            topic_layout.addView(textView);
        } else {
            topic_layout.setVisibility(View.GONE);
        }
        if (CommonUtils.isEmpty(article.diaryFirstRow)) {
            holder.setVisibleOrGone(R.id.tv_content, false);
        } else {
            holder.setVisibleOrGone(R.id.tv_content, true);
            // Trims, then strips carriage returns and newlines so the preview stays one line; "
            // a\nb " becomes "ab".
            holder.setText(R.id.tv_content, article.diaryFirstRow.trim().replaceAll("\r|\n", ""));
        }

        DiaryMultiViewLayout diaryMultiViewLayout = holder.getView(R.id.diary_multi_view);
        // The grid shows when either pictures or covers exist; it is hidden only when both are
        // empty.
        if ((!CommonUtils.isEmptyList(article.pictures))||!CommonUtils.isEmptyList(article.diaryCoverImageList)) {
            diaryMultiViewLayout.setVisibility(View.VISIBLE);
            // With covers [c1] and pictures [p1, p2] the grid gets [c1, p1, p2]; with no pictures
            // it gets the cover list unchanged.
            if (!CommonUtils.isEmptyList(article.pictures) && article.pictures.size() > 0) {
                // A copy, so the covers inserted below stay out of the article's own list.
                pictures = new ArrayList<>(article.pictures);
                if (!CommonUtils.isEmptyList(article.diaryCoverImageList) && article.diaryCoverImageList.size() > 0) {
                    pictures.addAll(0,article.diaryCoverImageList);
                }
            }else{
                pictures = article.diaryCoverImageList;
            }
            // The browser gets the pictures shown, the covers included.
            final List<Picture> shownPictures = pictures;
            diaryMultiViewLayout.setPictures(shownPictures);
            // A tap opens the full-screen browser over the same list, positioned by the value the
            // grid hands to the delegate, with the article passed to start.
            diaryMultiViewLayout.setItemDelegate(pic -> ImageBrowser.builder().from(activity).currentIndex(pic)
                    .pictures(shownPictures).showDelete(false).fullScreen(true).downloadMode(ImageBrowser.DownloadMode.AlwaysOrigin).saveFolder("mhl_download_pic")
                    .setScaleLevel(1, 3, 8).animDuration(300).showIndicator(false).editable(false)
                    .savable(true).start(true,article));
        } else {
            diaryMultiViewLayout.setVisibility(View.GONE);
        }

        final FrameLayout price_layout = (FrameLayout) holder.getView(R.id.price_layout);
        sellerNameView = (FontSsTextView) holder.itemView.findViewById(R.id.seller_name);
        TextView priceView = (TextView) holder.itemView.findViewById(R.id.tv_price);
        // Must run after position and sellerNameView are set, so that stale spans from the last
        // bound row are replaced by empty ones before a branch fills them.
        resetSpans();
        // Three cases: an article in the place topic gets a type 1 seller span and a meal fee per
        // table (type 0) or per person; an article with a product gets a type 3 title; any other
        // gets a type 2 seller span and a total cost. Price spans use type 4, which never records
        // a type.
        if (article.phaseTopic != null && article.phaseTopic.topicId == HomeTabPublicFragment.placeTopicId ) {
            setSellerSpan(article, 1);
            // A fee of zero or less leaves priceSpan empty, which hides the price view below.
            if (article.mealFees > 0) {
                if (article.mealFeesType == 0) {
                    priceSpan = createTagSpan(4, String.format("¥%s/桌", CommonUtils.formatNumber(article.mealFees)));
                } else {
                    priceSpan = createTagSpan(4, String.format("¥%s/人", CommonUtils.formatNumber(article.mealFees)));
                }
            }
        } else if (article.articleProduct != null) {
            if (!CommonUtils.isEmpty(article.articleProduct.title)) {
                sellerSpan = createTagSpan(3, article.articleProduct.title);
            }
            // Category 2 shows the rent price when positive, else the buying price; other
            // categories show the price when positive, else the old price. With rentPrice 0 and
            // buyingPrice 1999 the text is "¥" followed by formatPrice(1999).
            if (article.articleProduct.category == 2) {
                if (article.articleProduct.rentPrice > 0) {
                    priceSpan = createTagSpan(4, String.format("¥%s", CommonUtils.formatPrice(article.articleProduct.rentPrice)));
                } else {
                    priceSpan = createTagSpan(4, String.format("¥%s", CommonUtils.formatPrice(article.articleProduct.buyingPrice)));
                }
            } else if (article.articleProduct.price > 0) {
                priceSpan = createTagSpan(4, String.format("¥%s", CommonUtils.formatPrice(article.articleProduct.price)));
            } else {
                priceSpan = createTagSpan(4, String.format("¥%s", CommonUtils.formatPrice(article.articleProduct.oldPrice)));
            }
        } else {
            setSellerSpan(article, 2);
            if (article.cost > 0) {
                // Greys characters 0 to 2, the "总计" label; the cost is inserted with %s, without
                // the number formatting the other branches use.
                priceSpan = createColorSpan(4, activity.getResources().getColor(R.color.color_666666),
                        String.format("总计 ¥%s", article.cost), 0, 2);
            }
        }
        if (sellerSpan != null && !CommonUtils.isEmpty(sellerSpan.toString())) {
            sellerNameView.setVisibility(View.VISIBLE);
            if (article.phaseTopic != null && !CommonUtils.isEmpty(article.phaseTopic.name)) {
                // When a phase topic exists its name is put in 【】 before the seller text.
                sellerNameView.setText("【"+article.phaseTopic.name + "】" + sellerSpan);
            } else {
                sellerNameView.setText(sellerSpan);
            }
        } else {
            sellerNameView.setVisibility(View.GONE);
        }

        if (priceSpan != null && (!CommonUtils.isEmpty(priceSpan.toString()))) {
            priceView.setVisibility(View.VISIBLE);
            priceView.setText(priceSpan);
        } else {
            priceView.setVisibility(View.GONE);
        }

        // The whole price area follows the seller span only, so a price without a seller or
        // product title stays hidden.
        if (sellerSpan != null && !CommonUtils.isEmpty(sellerSpan.toString())) {
            price_layout.setVisibility(View.VISIBLE);
        }else{
            price_layout.setVisibility(View.GONE);
        }

        // An entry exists for this bind whenever a non-empty seller span was built, which is what
        // makes this layout visible.
        final Object boundType = positionTypes.get(position);
        price_layout.setOnClickListener(v -> {
            int type = (int) boundType;
            if (type == 1) {
                // Type 1 always opens the place screen for the seller picked by findPrimarySeller.
                PlaceDetailActivity.launch(activity, activity.getPageInfo(), findPrimarySeller(article.relatedMerchant).sellerId);
            } else if (type == 2) {
                // Type 2 opens the place screen when the first merchant's category id is 2,
                // otherwise the seller screen.
                if (article.relatedMerchant.get(0).sellerCategoryFirstId == 2) {
                    PlaceDetailActivity.launch(activity, activity.getPageInfo(), findPrimarySeller(article.relatedMerchant).sellerId);
                } else {
                    SellerDetailActivity.launch(activity, activity.getPageInfo(), findPrimarySeller(article.relatedMerchant).sellerId);
                }
            } else if (type == 3) {
                // Type 3 splits on the same category 2 test as the price: product detail for it,
                // combo detail for the rest.
                if (article.articleProduct.category == 2) {
                    ProductDetailActivity.launch(activity, activity.getPageInfo(), article.articleProduct.productId);
                } else {
                    ComboDetailActivity.start(activity, activity.getPageInfo(), article.articleProduct.productId);
                }
            }
        });

        TextView readCountView = (TextView) holder.getView(R.id.tv_read_count);
        TextView commentCountView = (TextView) holder.getView(R.id.tv_comment);
        TextView praiseCountView = (TextView) holder.getView(R.id.tv_appraise);
        if (article.readCount > 0) {
            readCountView.setVisibility(View.VISIBLE);
            readCountView.setText(CommonUtils.formatCount(article.readCount) + "人已看");
        } else {
            // INVISIBLE keeps the view's space in the row, unlike GONE, so the neighbouring counts
            // keep their place.
            readCountView.setVisibility(View.INVISIBLE);
        }
        if (article.commentCount > 0) {
            commentCountView.setText(CommonUtils.formatCount(article.commentCount));
        } else {
            // Counts of zero or less show formatCount(0) instead of a negative or missing value.
            commentCountView.setText(CommonUtils.formatCount(0));
        }
        if (article.praisedCount > 0) {
            praiseCountView.setText(CommonUtils.formatCount(article.praisedCount));
        } else {
            praiseCountView.setText(CommonUtils.formatCount(0));
        }
        // The selected state marks an article the user has already praised (isPraised is 1).
        praiseCountView.setSelected(article.isPraised == 1);
        praiseCountView.setOnClickListener(v -> {
            // Taps that isFastClick reports as too quick are dropped. A logged-out user goes to
            // login. An unpraised article sends addPraise with the author's guid, or 0 when there
            // is no user. A praised one opens the diary detail and posts a NewScanArticleEvent
            // with the article id.
            if (!CommonUtils.isFastClick()) {
                if (!LoginState.isLoggedIn()) {
                    LoginActivity.startLoginActivity(mContext);
                } else {
                    if (article.isPraised != 1) {
                        WeddingApi.addPraise(article.articleId, article.user == null ? 0 : article.user.guid);
                    } else {
                        DiaryDetailActivity.launch(activity, article.articleId, activity.getPageInfo());
                        EventBus.getDefault().post(new NewScanArticleEvent(article.articleId));
                    }
                }
            }
        });
        // The comment count and the text preview both open the diary detail for this article.
        commentCountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DiaryDetailActivity.launch(activity, article.articleId, activity.getPageInfo());
            }
        });

        holder.getView(R.id.tv_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DiaryDetailActivity.launch(activity, article.articleId, activity.getPageInfo());
            }
        });
    }

    /**
     * Needs a non-empty merchant list whose first entry has a seller name; otherwise sellerSpan
     * stays as the empty span from resetSpans and no type is recorded. With several merchants "
     * 等" is appended and its last two characters are greyed: "A店" becomes "A店  等", length 5,
     * coloured from 3 to 5.
     */
    private void setSellerSpan(ArticleBase articleBase, int type) {
        if (articleBase.relatedMerchant != null
                && articleBase.relatedMerchant.size() > 0
                && !CommonUtils.isEmpty(articleBase.relatedMerchant.get(0).sellerName)) {
            SellerBase sellerBase = findPrimarySeller(articleBase.relatedMerchant);
            if (articleBase.relatedMerchant.size() > 1) {
                String tempStr =sellerBase.sellerName + "  等";
                sellerSpan = createColorSpan(type, activity.getResources().getColor(R.color.color_999999), tempStr, tempStr.length() -2, tempStr.length());
            } else {
                sellerSpan = createTagSpan(type, sellerBase.sellerName);
            }
        }
    }

    /**
     * Called by BaseQuickAdapter for each row; all binding happens in bindArticle.
     */
    @Override
    protected void convert(BaseViewHolder helper, ArticleBase item) {
        bindArticle(helper, item);
    }

    /**
     * Uses type 4 so resetting never writes into positionTypes and never touches the seller view's
     * drawable.
     */
    private void resetSpans() {
        sellerSpan = createTagSpan(4, "");
        priceSpan = createTagSpan(4, "");
    }


    /**
     * Records the type only if none is stored for the current position and it is not 4, so the
     * first typed span of a bind wins; in the place-topic case setSellerSpan records 1 and the
     * later price span records nothing.
     */
    private SpannableString createTagSpan(int type, String content) {
        if (positionTypes.get(position) == null && type != 4) {
            positionTypes.put(position, type);
        }

        // Cases 1 and 2 fall through into case 3, so all three set the same tag drawable with 5dp
        // padding on the seller view; type 4 changes nothing.
        switch (type) {
            case 1:

            case 2:


            case 3:
                tagDrawable = mContext.getResources().getDrawable(R.drawable.common_tag_gou);
                sellerNameView.setCompoundDrawablesWithIntrinsicBounds(tagDrawable, null, null, null);
                sellerNameView.setCompoundDrawablePadding(CommonUtils.dp2px(5));
                break;
            case 4:
        }
        return new SpannableString(content);
    }


    /**
     * Goes through createTagSpan so the type is recorded the same way, then colours the range from
     * startIndex up to, but not including, endIndex.
     */
    private SpannableString createColorSpan(int type, int color, String content,
                                            int startIndex, int endIndex) {
        SpannableString spannableString = createTagSpan(type, content);
        spannableString.setSpan(new ForegroundColorSpan(color), startIndex, endIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Every branch of the loop returns on the first element, so the result is list.get(0), and
     * null for an empty list; setSellerSpan calls it only with a non-empty list.
     */
    private SellerBase findPrimarySeller(List<SellerBase> list) {
        for (SellerBase sellerBase : list) {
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
