/*
 * Loads a post by its id. Once it arrives, the activity fills the author and title, builds the
 * body's node list and the bottom bar, and only then asks for the post's comments. The body is
 * read as EssayDetailBody JSON, and text that does not parse becomes the body's plain text;
 * EssayNodeBuilder turns it into nodes for GraphicMultiAdapter. The detail field also marks that
 * the post has loaded: NewCommentEvents from EventBus are ignored until it is set. The
 * registration in onCreate and the unregistration in onDestroy must stay paired.
 */
package com.dream.wedding.ui.detail.article;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dream.wedding.R;
import com.dream.wedding.adapter.detail.graphic.GraphicMultiAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.bean.eventbus.NewCommentEvent;
import com.dream.wedding.bean.pojo.ArticleDetail;
import com.dream.wedding.bean.pojo.EssayDetailBody;
import com.dream.wedding.bean.response.EssayDetailResponse;
import com.dream.wedding.bean.response.MoreCommentListResponse;

import de.greenrobot.event.EventBus;
import unnamed.ApiCallback;
import unnamed.EssayNodeBuilder;
import unnamed.PageInfo;
import unnamed.WeddingApi;

/**
 * The detail page of a post, opened with the post's articleId; with toComment true it opens the
 * comments. It shows the post (getEssayDetail) and its first comments; the bottom bar praises it,
 * collects it through CollectApi and opens CommentListActivity, whose new comments come back here
 * as NewCommentEvents.
 */
public class PostDetailActivity extends BaseFragmentActivity {

    private static final String EXTRA_ARTICLE_ID = "articleId";
    private static final String EXTRA_TO_COMMENT = "toComment";
    private static final String EXTRA_PAGE_JUMP = "intent_page_jump";

    private long articleId;
    private boolean toComment;
    private ArticleDetail detail;
    private CommentAdapter comments;
    private ArticleActionBar bar;

    public static void start(Context context, long articleId, PageInfo pageInfo, boolean toComment) {
        Intent intent = new Intent(context, PostDetailActivity.class);
        intent.putExtra(EXTRA_ARTICLE_ID, articleId);
        intent.putExtra(EXTRA_TO_COMMENT, toComment);
        intent.putExtra(EXTRA_PAGE_JUMP, pageInfo);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_post_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no extra the id is 0, and the request goes out with that id.
        articleId = getIntent().getLongExtra(EXTRA_ARTICLE_ID, 0);
        // Read once here; show clears it after using it.
        toComment = getIntent().getBooleanExtra(EXTRA_TO_COMMENT, false);
        TitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("帖子详情");
        RecyclerView list = findViewById(R.id.post_comments);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setNestedScrollingEnabled(false);
        comments = new CommentAdapter();
        list.setAdapter(comments);
        // Registered before the request, so an event can arrive at any time; onEvent drops it
        // until detail is set.
        EventBus.getDefault().register(this);
        WeddingApi.getEssayDetail(articleId, new ApiCallback<EssayDetailResponse>(this) {
            @Override
            public void onResponse(EssayDetailResponse response, String message, int code) {
                show(response.resp);
            }
        }, buildHeaderEvent(articleId));
    }

    private void show(ArticleDetail article) {
        // Set first, because onEvent reads a non-null detail as proof that the post and its bar
        // exist. Everything up to the bar runs in this same call, so onEvent cannot run in
        // between.
        detail = article;
        ((TextView) findViewById(R.id.post_author)).setText(article.user == null ? "" : article.user.nickName);
        ((TextView) findViewById(R.id.post_title)).setText(article.title);
        EssayDetailBody body = null;
        try {
            // parseObject throws on content that is not a JSON object, and the catch then leaves
            // body null.
            body = JSON.parseObject(article.content, EssayDetailBody.class);
        } catch (RuntimeException e) {
            // A plain text body.
        }
        // A failed parse and a null result both end here: the whole content becomes the body's
        // text, and only that field is set.
        if (body == null) {
            body = new EssayDetailBody();
            body.content = article.content;
        }
        // Its text, pictures and video as EssayNodeBuilder makes them into nodes.
        RecyclerView nodes = findViewById(R.id.post_content);
        nodes.setLayoutManager(new LinearLayoutManager(this));
        nodes.setNestedScrollingEnabled(false);
        // Built with null data; setNewData below supplies the nodes.
        GraphicMultiAdapter adapter = new GraphicMultiAdapter(null, this, articleId);
        nodes.setAdapter(adapter);
        // The body and its pictures go in as two separate arguments.
        adapter.setNewData(EssayNodeBuilder.buildEssayNodes(body, body.pictures));
        // Built from this article, so each call to show makes a new bar.
        bar = new ArticleActionBar(this, article);
        // Runs only once the post has loaded. The response replaces the adapter's whole list.
        WeddingApi.getArticleComments(1, articleId, new ApiCallback<MoreCommentListResponse>(this) {
            @Override
            public void onResponse(MoreCommentListResponse response, String message, int code) {
                comments.setNewData(response.resp);
            }
        });
        // Cleared before opening, so a later call to show does not open the comments again.
        if (toComment) {
            toComment = false;
            bar.openComments();
        }
    }

    /**
     * A comment added on the comment list shows at the top here too.
     */
    public void onEvent(NewCommentEvent event) {
        // Events for other posts, and any that arrive before the post has loaded, are ignored.
        if (event.aId == articleId && detail != null) {
            // Inserted at index 0 of the adapter's own list, then every row is redrawn.
            comments.getData().add(0, event.newComment);
            comments.notifyDataSetChanged();
            // The bar is told about the comment as well.
            bar.onNewComment();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops EventBus from holding and calling this activity after it is
        // finished.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
