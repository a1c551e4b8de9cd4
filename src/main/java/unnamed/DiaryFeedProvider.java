/*
 * Binds a diary ArticleBase into one feed row: the author header, topic chips, a first line of
 * text, a picture grid, a merchant or product line with a price, and read, comment and praise
 * counts. The adapter calls convert, which hands off to bindArticle. Each bind rewrites the shared
 * fields activity, position, sellerNameView, titleSpan and priceSpan, so setMerchantText,
 * buildTagSpan and buildColoredSpan only work inside a bind, after sellerNameView is set.
 * buildTagSpan records which kind of title a row got in positionTypes, keyed by adapter position,
 * and the price-area click handler reads that record to pick a detail page.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.AutoLineLayout;
import com.dream.wedding.base.widget.CircleImageView;
import com.dream.wedding.base.widget.DiaryMultiViewLayout;
import com.dream.wedding.base.widget.FeedNameView;
import com.dream.wedding.bean.eventbus.NewScanArticleEvent;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.bean.pojo.SellerBase;
import com.dream.wedding.bean.pojo.Topic;
import com.dream.wedding.module.business.PlaceDetailActivity;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.module.seller.SellerDetailActivity;
import com.dream.wedding.module.user.UserHomepageActivity;
import com.dream.wedding.ui.detail.diary.DiaryDetailActivity;
import com.dream.wedding.ui.detail.product.ComboDetailActivity;
import com.dream.wedding.ui.detail.product.ProductDetailActivity;
import com.dream.wedding.ui.home.fragment.HomeTabPublicFragment;
import com.dream.wedding.ui.main.MainActivity;
import com.dream.wedding.ui.topic.HotTopicDetailActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * One instance serves every row of its view type, so each bind overwrites the per-row values kept
 * in fields. Click handlers capture locals wherever they need a row's own value.
 */
public class DiaryFeedProvider extends BaseItemProvider {

  private Drawable tagDrawable;
  private BaseFragmentActivity activity;
  /**
   * Holds the list passed to the picture grid by the latest bind. It is either a new merged list
   * or the article's own cover list, and it is only replaced, never cleared.
   */
  private List<Picture> pictureList;

  private boolean fullWidth;

  /**
   * Title text view of the row being bound. buildTagSpan draws its tag icon on this view, so it
   * must be assigned before any span is built.
   */
  private TextView sellerNameView;
  /**
   * Merchant or product line for the current bind. It is reset to an empty span at the start of
   * the price section, so a previous row's text does not carry over.
   */
  private SpannableString titleSpan;
  /**
   * Price text for the current bind. It is reset the same way and stays empty when no price branch
   * sets it.
   */
  private SpannableString priceSpan;

  public static final int TYPE_DEFAULT = 0;
  public static final int TYPE_ALTERNATE = 1;

  private boolean hideTitle;
  /**
   * TYPE_DEFAULT selects the tinted background; any other value selects the white one.
   */
  private int style;
  /**
   * Adapter position of the row being bound; buildTagSpan uses it as the key into positionTypes.
   */
  private int position;

  /**
   * Maps an adapter position to the last non-price tag built there: DEFAULT_MERCHANT_TAG,
   * MERCHANT_TAG or TIP_TAG. Entries are only added or replaced, so a position keeps its tag until
   * a later bind records another.
   */
  private final HashMap<Integer, Integer> positionTypes;

  private boolean highlight;
  private PageInfo pageRef;

  public DiaryFeedProvider(PageInfo pageRef, boolean fullWidth, int style,
      boolean highlight, boolean hideTitle) {
    this.pageRef = pageRef;
    this.fullWidth = fullWidth;
    this.style = style;
    this.highlight = highlight;
    this.hideTitle = hideTitle;
    this.positionTypes = new HashMap<>();
  }

  @Override
  public int viewType() {
    // Fixed type id the multi-type adapter uses to route items to this provider; it must not clash
    // with the ids of other providers.
    return 74;
  }

  @Override
  public int layout() {
    return R.layout.new_feed_home_tabs;
  }

  @Override
  public void convert(BaseViewHolder helper, Object article, int position) {
    // The casts assume this view type only receives WeddingBaseViewHolder holders and ArticleBase
    // items; anything else throws ClassCastException.
    bindArticle((WeddingBaseViewHolder) helper, (ArticleBase) article, position);
  }

  @Override
  public void onClick(BaseViewHolder holder, Object data, int position) {
    // Passes the library's click to the typed overload further down.
    onClick((WeddingBaseViewHolder) holder, (ArticleBase) data, position);
  }

  public void bindArticle(WeddingBaseViewHolder holder, final ArticleBase article,
      final int position) {
    // A null item returns at once, so the recycled row keeps whatever it showed before.
    if (article == null) {
      return;
    }
    this.position = position;
    // Status 1 shows the offline_bg overlay and every other status hides it, so a recycled row
    // never keeps a stale overlay.
    if (article.status == 1) {
      //设置称灰色 并设置隐藏可见
      holder.setVisibleOrGone(R.id.offline_bg, true);
    } else {
      holder.setVisibleOrGone(R.id.offline_bg, false);
    }

    // Read from the item view on each bind and kept for the click handlers and helpers. The cast
    // requires the list to live in a BaseFragmentActivity.
    activity = (BaseFragmentActivity) holder.itemView.getContext();

    // The card's side margins are set to 15dp only under MainActivity, by editing its layout
    // params in place.
    if (activity instanceof MainActivity) {
      View cardView = holder.getView(R.id.rootCardView);
      ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) cardView
          .getLayoutParams();
      layoutParams.leftMargin = CommonUtils.dp2px(15.0F);
      layoutParams.rightMargin = CommonUtils.dp2px(15.0F);
    }

    LinearLayout rootLl = holder.getView(R.id.root_view);
    LinearLayout priceLl = holder.getView(R.id.price_layout_bg);
    if (style == TYPE_DEFAULT) {
      rootLl.setBackgroundResource(R.color.color_fff9f9);
      priceLl.setBackgroundResource(R.drawable.bg_home_diary_price);
    } else {
      rootLl.setBackgroundResource(R.color.white);
      priceLl.setBackgroundResource(R.drawable.bg_home_diary_price_f9);
    }

    LinearLayout titleLayout = holder.getView(R.id.ll_title_layout);
    if (hideTitle) {
      titleLayout.setVisibility(View.GONE);
    } else {
      titleLayout.setVisibility(View.VISIBLE);
    }

    CircleImageView headView = holder.getView(R.id.iv_head);
    FeedNameView nickNameView = holder.getView(R.id.tv_name);
    headView.setOnClickListener(v -> openAuthorPage(article));
    // When the author or the head image is missing, an empty URL still goes to the loader, so the
    // default head icon placeholder shows.
    String headImgUrl = (article.user != null && article.user.headImage != null) ? article.user.headImage
        : "";
    ImageLoader.getInstance().load(headImgUrl)
        .placeholder(R.drawable.headicon_default)
        .into(headView);
    if (article.user != null) {
      nickNameView.setCertificateStatus(article.user.certificateStatus);
    }
    if (article.user != null && article.user.nickName != null) {
      // The grey span starts right after the name and covers the space and the suffix. For
      // example, nickname "Ann" gives a 7-character text with grey on indices 3 to 6.
      SpannableString spannableString = new SpannableString(
          article.user.nickName + " 的日记");
      spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")),
          article.user.nickName.length(), spannableString.length(),
          Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
      nickNameView.setText(spannableString);
    } else {
      nickNameView.setText("");
    }

    AutoLineLayout autoLineLayout = (AutoLineLayout) holder.getView(R.id.topics_layout);
    autoLineLayout.setOneLine(true);

    if (CommonUtils.isEmptyList(article.diaryTopicsList)) {
      autoLineLayout.setVisibility(View.GONE);
    } else {
      autoLineLayout.setVisibility(View.VISIBLE);
      // The chips are rebuilt on every bind; removeAllViews drops the chips left from the recycled
      // row first.
      autoLineLayout.removeAllViews();
      for (int i = 0; i < article.diaryTopicsList.size(); i++) {
        // Null topics are skipped, so the chip count can be lower than the list size.
        if (article.diaryTopicsList.get(i) != null) {
          TextView v = (TextView) CommonUtils.getInflater(activity)
              .inflate(R.layout.home_feed_topic_item, autoLineLayout, false);
          Topic topic = article.diaryTopicsList.get(i);
          // The first character, the '#', is colored color_ED3943. For example, "Beach" becomes
          // "#Beach" with only index 0 colored.
          String topicInfo = "#" + topic.name;
          SpannableString topicInfoStr = new SpannableString(topicInfo);
          topicInfoStr.setSpan(new ForegroundColorSpan(
                  activity.getResources().getColor(R.color.color_ED3943)), 0, 1,
              Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
          v.setText(topicInfoStr);
          // The listener captures this row's topic and article, so a recycled row opens the right
          // topic.
          v.setOnClickListener(v1 -> {
            HotTopicDetailActivity
                .start(activity, topic.topicId, topic.name, article.articleType,
                    activity.getPageInfo(), true);
          });
          autoLineLayout.addView(v);
        }
      }
    }

    if (CommonUtils.isEmptyText(article.diaryFirstRow)) {
      holder.setVisibleOrGone(R.id.tv_content, false);
    } else {
      holder.setVisibleOrGone(R.id.tv_content, true);
      // Trims the text and removes every carriage return and line feed, so the first row stays on
      // one line.
      holder.setText(R.id.tv_content,
          article.diaryFirstRow.trim().replaceAll("\r|\n", ""));
    }

    DiaryMultiViewLayout diaryFeedHomeView = holder.getView(R.id.diary_feed_home_view);
    // The grid is hidden only when both pictures and diaryCoverImageList are empty.
    if (CommonUtils.isEmptyList(article.pictures)
        && CommonUtils
        .isEmptyList(article.diaryCoverImageList)) {
      diaryFeedHomeView.setVisibility(View.GONE);
    } else {
      diaryFeedHomeView.setVisibility(View.VISIBLE);
      if (!CommonUtils.isEmptyList(article.pictures) &&
          article.pictures.size() > 0) {
        // Cover images go before the pictures in a new list. For example, 2 covers and 3 pictures
        // give 5 items, with the covers at indices 0 and 1; article.pictures itself is left
        // unchanged.
        pictureList = new ArrayList<>(article.pictures);
        if (!CommonUtils.isEmptyList(article.diaryCoverImageList) &&
            article.diaryCoverImageList.size() > 0) {
          pictureList.addAll(0, article.diaryCoverImageList);
        }
      } else {
        // With no pictures, the article's cover list is used directly rather than copied.
        pictureList = article.diaryCoverImageList;
      }
      diaryFeedHomeView.setPictures(pictureList);
      // Captured so that this row's browser keeps its own list after later binds reassign
      // pictureList.
      final List<Picture> shownPictures = pictureList;
      // The browser opens the shown pictures at the tapped index.
      diaryFeedHomeView.setItemDelegate(
          index -> ImageBrowser.create().with(activity)
              .position(index)
              .pictures(shownPictures)
              .deletable(false)
              .downloadable(true)
              .downloadMode(ImageBrowser.DownloadMode.AlwaysOrigin)
              .downloadDir("mhl_download_pic")
              .setScaleLevel(1, 3, 8)
              .animDuration(300)
              .fullScreen(false)
              .showTitle(false)
              .showIndex(true)
              .start(true, article));
    }

    FrameLayout priceLayout = holder.getView(R.id.price_layout);
    // Must be set before resetSpans and the branches below, because buildTagSpan draws the tag
    // icon on this view.
    sellerNameView = holder.itemView.findViewById(R.id.seller_name);
    TextView priceView = holder.itemView.findViewById(R.id.tv_price);
    // Both spans are cleared with the price tag, which records nothing in positionTypes.
    resetSpans();

    // There are three cases. A place-topic diary shows merchants with DEFAULT_MERCHANT_TAG and a
    // meal price. An article with a product shows the product title with TIP_TAG. Anything else
    // shows merchants with MERCHANT_TAG and the total cost.
    if (article.phaseTopic != null
        && article.phaseTopic.topicId == HomeTabPublicFragment.placeTopicId) {
      setMerchantText(article, DEFAULT_MERCHANT_TAG);
      if (article.mealFees > 0) {
        // mealFeesType 0 formats the fee per table and any other value per person. A non-positive
        // mealFees leaves the price empty.
        if (article.mealFeesType == 0) { //桌价
          this.priceSpan = buildTagSpan(DEFAULT_PRICE_TAG,
              String.format("\u00a5%s/桌", CommonUtils.formatDecimal(article.mealFees)));
        } else {
          this.priceSpan = buildTagSpan(DEFAULT_PRICE_TAG,
              String.format("\u00a5%s/人", CommonUtils.formatDecimal(article.mealFees)));
        }
      }
    } else if (article.articleProduct != null) {
      if (!CommonUtils.isEmptyText(article.articleProduct.title)) {
        this.titleSpan = buildTagSpan(TIP_TAG, article.articleProduct.title);

      }
      // Category 2 shows rentPrice, or buyingPrice when rentPrice is not positive. Other
      // categories show price, or oldPrice when price is not positive, so this branch always
      // builds a price.
      if (article.articleProduct.category == 2) {
        // 租赁商品
        if (article.articleProduct.rentPrice > 0) {
          this.priceSpan = buildTagSpan(DEFAULT_PRICE_TAG,
              String.format("¥%s", CommonUtils.formatPrice(article.articleProduct.rentPrice)));
        } else {
          this.priceSpan = buildTagSpan(DEFAULT_PRICE_TAG, String
              .format("¥%s", CommonUtils.formatPrice(article.articleProduct.buyingPrice)));
        }
      } else {
        if (article.articleProduct.price > 0) {
          this.priceSpan = buildTagSpan(DEFAULT_PRICE_TAG, String
              .format("¥%s", CommonUtils.formatPrice(article.articleProduct.price)));
        } else {
          this.priceSpan = buildTagSpan(DEFAULT_PRICE_TAG, String
              .format("¥%s", CommonUtils.formatPrice(article.articleProduct.oldPrice)));
        }
      }
    } else {
      setMerchantText(article, MERCHANT_TAG);
      if (article.cost > 0) {
        // Colors the first two characters, the label before the space, with color_666666; cost is
        // inserted through %s without formatting.
        this.priceSpan = buildColoredSpan(DEFAULT_PRICE_TAG,
            activity.getResources().getColor(R.color.color_666666),
            String.format("总计 ¥%s", article.cost), 0, 2);
      }
    }

    // An empty title hides the name view. This also covers the merchant branches when no merchant
    // name exists, since titleSpan then stays the empty reset span.
    if (this.titleSpan == null || CommonUtils
        .isEmptyText(this.titleSpan.toString())) {
      sellerNameView.setVisibility(View.GONE);
    } else {
      sellerNameView.setVisibility(View.VISIBLE);
      if (article.phaseTopic != null && !CommonUtils.isEmptyText(article.phaseTopic.name)) {
        sellerNameView.setText("【" + article.phaseTopic.name + "】" + this.titleSpan);
      } else {
        sellerNameView.setText(this.titleSpan);
      }
    }

    if (this.priceSpan == null || CommonUtils
        .isEmptyText(this.priceSpan.toString())) {
      priceView.setVisibility(View.GONE);
    } else {
      priceView.setVisibility(View.VISIBLE);
      priceView.setText(this.priceSpan);
    }

    // The whole price area follows the title, not the price, so a title without a price still
    // shows the area with only the name.
    if (this.titleSpan == null || CommonUtils
        .isEmptyText(this.titleSpan.toString())) {
      priceLayout.setVisibility(View.GONE);
    } else {
      priceLayout.setVisibility(View.VISIBLE);
    }

    // Read after the branches above have recorded this bind's tag. If this bind recorded none, the
    // value comes from an earlier bind at the same position, or is null, in which case the click
    // does nothing.
    final Integer tagType = positionTypes.get(position);
    priceLayout.setOnClickListener((view) -> {
      // The type is the tag recorded for this article when the row was bound.
      if (tagType == null) {
        return;
      }
      int type = tagType;
      // DEFAULT_MERCHANT_TAG always opens the place page. MERCHANT_TAG opens the place page when
      // the first merchant's sellerCategoryFirstId is 2 and the seller page otherwise. TIP_TAG
      // opens the product page for product category 2 and the combo page for other categories.
      if (type == DEFAULT_MERCHANT_TAG) {
        PlaceDetailActivity
            .start(activity, pageRef,
                pickPrimarySeller(article.relatedMerchant).sellerId);
      } else if (type == MERCHANT_TAG) {
        if (article.relatedMerchant.get(0).sellerCategoryFirstId == 2) {
          PlaceDetailActivity
              .start(activity, pageRef,
                  pickPrimarySeller(article.relatedMerchant).sellerId);
        } else {
          SellerDetailActivity
              .start(activity, pageRef,
                  pickPrimarySeller(article.relatedMerchant).sellerId);
        }
      } else if (type == TIP_TAG) {
        if (article.articleProduct.category == 2) {
          ProductDetailActivity
              .launch(activity, pageRef, article.articleProduct.productId);
        } else {
          ComboDetailActivity
              .start(activity, pageRef, article.articleProduct.productId);
        }
      }
    });

    TextView readCount = holder.getView(R.id.tv_read_count);
    TextView commentCount = holder.getView(R.id.tv_comment);
    // Opens the diary detail for this article in comment mode.
    commentCount.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        DiaryDetailActivity
            .startForComment(activity, article.articleId, true, pageRef);
      }
    });
    TextView appraiseCount = holder.getView(R.id.tv_appraise);
    if (article.readCount > 0) {
      readCount.setVisibility(View.VISIBLE);
      readCount.setText(CommonUtils.formatCount(article.readCount) + "人已看");
    } else {
      readCount.setVisibility(View.INVISIBLE); // 阅读数占位置
    }

    // Zero and negative counts both display as formatCount(0); the praise count below follows the
    // same rule.
    if (article.commentCount > 0) {
      commentCount.setText(CommonUtils.formatCount(article.commentCount));
    } else {
      commentCount.setText(CommonUtils.formatCount(0));
    }

    if (article.praisedCount > 0) {
      appraiseCount.setText(CommonUtils.formatCount(article.praisedCount));
    } else {
      appraiseCount.setText(CommonUtils.formatCount(0));
    }

    // The selected state shows isPraised as loaded; the click handler below does not change it.
    appraiseCount.setSelected(article.isPraised == 1 ? true : false);
    holder.itemView.findViewById(R.id.tv_appraise).setOnClickListener((view) -> {
      // Repeated quick taps are dropped, and a logged-out user is sent to login before any praise
      // request.
      if (CommonUtils.isFastClick()) {
        return;
      }
      if (!LoginState.isLoggedIn()) {
        LoginActivity.startLoginActivity(mContext);
        return;
      }
      // If the article is already praised, this opens the diary and posts NewScanArticleEvent with
      // the article id on the default EventBus. Otherwise it sends a praise with the author's
      // guid, or 0 when there is no author.
      if (article.isPraised == 1) {
        DiaryDetailActivity.start(activity, article.articleId, pageRef);
        EventBus.getDefault().post(new NewScanArticleEvent(article.articleId));
      } else {
        long guid = article.user == null ? 0 : article.user.guid;
        WeddingApi.addPraise(article.articleId, guid);
      }
    });
  }

  /**
   * Tag kinds passed to buildTagSpan. DEFAULT_PRICE_TAG is the only one never stored in
   * positionTypes, so a price span cannot change the title's click target.
   */
  private static final int DEFAULT_PRICE_TAG = 4;
  private static final int MERCHANT_TAG = 2;
  private static final int DEFAULT_MERCHANT_TAG = 1;
  private static final int TIP_TAG = 3;

  /**
   * Leaves titleSpan as the empty reset span when merchants are missing or the first merchant has
   * no name.
   */
  private void setMerchantText(ArticleBase article, int tag) {
    if (article.relatedMerchant != null && article.relatedMerchant.size() > 0 && !CommonUtils
        .isEmptyText(article.relatedMerchant.get(0).sellerName)) {
      // Called only after the list is checked to be non-empty, so the result is not null here.
      SellerBase seller = pickPrimarySeller(article.relatedMerchant);
      // With several merchants, two spaces and 等 are appended and the last two characters are made
      // grey. For example, "Shop" becomes "Shop  等" (7 characters) with grey on indices 5 and 6.
      if (article.relatedMerchant.size() > 1) {
        String sellerName = seller.sellerName + "  等";
        this.titleSpan = buildColoredSpan(tag,
            activity.getResources().getColor(R.color.color_999999), sellerName,
            sellerName.length() - 2, sellerName.length());
      } else {
        this.titleSpan = buildTagSpan(tag, seller.sellerName);
      }
    }
  }

  /**
   * Both calls use the price tag, so clearing never records a tag or changes the title icon.
   */
  private void resetSpans() {
    this.titleSpan = buildTagSpan(DEFAULT_PRICE_TAG, "");
    this.priceSpan = buildTagSpan(DEFAULT_PRICE_TAG, "");
  }

  private SpannableString buildTagSpan(int tag, String span) {
    // A non-price tag replaces any tag recorded at this position by an earlier bind.
    if (tag != DEFAULT_PRICE_TAG) {
      positionTypes.put(this.position, tag);
    }
    // The three recorded tags all put the same icon at the start of sellerNameView with 5dp
    // padding. The price tag leaves the view's drawables as they were.
    switch (tag) {
      case DEFAULT_MERCHANT_TAG:
        tagDrawable = mContext.getResources().getDrawable(R.drawable.common_tag_gou);
        sellerNameView.setCompoundDrawablesWithIntrinsicBounds(tagDrawable, null, null, null);
        sellerNameView.setCompoundDrawablePadding(CommonUtils.dp2px(5.0F));
        break;
      case MERCHANT_TAG:
        tagDrawable = mContext.getResources().getDrawable(R.drawable.common_tag_gou);
        sellerNameView.setCompoundDrawablesWithIntrinsicBounds(tagDrawable, null, null, null);
        sellerNameView.setCompoundDrawablePadding(CommonUtils.dp2px(5.0F));
        break;
      case TIP_TAG:
        tagDrawable = mContext.getResources().getDrawable(R.drawable.common_tag_gou);
        sellerNameView.setCompoundDrawablesWithIntrinsicBounds(tagDrawable, null, null, null);
        sellerNameView.setCompoundDrawablePadding(CommonUtils.dp2px(5.0F));
        break;
      default:
        break;
    }
    return new SpannableString(span);
  }

  /**
   * start and end must lie within the text, or setSpan throws.
   */
  private SpannableString buildColoredSpan(int tag, int color, String span, int start, int end) {
    SpannableString spannableString = buildTagSpan(tag, span);
    spannableString.setSpan(new ForegroundColorSpan(color), start, end,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    return spannableString;
  }

  /**
   * Certified accounts (certificateStatus 4) open the place page when sellerCategoryFirstId is 2
   * and the seller page otherwise. All other users open the user homepage, and a null article or
   * user does nothing.
   */
  private void openAuthorPage(final ArticleBase article) {
    if (article != null && article.user != null) {
      if (article.user.certificateStatus == 4) {
        //认证店铺
        if (article.user.sellerCategoryFirstId == 2) {
          PlaceDetailActivity.start(activity, activity.getPageInfo(),
              article.user.sellerId);
        } else {
          SellerDetailActivity
              .start(activity, activity.getPageInfo(),
                  article.user.sellerId);
        }
      } else {
        UserHomepageActivity.start(mContext, pageRef, article.user.guid, 1);
      }
    }
  }

  public void onClick(WeddingBaseViewHolder holder, ArticleBase data, int position) {
    // Uses the activity stored by the latest bind, so it needs at least one prior bind, and data
    // must not be null.
    super.onClick(holder, data, position);
    //日记详情
    DiaryDetailActivity.start(activity, data.articleId, pageRef);
  }


  /**
   * Every branch returns the first seller, so the result is the list's first element. An empty
   * list gives null, and a null list throws.
   */
  private SellerBase pickPrimarySeller(List<SellerBase> sellers) {
    Iterator<SellerBase> iterator = sellers.iterator();
    if (iterator.hasNext()) {
      SellerBase s = iterator.next();
      if (s.sellerCategoryFirstId == 1) {
        return s;
      } else if (s.sellerCategoryFirstId == 2) {
        return s;
      } else if (s.sellerCategoryFirstId == 10) {
        return s;
      } else if (s.sellerCategoryFirstId == 9) {
        return s;
      } else if (s.sellerCategoryFirstId == 4) {
        return s;
      } else if (s.sellerCategoryFirstId == 5) {
        return s;
      } else if (s.sellerCategoryFirstId == 8) {
        return s;
      } else if (s.sellerCategoryFirstId == 3) {
        return s;
      } else {
        return s;
      }
    }
    return null;
  }
}
