/*
 * Drafts are shown through a quick adapter that labels each row by category and prints its title
 * or content and its creation time. onCreate only wires the views and shows the loading state.
 * onResume fetches page 1, and reaching the footer fetches the page PagedListCallback.nextPage
 * derives from the adapter; both go through load, whose callback takes the rows from
 * response.resp. A tap opens the diary or post editor with the draft's articleId.
 */
package com.dream.wedding.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.response.DiaryListResponse;
import com.dream.wedding.ui.publish.diary.PublishDiaryActivity;
import com.dream.wedding.ui.publish.post.PublishPostActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.CommonUtils;
import unnamed.LoadMoreFooterView;
import unnamed.PageInfo;
import unnamed.PagedListCallback;
import unnamed.WeddingApi;

/**
 * 我的草稿箱: the diaries and posts the user saved as drafts (getDraftNoteList), ten a page,
 * newest first; a draft opens in its editor to be finished, saved again or published. The list
 * is asked again each time the screen shows, so a draft published from here leaves it.
 */
public class DraftListActivity extends BaseFragmentActivity {
    private EmptyView emptyView;
    private final BaseQuickAdapter<ArticleBase, WeddingBaseViewHolder> adapter =
            new BaseQuickAdapter<ArticleBase, WeddingBaseViewHolder>(R.layout.item_draft) {
                @Override
                protected void convert(WeddingBaseViewHolder helper, ArticleBase item) {
                    // Any category other than CATEGORY_DIARY is labelled 帖子.
                    boolean diary = item.category == ArticleBase.CATEGORY_DIARY;
                    helper.setText(R.id.draft_type_tv, diary ? "日记" : "帖子");
                    // The title wins; an empty title falls back to the content, and when both are
                    // empty the row reads (无标题).
                    String text = CommonUtils.isEmpty(item.title) ? item.content : item.title;
                    helper.setText(R.id.draft_title_tv, CommonUtils.isEmpty(text) ? "(无标题)" : text);
                    // Date reads createTime as epoch milliseconds, and the text is printed in the
                    // default time zone; a new formatter is made for each bound row.
                    helper.setText(R.id.draft_time_tv, new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
                            .format(new Date(item.createTime)));
                }
            };

    public static void start(Activity activity, PageInfo pageInfo) {
        Intent intent = new Intent(activity, DraftListActivity.class);
        intent.putExtra("intent_page_jump", pageInfo);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        // Borrows the fans list layout, which therefore must hold title_view, recycler_view and
        // empty_view, the ids looked up in onCreate.
        return R.layout.activity_fans_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TitleView) findViewById(R.id.title_view)).setTitleType(TitleView.TYPE_DEFAULT).setTitle("我的草稿箱");
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.setOnItemClickListener((a, view, position) -> {
            ArticleBase draft = adapter.getItem(position);
            // The same category test as the row label picks the editor, so a row labelled 帖子
            // always opens PublishPostActivity.
            if (draft.category == ArticleBase.CATEGORY_DIARY) {
                PublishDiaryActivity.startDraft(this, draft.articleId, pageInfo);
            } else {
                PublishPostActivity.startDraft(this, draft.articleId, pageInfo);
            }
        });
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setOnLoadMoreListener(() -> load(PagedListCallback.nextPage(adapter)), recyclerView);
        recyclerView.setAdapter(adapter);
        emptyView = findViewById(R.id.empty_view);
        emptyView.attachTo(recyclerView);
        emptyView.setRetryDataListener(() -> load(1));
        // Only the loading state is shown here; the first request is made in onResume, which
        // follows onCreate.
        emptyView.showLoading();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume, the first one included, starts again from page 1, so edits made in the
        // editors show up at the cost of one request each time the screen returns.
        load(1);
    }

    private void load(int pageNum) {
        // The same pageNum goes both to the request and to the callback, together with requestTag,
        // the adapter and the empty view.
        WeddingApi.getDraftNoteList(pageNum,
                    new PagedListCallback<DiaryListResponse>(requestTag, adapter, emptyView, pageNum) {
            @Override
            protected List<?> items(DiaryListResponse response) {
                return response.resp;
            }
        });
    }

    @Override
    protected String getPageName() {
        return "draftList";
    }
}
