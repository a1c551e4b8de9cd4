/*
 * Binds one community long-article item in a multi-type list. convert casts the holder and item
 * and passes them to bindArticle, which fills in the avatar, name, title, parsed body text, a
 * cover image sized to the screen width and the comment and praise counts, and sets the click
 * handlers. Each bind overwrites the activity field with the item view's context, and the handlers
 * read that field when tapped. Avatar taps go through openAuthorPage. Body taps open the post
 * detail unless a link inside the text was hit. Praise taps either send a praise or open the
 * detail page.
 */
package unnamed;

import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.CircleImageView;
import com.dream.wedding.base.widget.FeedNameView;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.EssayDetailBody;
import com.dream.wedding.module.business.PlaceDetailActivity;
import com.dream.wedding.module.login.LoginActivity;
import com.dream.wedding.module.seller.SellerDetailActivity;
import com.dream.wedding.module.user.UserHomepageActivity;
import com.dream.wedding.ui.detail.article.LongArticleDetailActivity;
import com.dream.wedding.ui.detail.article.PostDetailActivity;

public class CommunityArticleProvider extends BaseItemProvider {

    /**
     * Page tracking info passed to every detail-page and homepage start call made from this
     * provider.
     */
    private PageInfo tracker;
    private BaseFragmentActivity activity;

    @Override
    public int layout() {
        return R.layout.feed_community_long_article;
    }

    public CommunityArticleProvider(PageInfo tracker) {
        this.tracker = tracker;
    }

    @Override
    public int viewType() {
        // Fixed view type 91, under which the owning adapter routes items to this provider.
        return 91;
    }

    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        // Both casts require the adapter to pass a WeddingBaseViewHolder and an ArticleBase; any
        // other type throws ClassCastException here.
        bindArticle((WeddingBaseViewHolder) helper, (ArticleBase) data, position);

    }

    /**
     * Placeholder drawable for the cover image, recomputed on every bind just before the image
     * load reads it.
     */
    private int coverRes;

    public void bindArticle(WeddingBaseViewHolder helper, final ArticleBase article, int position) {
        // Reassigned on every bind; the click listeners below read this field when tapped, not the
        // value captured at bind time.
        activity = (BaseFragmentActivity) helper.itemView.getContext();
        CircleImageView avatarView = (CircleImageView) helper.getView(R.id.iv_head);
        final FeedNameView nameView = (FeedNameView) helper.getView(R.id.tv_name);
        avatarView.setOnClickListener(v -> openAuthorPage(article));
        // Falls back to an empty URL when the user or head image is missing; the default head
        // placeholder is set on the load either way.
        String url = "";
        if (article.user != null && article.user.headImage != null) {
            url = article.user.headImage;
        }
        ImageLoader.getInstance().load(url).placeholder(R.drawable.headicon_default).into(avatarView);
        if (article.user != null) {
            nameView.setCertificateStatus(article.user.certificateStatus);
        }
        // The name is cleared explicitly so a recycled row never keeps the previous item's
        // nickname.
        if (article.user != null && article.user.nickName != null) {
            nameView.setText(article.user.nickName);
        } else {
            nameView.setText("");
        }
        FontSsTextView titleTv = (FontSsTextView) helper.getView(R.id.title_tv);
        if (CommonUtils.isEmpty(article.title)) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(article.title);
        }
        FontSsTextView contentTv = (FontSsTextView) helper.getView(R.id.content_tv);
        // The content field holds JSON; with null content the text view is hidden and no listener
        // is set in this bind.
        if (article.content != null) {
            contentTv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // a click on a link inside the text must not open the post
                    if (!LinkClickHandler.getInstance().getLinkClickedFlag().get()) {
                        PostDetailActivity.start(activity, article.articleId, tracker, false);
                    }
                    // The flag is reset after every tap, so a link hit suppresses navigation for
                    // that one tap only.
                    LinkClickHandler.getInstance().setLinkClicked(false);

                }
            });
            // The JSON is mapped to EssayDetailBody and only its content string is shown; a null
            // result or an empty string hides the view.
            EssayDetailBody body = JSON.parseObject(article.content, EssayDetailBody.class);
            if (body != null && !CommonUtils.isEmpty(body.content)) {
                contentTv.setVisibility(View.VISIBLE);
                // Blank-line collapsing runs only when a double newline is present; the text is
                // then cleaned and wrapped in a SpannableString so link spans can be added before
                // display.
                if (body.content.contains("\n\n")) {
                    body.content = CommonUtils.collapseBlankLines(body.content);
                }
                body.content = TextCleaner.clean(body.content);
                SpannableString content = new SpannableString(body.content);
                ContentTextUtils.addLinkSpans(content, tracker);
                contentTv.setText(content);
                // The movement method is the same LinkClickHandler instance whose flag the click
                // listener above reads and resets.
                contentTv.setMovementMethod(LinkClickHandler.getInstance());
            } else {
                contentTv.setVisibility(View.GONE);
            }
        } else {
            contentTv.setVisibility(View.GONE);
        }
        ImageView imageView = (ImageView) helper.getView(R.id.cover_img_iv);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // The cover width is the screen width minus 60dp, and the height keeps a 315:177 ratio
        // using integer division. For example, a 1080px screen at density 3 gives 1080 - 180 =
        // 900, and 900 * 177 / 315 = 505.
        int width = CommonUtils.getScreenWidth() - CommonUtils.dp2px(60.0F);
        layoutParams.height = width * 177 / 315;
        imageView.setLayoutParams(layoutParams);

        String imageUrl;
        // The first picture takes precedence over getCoverImage.
        if (!CommonUtils.isListEmpty(article.pictures)) {
            imageUrl = article.pictures.get(0).url;
        } else {
            imageUrl = article.getCoverImage();
        }
        // A null or empty URL gets defaut_logo as its placeholder; any other URL gets
        // default_logo_grey.
        if (imageUrl == null || CommonUtils.isEmpty(imageUrl)) {
            coverRes = R.drawable.defaut_logo;
        } else {
            coverRes = R.drawable.default_logo_grey;
        }
        // The URL is built for the exact pixel size computed above, and the image is drawn with
        // rounded corners of 4.
        ImageLoader.getInstance().load(ImageUrlBuilder.buildSizedUrl(imageUrl,
                width, layoutParams.height))
                .placeholder(coverRes).transform(new RoundedCornerTransform(activity, 4)).into(imageView);
        TextView commentView = (TextView) helper.getView(R.id.tv_comment);
        TextView appraiseView = (TextView) helper.getView(R.id.tv_appraise);
        // Non-positive counts are shown as a formatted 0, so a negative count never appears.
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
        // The selected state reflects only isPraised == 1 at bind time; the praise call below
        // changes neither the local flag nor the count.
        appraiseView.setSelected(article.isPraised == 1);
        appraiseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps are ignored, logged-out users are sent to login, and an
                // already-praised article opens the long article detail instead of being praised
                // again.
                if (CommonUtils.isFastClick()) {
                    return;
                }
                if (!LoginState.isLoggedIn()) {
                    LoginActivity.startLoginActivity(mContext);
                    return;
                }
                if (article.isPraised == 1) {
                    LongArticleDetailActivity.start(activity, article.articleId, tracker);
                    return;
                }
                // The author guid falls back to 0 when the article has no user.
                long authorGuid = 0;
                if (article.user != null) {
                    authorGuid = article.user.guid;
                }
                WeddingApi.addPraise(article.articleId, authorGuid);
            }
        });
    }


    /**
     * A missing article or user makes the tap do nothing. Certified accounts (certificateStatus 4)
     * open the place page when their first-level category is 2 and the seller page otherwise;
     * everyone else opens the user homepage with a trailing 0.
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
            UserHomepageActivity.start(mContext, tracker, article.user.guid, 0);
        }
    }
}
