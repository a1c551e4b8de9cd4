/*
 * Binds seller review rows, each an ArticleBase, into a BaseQuickAdapter list. For each row it
 * shows the author's avatar and name, a "from diary" badge, a picture strip or longer text, the
 * review text and a star rating. The activity is taken from the row's context on each bind and
 * then used by the click handlers. Taps on the avatar or name go to a seller page or a user page,
 * depending on the author's certificateStatus. Taps on the text or a picture open the article
 * itself.
 */
package com.dream.wedding.adapter.other;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.CircleImageView;
import com.dream.wedding.base.widget.FeedNameView;
import com.dream.wedding.base.widget.RatingBar;
import com.dream.wedding.base.widget.imagebox.ImageWrapper;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.EssayDetailBody;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.module.business.PlaceDetailActivity;
import com.dream.wedding.module.seller.SellerDetailActivity;
import com.dream.wedding.module.user.UserHomepageActivity;
import com.io.emojicon.EmojiconTextView;

import java.util.List;

import unnamed.ArticleNavigator;
import unnamed.ContentTextUtils;
import unnamed.CommonUtils;
import unnamed.DigestIconSpan;
import unnamed.ImageLoader;
import unnamed.PageInfo;
import unnamed.PictureWrapperAdapter;
import unnamed.TextCleaner;

/**
 * 商家评价
 */
public class SellerEvaluateAdapter extends BaseQuickAdapter{
    /**
     * Set on every bind, and read later by click handlers and openAuthorPage. It stays null until
     * the first row is bound.
     */
    private BaseFragmentActivity activity;
    private PageInfo trackingSource;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        // Both casts assume the holder created is a WeddingBaseViewHolder and every list item is
        // an ArticleBase. Anything else throws ClassCastException.
        bindEvaluate((WeddingBaseViewHolder) baseViewHolder, (ArticleBase) o);
    }

    public SellerEvaluateAdapter(int layoutResId,PageInfo trackingSource) {
        super(layoutResId);
        this.trackingSource=trackingSource;
    }

    protected void bindEvaluate(WeddingBaseViewHolder holder, final ArticleBase article) {
        // The row's context must be a BaseFragmentActivity, since the navigation calls below need
        // its PageInfo.
        activity = (BaseFragmentActivity) holder.itemView.getContext();
        CircleImageView userHead=holder.getView(R.id.user_header);
        FeedNameView feedNameView=(FeedNameView) holder.getView(R.id.nickname_view);
        // 作者信息
        if (article.user != null) {
            userHead.setVisibility(View.VISIBLE);
            feedNameView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().load(article.user.headImage)
                    .placeholder(R.drawable.headicon_default).into(userHead);

            if(article.user!=null) {
                feedNameView.setCertificateStatus(article.user.certificateStatus);
            }
            if(article.user!=null && article.user.nickName!=null) {
                feedNameView.setText(article.user.nickName);
            }else{
                feedNameView.setText("");
            }
        }else{
            userHead.setVisibility(View.GONE);
            feedNameView.setVisibility(View.GONE);
        }

        // Category 7 marks a review that came from a diary. The same check later picks the
        // diary-style text.
        if (article.category == 7) { // 来自日记
            holder.setVisibleOrGone(R.id.from_diary, true);
        } else {
            holder.setVisibleOrGone(R.id.from_diary, false);
        }

        holder.getView(R.id.user_header).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAuthorPage(article);
            }
        });
        holder.getView(R.id.nickname_view).setOnClickListener(v1 -> openAuthorPage(article));


        EmojiconTextView contentView=(EmojiconTextView)holder.getView(R.id.tv_content);
        // A highlight colour of 0 is transparent, so tapping spans inside the text leaves no
        // coloured background behind.
        contentView.setHighlightColor(0);
        contentView.setOnClickListener(view -> {
            ArticleNavigator.openArticle(article,activity,trackingSource);
        });
        /* 处理图片*/
        ImageWrapper wrapper= (ImageWrapper) holder.getView(R.id.image_wrapper);
        wrapper.setFocusable(false);
        // Text-only reviews get 4 lines and reviews with pictures get 2, so both kinds take up
        // similar room.
        if (CommonUtils.isEmpty(article.pictures)) {
            wrapper.setVisibility(View.GONE);
            // 如果用户只发表了文字,那么可以多放点内容
            contentView.setMaxLines(4);
        } else {
            wrapper.setVisibility(View.VISIBLE);
            contentView.setMaxLines(2);
            wrapper.setAdapter(new PictureWrapperAdapter(mContext, article.pictures) {
                @Override
                protected void onImageItemClick(Context context, ImageWrapper imageBox, int index, List<Picture> data) {
                    ArticleNavigator.openArticle(article,activity,trackingSource);
                }
            });
        }

        /* 处理文字*/
        //处理文字来源于日记
        if (article.category == 7) {
            // Joins the title and the diary's first row with a newline, or uses whichever one is
            // non-empty. It stays empty when both are empty.
            String content = "";
            if (!CommonUtils.isEmpty(article.title) && !CommonUtils.isEmpty(article.diaryFirstRow)) {
                content = article.title + "\n" + article.diaryFirstRow;
            } else if (!CommonUtils.isEmpty(article.title) && CommonUtils.isEmpty(article.diaryFirstRow)) {
                content = article.title;
            } else if (CommonUtils.isEmpty(article.title) && !CommonUtils.isEmpty(article.diaryFirstRow)) {
                content = article.diaryFirstRow;
            }
            //处理加精显示
            Drawable drawable = activity.getResources().getDrawable(R.drawable.digest_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            DigestIconSpan span = new DigestIconSpan(drawable);
            if (CommonUtils.isEmpty(content)) {
                contentView.setText("");
            } else {
                SpannableString spannableString;
                // Status 2 adds a two-character "A " prefix. The span covers index 0 to 1, so the
                // first character is drawn as the digest icon, followed by a space and then the
                // text.
                if (article.essenceStatus == 2) {
                    spannableString = new SpannableString("A " + content);
                    spannableString.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                } else {
                    spannableString = new SpannableString(content);
                }
                contentView.setText(spannableString);
            }
        } else if (article.content != null) { // 普通文章
            // Non-diary content is JSON holding an EssayDetailBody. Its text is first stripped of
            // blank lines when it has any double newline, then passed through TextCleaner, and
            // then given spans linked to the tracking source.
            EssayDetailBody essayDetailBody = JSON.parseObject(article.content, EssayDetailBody.class);
            if (essayDetailBody != null && !CommonUtils.isEmpty(essayDetailBody.content)) {
                if (essayDetailBody.content.contains("\n\n")){
                    essayDetailBody.content= CommonUtils.removeBlankLines(essayDetailBody.content);
                }
                essayDetailBody.content = TextCleaner.clean(essayDetailBody.content);
                SpannableString spannableString = new SpannableString(essayDetailBody.content);
                ContentTextUtils.applySpans(spannableString, trackingSource);
                contentView.setText(spannableString);
            } else {
                contentView.setText("");
            }
        }else{
            contentView.setText("");
        }

        /* 处理星星*/
        RatingBar ratingBar=(RatingBar)holder.getView(R.id.rating_star);
        // A negative score shows 5 stars. A score of 0 or more is passed through as it is.
        if (article.score>=0){
            ratingBar.setStar(article.score);
        }else{
            ratingBar.setStar(5.0f);
        }

    }


    /**
     * An author with certificateStatus 4 goes to their seller page: PlaceDetailActivity when
     * sellerCategoryFirstId is 2, or SellerDetailActivity otherwise. Anyone else opens the user
     * homepage by guid. A null article or user does nothing.
     */
    private void openAuthorPage(ArticleBase article) {
        if (article != null && article.user != null) {
            if (article.user.certificateStatus == 4) {
                if (article.user.sellerCategoryFirstId == 2) {
                    PlaceDetailActivity.start(activity, activity.getPageInfo(), article.user.sellerId);
                } else {
                    SellerDetailActivity.start(activity, activity.getPageInfo(), article.user.sellerId);
                }
            } else {
                UserHomepageActivity.start(mContext, trackingSource, article.user.guid,0);
            }
        }
    }

}
