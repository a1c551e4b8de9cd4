/*
 * Fills the 猜你喜欢 section: bindData rebuilds one inflated row per recommended article and hides the
 * whole section when the list is null or empty. Each row's click logs a guessLikeDetail event
 * carrying the current article's id and type plus the target's id, then opens the target through
 * ArticleNavigator with the activity and page info held by DetailSectionHolder.
 */
package com.dream.wedding.module.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.bean.pojo.ArticleBase;

import java.util.List;

import unnamed.ArticleNavigator;
import unnamed.CommonUtils;
import unnamed.EventReporter;
import unnamed.ImageLoader;

/**
 * 猜你喜欢: other cases and works recommended below a case or work, each opening its own detail
 * page.
 */
public class CaseWorkDetailGuessLikeHolder extends DetailSectionHolder {

    private final LinearLayout llItems;

    public CaseWorkDetailGuessLikeHolder(View rootView) {
        super(rootView);
        llItems = (LinearLayout) rootView.findViewById(R.id.ll_guess_like);
    }

    public void bindData(final long articleId, final int articleType, List<ArticleBase> articles) {
        // Rows are cleared first so repeated binds never stack old rows, including when the list
        // is empty and the section is hidden.
        llItems.removeAllViews();
        if (CommonUtils.isEmpty(articles)) {
            rootView.setVisibility(View.GONE);
            return;
        }
        rootView.setVisibility(View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(rootView.getContext());
        for (final ArticleBase article : articles) {
            // Null entries are skipped; a list of only nulls leaves the section visible but empty.
            if (article == null) {
                continue;
            }
            View item = inflater.inflate(R.layout.detail_guess_like_item, llItems, false);
            ImageLoader.getInstance().load(article.getCoverImage()).placeholder(R.drawable.image_placeholder)
                    .into((ImageView) item.findViewById(R.id.iv_guess_cover));
            ((TextView) item.findViewById(R.id.tv_guess_title)).setText(article.title == null ? "" : article.title);
            // The info line reads nickname, two spaces, then the read count, e.g. "nick  120 浏览";
            // with no nickname it is just "120 浏览".
            StringBuilder info = new StringBuilder();
            if (!CommonUtils.isEmpty(article.nickName)) {
                info.append(article.nickName).append("  ");
            }
            info.append(article.readCount).append(" 浏览");
            ((TextView) item.findViewById(R.id.tv_guess_info)).setText(info);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click after the holder has lost its activity does nothing, not even the
                    // event log.
                    if (activity == null) {
                        return;
                    }
                    EventReporter.newEvent().addEvent("guessLikeDetail").addInfo("articleId", articleId)
                            .addInfo("articleType", articleType).addInfo("toArticleId", article.articleId).onClick();
                    ArticleNavigator.openArticle(article, activity, getPageInfo());
                }
            });
            llItems.addView(item);
        }
    }

    /**
     * Same as bindData.
     */
    public void bind(long articleId, int articleType, List<ArticleBase> articles) {
        bindData(articleId, articleType, articles);
    }
}
