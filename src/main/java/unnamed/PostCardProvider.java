/*
 * Binds an ArticleBase into a post card: its text, a cover image sized from the picture's shape,
 * the author and a praise count. convert hands off to bindArticle, which stores the hosting
 * activity in a field. The click handlers, openAuthorPage and openSellerOrProfile read that field
 * later, so a click works only after a bind. Text taps open the article through ArticleNavigator.
 * Author taps open the article when already inside UserHomepageActivity, and a seller or user page
 * elsewhere.
 */
package unnamed;

import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.EssayDetailBody;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.module.business.PlaceDetailActivity;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.module.seller.SellerDetailActivity;
import com.dream.wedding.module.user.UserHomepageActivity;

public class PostCardProvider extends BaseItemProvider {

  /**
   * When true, every card gets a fixed 170dp image height and no elevation, instead of a height
   * taken from the cover's shape.
   */
  private final boolean compactCard;

  private BaseFragmentActivity activity;
  private PageInfo pageRef;

  public PostCardProvider(PageInfo pageRef, boolean compactCard) {
    this.compactCard = compactCard;
    this.pageRef = pageRef;
  }

  @Override
  public int viewType() {
    // Fixed type id the multi-type adapter uses to route items to this provider.
    return 82;
  }

  @Override
  public int layout() {
    return R.layout.fragment_item_post_card;
  }

  @Override
  public void convert(BaseViewHolder helper, Object data, int position) {
    bindArticle((WeddingBaseViewHolder) helper, (ArticleBase) data, position);
  }

  public void bindArticle(WeddingBaseViewHolder holder, final ArticleBase article,
      final int position) {
    // Refreshed on every bind, because the click handlers read this field.
    this.activity = (BaseFragmentActivity) holder.itemView.getContext();

    // Status 1 shows ll_root_mc and other statuses hide it.
    if (article.status == 1) {
      //设置称灰色 并设置隐藏可见
      holder.setVisibleOrGone(R.id.ll_root_mc, true);
    } else {
      holder.setVisibleOrGone(R.id.ll_root_mc, false);
    }
    FontSsTextView contentView = holder.getView(R.id.content_tv);

    contentView.setOnClickListener((view) -> {
      ArticleNavigator.openArticle(article, activity, activity.getPageInfo());
    });

    // For category 8, content is JSON parsed into EssayDetailBody. Blank lines are collapsed only
    // when "\n\n" appears, then the text is cleaned and spans are applied before display. Missing
    // content or an empty body hides the text view.
    if (article.category == 8) {
      if (article.content != null) {
        EssayDetailBody body = JSON.parseObject(article.content, EssayDetailBody.class);
        if (body != null && !CommonUtils.isEmptyText(body.content)) {
          contentView.setVisibility(View.VISIBLE);
          if (body.content.contains("\n\n")) {
            body.content = CommonUtils.collapseBlankLines(body.content);
          }
          body.content = TextCleaner.clean(body.content);
          SpannableString bd = new SpannableString(body.content);
          ContentTextUtils.applySpans(bd, pageRef);
          contentView.setText(bd);
        } else {
          contentView.setVisibility(View.GONE);
        }
      } else {
        contentView.setVisibility(View.GONE);
      }
    } else {
      // Other categories show the title, and a null or empty title hides the view.
      if (article.title != null && !CommonUtils.isEmptyText(article.title)) {
        contentView.setText(article.title);
        contentView.setVisibility(View.VISIBLE);
      } else {
        contentView.setVisibility(View.GONE);
      }
    }

    FontSsTextView likeCountView = holder.getView(R.id.praise_count_tv);
    likeCountView.setText(CommonUtils.formatCount(article.praisedCount));
    // Both branches set the icon and the text color, so a recycled view never keeps the other
    // state.
    if (article.isPraised == 1) {
      // 已赞
      likeCountView.setCompoundDrawablesWithIntrinsicBounds(
          activity.getResources().getDrawable(R.drawable.feed_zan_icon_small_pro),
          null, null, null);
      likeCountView.setTextColor(activity.getResources().getColor(R.color.color_ED3943));
    } else {
      likeCountView.setCompoundDrawablesWithIntrinsicBounds(
          activity.getResources().getDrawable(R.drawable.feed_zan_icon_small_nor),
          null, null, null);
      likeCountView.setTextColor(activity.getResources().getColor(R.color.color_383838));
    }

    // 图片
    ImageView ivPost = holder.getView(R.id.iv_post);
    ViewGroup.LayoutParams params = ivPost.getLayoutParams();
    // Half of the screen width minus 40dp. For example, a 1080px screen with 40dp = 120px gives
    // 480px. The default height below makes the cover square.
    int coverViewWidth = (int) Math
        .ceil((CommonUtils.getScreenWidth() - CommonUtils.dp2px(40.0F)) / 2);

    int coverViewHeight = coverViewWidth;

    String coverUrl = "";
    // The card counts as video when articleType is 802 or there is a video cover, and the play
    // icon shows. The cover URL falls back in order: article.videoCover, then the body's
    // videoCover when the body has a videoId, then the body's first picture if the URL is still
    // empty.
    if (article.articleType == 802 ||
        !CommonUtils
            .isEmptyText(article.videoCover)) {
      holder.getView(R.id.iv_play).setVisibility(View.VISIBLE);
      coverUrl = CommonUtils.isEmptyText(article.videoCover) ? "" : article.videoCover;

      EssayDetailBody body = JSON.parseObject(article.content, EssayDetailBody.class);
      if (body != null && !CommonUtils.isEmptyText(body.videoId)) {
        coverUrl = body.videoCover;
      }

      if (coverUrl == null || CommonUtils.isEmptyText(coverUrl)) {
        if (body != null && body.pictures != null && body.pictures.size() > 0) {
          coverUrl = body.pictures.get(0).url;
        }
      }

      // The height scales by the cover's ratio and is capped at twice the width. For example,
      // width 480 and a 1000×3000 cover give 1440, capped to 960; an 800×600 cover gives 360.
      if (body != null && body.coverWidth != 0 && body.coverHeight != 0) {
        coverViewHeight = (int) Math
            .ceil(body.coverHeight * coverViewWidth / body.coverWidth);
        coverViewHeight =
            coverViewHeight > coverViewWidth * 2 ? coverViewWidth * 2 : coverViewHeight;
      }
    } else {
      // Without video, the first picture is the cover, and the play icon shows only when its
      // pictureType is non-zero. No pictures leaves the URL empty.
      if (CommonUtils.isEmptyList(article.pictures)) {
        holder.getView(R.id.iv_play).setVisibility(View.GONE);
      } else {
        holder.getView(R.id.iv_play).setVisibility(View.GONE);
        Picture picture = article.pictures.get(0);
        coverUrl = picture.url;
        if (picture.pictureType == 0) {
          holder.getView(R.id.iv_play).setVisibility(View.GONE);
        } else {
          holder.getView(R.id.iv_play).setVisibility(View.VISIBLE);
        }
        if (picture.width != 0 && picture.height != 0) {
          coverViewHeight = (int) Math
              .ceil(picture.height * coverViewWidth / picture.width);
          coverViewHeight =
              coverViewHeight > coverViewWidth * 2 ? coverViewWidth * 2 : coverViewHeight;
        }
      }
    }

    // In compact mode the view is fixed at 170dp, but the image URL and resize below still use the
    // computed height.
    if (compactCard) {
      holder.getView(R.id.card_view).setElevation(0.0F);
      params.height = CommonUtils.dp2px(170.0F);
    } else {
      holder.getView(R.id.card_view).setElevation(CommonUtils.dp2px(2.0F));
      params.height = coverViewHeight;
    }

    // An empty URL only sets the placeholder logo.
    if (coverUrl == null || CommonUtils.isEmptyText(coverUrl)) {
      ImageLoader.getInstance().placeholder(R.drawable.defaut_logo)
          .into(ivPost);
    } else {
      ImageLoader.getInstance()
          .load(ImageUrlBuilder.build(coverUrl, coverViewWidth, coverViewHeight))
          .resize(coverViewWidth, coverViewHeight)
          .into(ivPost);
    }

    // The author header and name are hidden when there is no user; their click listeners below are
    // set either way.
    if (article.user != null) {
      holder.setVisibleOrGone(R.id.header_img, true);
      holder.setVisibleOrGone(R.id.nickname_tv, true);

      ImageView header = holder.getView(R.id.header_img);
      ImageLoader.getInstance().load(article.user.headImage)
          .placeholder(R.drawable.headicon_default).into(header);

      holder.setText(R.id.nickname_tv, "" + article.user.nickName);
    } else {
      holder.setVisibleOrGone(R.id.header_img, false);
      holder.setVisibleOrGone(R.id.nickname_tv, false);
    }

    holder.itemView.findViewById(R.id.header_img).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        openAuthorPage(article);
      }
    });


    holder.getView(R.id.nickname_tv).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        openAuthorPage(article);
      }
    });


    likeCountView.setOnClickListener((view) -> {
      if (CommonUtils.isFastClick()) {
        return;
      }
      if (!LoginState.isLoggedIn()) {
        LoginActivity.startLoginActivity(mContext);
        return;
      }
      // An already praised post opens the article instead. addPraise runs only for a post not
      // yet praised.
      if (article.isPraised == 1) {
        ArticleNavigator.openArticle(article, activity, pageRef);
        return;
      }
      long guid = article.user == null ? 0 : article.user.guid;
      WeddingApi.addPraise(article.articleId, guid);
    });

  }

  private void openAuthorPage(ArticleBase articleBase) {
    // mContext comes from the base provider. Inside a user homepage, the tap opens the article
    // instead of another profile.
    if (mContext instanceof UserHomepageActivity) {
      ArticleNavigator.openArticle(articleBase, activity, activity.getPageInfo());
    } else {
      // 商家时跳到商家主页
      openSellerOrProfile(articleBase);
    }
  }

  /**
   * Certified accounts (certificateStatus 4) open the place page for sellerCategoryFirstId 2 and
   * the seller page otherwise. Other users open the user homepage with 0 as the last argument,
   * where DiaryFeedProvider passes 1. A null article or user does nothing.
   */
  private void openSellerOrProfile(ArticleBase articleBase) {
    if (articleBase != null && articleBase.user != null) {
      if (articleBase.user.certificateStatus == 4) {
        //认证店铺
        if (articleBase.user.sellerCategoryFirstId == 2) {
          PlaceDetailActivity.start(activity, activity.getPageInfo(), articleBase.user.sellerId);
        } else {
          SellerDetailActivity.start(activity, activity.getPageInfo(), articleBase.user.sellerId);
        }
      } else {
        UserHomepageActivity.start(mContext, pageRef, articleBase.user.guid, 0);
      }
    }
  }


}
