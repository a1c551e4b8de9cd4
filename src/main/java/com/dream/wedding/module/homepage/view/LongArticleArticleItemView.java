/*
 * Fills a card view for a long article linked inside another article. setData reads node.tArticle:
 * it loads the first picture when there is one, shows the title or a placeholder text, and shows
 * the praise and read counts. A tap starts LongArticleDetailActivity with the linked article's id
 * and the page info given to the constructor.
 */
package com.dream.wedding.module.homepage.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.ContentNode;
import com.dream.wedding.ui.detail.article.LongArticleDetailActivity;

import unnamed.CommonUtils;
import unnamed.ImageLoader;

import unnamed.PageInfo;

/**
 * Card of a long article linked from another article: its first picture, its title and its
 * counts. A tap opens the article.
 */
public class LongArticleArticleItemView extends FrameLayout {

    private final BaseFragmentActivity activity;
    private final PageInfo pageInfo;

    public LongArticleArticleItemView(BaseFragmentActivity activity, PageInfo pageInfo) {
        super(activity);
        this.activity = activity;
        this.pageInfo = pageInfo;
        // The card's children come from this layout, so setData can find them on the view itself.
        inflate(activity, R.layout.long_article_article_item, this);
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
        // The title is read through an ArticleBase cast, which throws if tArticle is of another
        // type.
        String title = ((ArticleBase) node.tArticle).title;
        content.setText(title == null ? "本篇文章没有内容" : title);
        ((TextView) findViewById(R.id.tv_like_num)).setText(String.valueOf(node.tArticle.praisedCount));
        ((TextView) findViewById(R.id.tv_look_num)).setText(String.valueOf(node.tArticle.readCount));
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The node captured here is the one from the latest setData call.
                LongArticleDetailActivity.start(activity, node.tArticle.articleId, pageInfo);
            }
        });
    }
}
