package com.dream.wedding.module.homepage.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.ContentNode;
import com.dream.wedding.module.detail.CaseDetailActivity;
import com.dream.wedding.module.detail.WorkDetailActivity;

import unnamed.CommonUtils;
import unnamed.ImageLoader;
import unnamed.PageInfo;

/**
 * Card of a case (category 4) or work (category 6) linked from an article: its first picture at
 * 16:9, its title and its counts. A tap opens the case or the work.
 */
public class LongArticleCaseWorkItemView extends FrameLayout {

    private final BaseFragmentActivity activity;
    private final PageInfo pageInfo;

    public LongArticleCaseWorkItemView(BaseFragmentActivity activity, PageInfo pageInfo) {
        super(activity);
        this.activity = activity;
        this.pageInfo = pageInfo;
        inflate(activity, R.layout.long_article_case_item, this);
    }

    /**
     * Shows node.tArticle with its picture width wide; articleId is the article the card sits in.
     * A node without an article shows nothing.
     */
    public void setData(final ContentNode node, long articleId, int width) {
        if (node == null || node.tArticle == null) {
            return;
        }
        final ArticleBase article = (ArticleBase) node.tArticle;
        ImageView image = findViewById(R.id.long_article_case_img);
        ViewGroup.LayoutParams params = image.getLayoutParams();
        params.width = width;
        params.height = width * 9 / 16;
        image.setLayoutParams(params);
        if (!CommonUtils.isEmpty(article.pictures) && !CommonUtils.isEmpty(article.pictures.get(0).url)) {
            ImageLoader.getInstance().load(article.pictures.get(0).url).into(image);
        }
        ((TextView) findViewById(R.id.discover_video_desc_title)).setText(article.title);
        ((TextView) findViewById(R.id.tv_like_num)).setText(String.valueOf(article.praisedCount));
        ((TextView) findViewById(R.id.tv_look_num)).setText(String.valueOf(article.readCount));
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (article.category == 4) {
                    CaseDetailActivity.start(activity, article.articleId, pageInfo);
                } else if (article.category == 6) {
                    WorkDetailActivity.start(activity, article.articleId, pageInfo);
                }
            }
        });
    }
}
