/*
 * Fills a card view for a post linked inside an article. setData reads node.tArticle: it loads the
 * first picture when there is one, shows the post text with spans applied through
 * ContentTextUtils, and shows the praise and read counts. A null text shows a fixed placeholder
 * instead. A tap starts PostDetailActivity with the post's id and the page info given to the
 * constructor.
 */
package com.dream.wedding.module.homepage.view;

import android.text.SpannableString;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.ContentNode;
import com.dream.wedding.ui.detail.article.PostDetailActivity;

import unnamed.CommonUtils;
import unnamed.ContentTextUtils;
import unnamed.ImageLoader;
import unnamed.PageInfo;

/**
 * Card of a post linked from an article: its first picture, its text with links and its counts. A
 * tap opens the post.
 */
public class LongArticleEssayItemView extends FrameLayout {

    private final BaseFragmentActivity activity;
    private final PageInfo pageInfo;

    public LongArticleEssayItemView(BaseFragmentActivity activity, PageInfo pageInfo) {
        super(activity);
        this.activity = activity;
        this.pageInfo = pageInfo;
        // The card's children come from this layout, so setData can find them on the view itself.
        inflate(activity, R.layout.long_article_essay_item, this);
    }

    /**
     * Shows node.tArticle; articleId is the article the card sits in. A node without an article
     * shows nothing.
     */
    public void setData(final ContentNode node, long articleId) {
        // Returning early leaves the card's views and click listener as they were.
        if (node == null || node.tArticle == null) {
            return;
        }
        ImageView image = findViewById(R.id.long_article_works_img);
        TextView content = findViewById(R.id.content);
        // The picture is loaded only when the list is non-empty and its first url is non-empty;
        // otherwise the image view is left unchanged.
        if (!CommonUtils.isEmpty(node.tArticle.pictures) && !CommonUtils.isEmpty(node.tArticle.pictures.get(0).url)) {
            ImageLoader.getInstance().load(node.tArticle.pictures.get(0).url).into(image);
        }
        // The text is read through an ArticleBase cast, which throws if tArticle is of another
        // type.
        String text = ((ArticleBase) node.tArticle).content;
        if (text == null) {
            content.setText("本篇日记没有内容");
        } else {
            // The text is wrapped in a SpannableString so ContentTextUtils can add spans to it in
            // place before it is shown.
            SpannableString spannable = new SpannableString(text);
            ContentTextUtils.applySpans(spannable, pageInfo);
            content.setText(spannable);
        }
        ((TextView) findViewById(R.id.tv_like_num)).setText(String.valueOf(node.tArticle.praisedCount));
        ((TextView) findViewById(R.id.tv_look_num)).setText(String.valueOf(node.tArticle.readCount));
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The node captured here is the one from the latest setData call; the last
                // argument is always false.
                PostDetailActivity.start(activity, node.tArticle.articleId, pageInfo, false);
            }
        });
    }
}
