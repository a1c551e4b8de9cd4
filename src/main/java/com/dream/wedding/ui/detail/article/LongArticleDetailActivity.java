package com.dream.wedding.ui.detail.article;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dream.wedding.R;
import com.dream.wedding.adapter.detail.long_article.LongArticleMultiAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.bean.eventbus.NewCommentEvent;
import com.dream.wedding.bean.pojo.ArticleDetail;
import com.dream.wedding.bean.pojo.ContentNode;
import com.dream.wedding.bean.response.LongArticleDetailResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import de.greenrobot.event.EventBus;
import unnamed.ApiCallback;
import unnamed.PageInfo;
import unnamed.WeddingApi;

/**
 * The detail page of a long article, opened with the article's articleId. It shows the article
 * (getLongArticleDetail): its title and author, then its content nodes through
 * LongArticleMultiAdapter (text, pictures, cards of linked sellers, cases, works, posts and
 * articles, outside links). The article's content is the JSON list of its nodes. The bottom bar
 * praises, collects and opens CommentListActivity, whose new comments come back as
 * NewCommentEvents.
 */
public class LongArticleDetailActivity extends BaseFragmentActivity {

    private static final String EXTRA_ARTICLE_ID = "articleId";
    private static final String EXTRA_PAGE_JUMP = "intent_page_jump";

    private long articleId;
    private LongArticleMultiAdapter adapter;
    private View header;
    private ArticleActionBar bar;

    public static void start(Context context, long articleId, PageInfo pageInfo) {
        Intent intent = new Intent(context, LongArticleDetailActivity.class);
        intent.putExtra(EXTRA_ARTICLE_ID, articleId);
        intent.putExtra(EXTRA_PAGE_JUMP, pageInfo);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_long_article_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        articleId = getIntent().getLongExtra(EXTRA_ARTICLE_ID, 0);
        TitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("文章详情");
        RecyclerView list = findViewById(R.id.long_article_nodes);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LongArticleMultiAdapter(new ArrayList<>(), this, articleId);
        header = getLayoutInflater().inflate(R.layout.long_article_detail_header, list, false);
        adapter.addHeaderView(header);
        list.setAdapter(adapter);
        EventBus.getDefault().register(this);
        WeddingApi.getLongArticleDetail(articleId, new ApiCallback<LongArticleDetailResponse>(this) {
            @Override
            public void onResponse(LongArticleDetailResponse response, String message, int code) {
                show(response.resp);
            }
        }, buildHeaderEvent(articleId));
    }

    private void show(ArticleDetail article) {
        ((TextView) header.findViewById(R.id.long_article_title)).setText(article.title);
        String author = article.user == null ? "" : article.user.nickName + "  ";
        ((TextView) header.findViewById(R.id.long_article_author)).setText(author + article.readCount + "阅读");
        adapter.setNewData(nodes(article.content));
        bar = new ArticleActionBar(this, article);
    }

    /**
     * The nodes of the article's content; content that is not a node list shows as one text.
     */
    static List<ContentNode> nodes(String content) {
        List<ContentNode> nodes = null;
        try {
            nodes = JSON.parseArray(content, ContentNode.class);
        } catch (RuntimeException e) {
            // Plain text.
        }
        if (nodes == null) {
            nodes = new ArrayList<>();
            ContentNode text = new ContentNode();
            text.contentNodeIntType = 1;
            text.content = content;
            nodes.add(text);
        }
        nodes.removeAll(Collections.singleton(null));
        return nodes;
    }

    /**
     * A comment added on the comment list counts here too.
     */
    public void onEvent(NewCommentEvent event) {
        if (event.aId == articleId && bar != null) {
            bar.onNewComment();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
