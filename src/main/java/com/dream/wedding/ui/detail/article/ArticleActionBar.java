/*
 * Wires three views of the host activity to one ArticleRoot and changes that same object when the
 * user acts. showCounts redraws all three views from its fields. Praise only goes one way: once
 * isPraised is 1, taps do nothing, and the count rises without waiting for the WeddingApi call.
 * Collect and uncollect change the flag and count only when CollectApi reports success. After each
 * change, the bar posts a PublicCollectEvent.
 */
package com.dream.wedding.ui.detail.article;

import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.eventbus.PublicCollectEvent;
import com.dream.wedding.bean.pojo.ArticleRoot;
import com.dream.wedding.module.discovery.CommentListActivity;
import com.dream.wedding.module.login.LoginActivity;

import de.greenrobot.event.EventBus;
import unnamed.CollectApi;
import unnamed.LoginState;
import unnamed.WeddingApi;

/**
 * The bottom bar of an article's detail page (layout_article_action_bar): praise, collect through
 * CollectApi, and the comment count, which opens CommentListActivity.
 */
public class ArticleActionBar {
    private final BaseFragmentActivity activity;
    private final ArticleRoot detail;

    /**
     * The host's layout must already contain the three ids as TextViews, because showCounts casts
     * them.
     */
    public ArticleActionBar(BaseFragmentActivity activity, ArticleRoot detail) {
        this.activity = activity;
        this.detail = detail;
        activity.findViewById(R.id.post_praise).setOnClickListener(v -> praise());
        activity.findViewById(R.id.post_collect).setOnClickListener(v -> collect());
        activity.findViewById(R.id.post_comment).setOnClickListener(v -> openComments());
        showCounts();
    }

    /**
     * For example, isPraised 0 with praisedCount 12 shows "赞 12"; collectedCount is not shown.
     */
    public void showCounts() {
        ((TextView) activity.findViewById(R.id.post_praise)).setText((detail.isPraised == 1 ? "已赞 " : "赞 ") + detail.praisedCount);
        ((TextView) activity.findViewById(R.id.post_collect)).setText(detail.isCollected == 1 ? "已收藏" : "收藏");
        ((TextView) activity.findViewById(R.id.post_comment)).setText("评论 " + detail.commentCount);
    }

    /**
     * A comment added elsewhere: the count goes up by one.
     */
    public void onNewComment() {
        // The count changes only here; nothing is fetched again.
        detail.commentCount++;
        showCounts();
    }

    public void openComments() {
        CommentListActivity.start(activity, detail.category, detail.articleId, activity.getPageInfo());
    }

    private void praise() {
        if (detail.isPraised == 1) {
            return;
        }
        // A user who is not logged in is sent to the login screen, and nothing is recorded.
        if (!LoginState.isLogin()) {
            LoginActivity.startLoginActivity(activity);
            return;
        }
        // An article without a user passes 0 as the guid.
        WeddingApi.addPraise(detail.articleId, detail.user == null ? 0 : detail.user.guid);
        // The flag and count are set locally right after the call, whatever the call's result.
        detail.isPraised = 1;
        detail.praisedCount++;
        showCounts();
    }

    private void collect() {
        // 我的收藏's diary or post list reloads on it.
        final PublicCollectEvent event = new PublicCollectEvent(detail.category == 7
                ? PublicCollectEvent.collectNum.diary : PublicCollectEvent.collectNum.post);
        CollectApi.collect(activity, detail.category, detail.isCollected, detail.articleId, new CollectApi.CollectCallback() {
            @Override
            public void onCollect(boolean success, long id) {
                if (success) {
                    detail.isCollected = 1;
                    detail.collectedCount++;
                    showCounts();
                    EventBus.getDefault().post(event);
                }
            }

            @Override
            public void onCancelCollect(boolean success, long id) {
                if (success) {
                    detail.isCollected = 0;
                    // A failed collect or uncollect leaves the flag, the count and the bar as they
                    // were.
                    detail.collectedCount--;
                    showCounts();
                    EventBus.getDefault().post(event);
                }
            }
        });
    }
}
