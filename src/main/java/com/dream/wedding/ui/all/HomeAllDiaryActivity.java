/*
 * Loads the home location's diaries page by page into a feed list and swaps that list for a
 * loading, empty or error view as requests finish. onCreate copies the stage from the intent into
 * filter, builds the sort tabs, the list and the empty view, and then calls reload. The tab
 * listener, the retry listener and load more all end in requestDiaries, which sends the shared
 * pageIndex and filter. showDiaries and showFailure then read pageIndex again to tell a first page
 * from a later one.
 */
package com.dream.wedding.ui.all;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.tablayout.TabLayout;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.response.DiaryListResponse;
import com.dream.wedding.ui.home.fragment.HomeTabPublicFragment;

import java.util.List;

import unnamed.ApiCallback;
import unnamed.CommonUtils;
import unnamed.DiaryFilter;
import unnamed.HomeTabFeedProvider;
import unnamed.LoadMoreFooterView;
import unnamed.PageInfo;
import unnamed.RetryDataListener;
import unnamed.StatusBarUtils;
import unnamed.WeddingApi;

/**
 * All diaries of the home location, opened on one diary stage (topicId; 0 for every stage), ten a
 * page, newest (最新) or most praised (最热) first. A diary's stage here opens the diary itself
 * (HomeTabFeedProvider).
 */
public class HomeAllDiaryActivity extends BaseFragmentActivity {
    private static final String EXTRA_TOPIC_ID = "intent_topic_id";
    /**
     * Tab order gives the sort value: a tab's position, 0 for the first text and 1 for the second,
     * is copied into filter.sort.
     */
    private static final String[] SORTS = {"最新", "最热"};

    private TitleView titleView;
    private EmptyView emptyView;
    private HomeTabPublicFragment.HomeTabFeedAdapter adapter;
    /**
     * The intent and the tabs change this one object in place, and every request sends it, so a
     * reload always carries the current stage and sort.
     */
    private final DiaryFilter filter = new DiaryFilter();
    /**
     * The page last asked for: 1 means the next answer replaces the list, and a higher value means
     * it is appended.
     */
    private int pageIndex = 1;

    /**
     * The PageInfo goes under the literal intent_page_jump key, and the stage goes under
     * EXTRA_TOPIC_ID.
     */
    public static void start(BaseFragmentActivity activity, PageInfo pageInfo, long topicId) {
        Intent intent = new Intent(activity, HomeAllDiaryActivity.class);
        intent.putExtra("intent_page_jump", pageInfo);
        intent.putExtra(EXTRA_TOPIC_ID, topicId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_all_diary;
    }

    @Override
    protected String getPageName() {
        return "HomeAllDiary";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the extra, the default 0L leaves the filter on every stage.
        filter.diaryStageTopicId = getIntent().getLongExtra(EXTRA_TOPIC_ID, 0L);
        titleView = (TitleView) findViewById(R.id.title_view);
        StatusBarUtils.setStatusBar(this, Color.WHITE, true, titleView);
        titleView.setTitle("全部日记");
        TabLayout sortTabs = (TabLayout) findViewById(R.id.sort_tabs);
        for (String sort : SORTS) {
            sortTabs.addTab(sortTabs.newTab().setText(sort));
        }
        // The listener is added after the tabs exist, so creating them never reaches it; the first
        // load comes from reload() at the end of onCreate.
        sortTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                filter.sort = tab.getPosition();
                reload();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            // Tapping the sort that is already shown does not reload.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HomeTabPublicFragment.HomeTabFeedAdapter(
                new HomeTabFeedProvider(pageInfo, false, HomeTabFeedProvider.TYPE_NORMAL, true, false));
        recyclerView.setAdapter(adapter);
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request and showFailure steps it back, so after
                // a failed page 3 the next load more asks for page 3 again.
                pageIndex++;
                requestDiaries();
            }
        }, recyclerView);
        emptyView = (EmptyView) findViewById(R.id.empty_view);
        emptyView.bindContentView(recyclerView);
        emptyView.setRetryDataListener(new RetryDataListener() {
            @Override
            public void onRetry() {
                reload();
            }
        });
        // This runs last because reload uses emptyView, which is only found above.
        reload();
    }

    private void reload() {
        emptyView.showLoading();
        // The page is reset before requesting, so the answer counts as a first page and replaces
        // the old list.
        pageIndex = 1;
        requestDiaries();
    }

    private void requestDiaries() {
        WeddingApi.getAllDiaryWithLocation(pageIndex, filter, new ApiCallback<DiaryListResponse>(this) {
            @Override
            public void onResponse(DiaryListResponse response, String message, int code) {
                showDiaries(response.resp);
            }

            @Override
            public void onError(DiaryListResponse response, String message, int code) {
                // ApiCallback's own error handling runs before the failure view is shown.
                super.onError(response, message, code);
                showFailure();
            }

            @Override
            public void onFailure(Throwable t) {
                showFailure();
            }
        });
    }

    /**
     * An empty page 1 shows the empty view; an empty later page ends the list.
     */
    private void showDiaries(List<ArticleBase> diaries) {
        // The view is hidden on every answer, before the page is placed into the list.
        emptyView.hide();
        if (pageIndex == 1) {
            adapter.setNewData(diaries);
            if (CommonUtils.isEmpty(diaries)) {
                emptyView.showEmpty();
            }
        } else if (CommonUtils.isEmpty(diaries)) {
            adapter.loadMoreEnd();
        } else {
            adapter.addData(diaries);
            adapter.loadMoreComplete();
        }
    }

    /**
     * A first page has no list to fall back on, so it shows the error view, whose retry reloads; a
     * later page keeps the list, and the footer offers the retry.
     */
    private void showFailure() {
        if (pageIndex == 1) {
            emptyView.showError();
        } else {
            pageIndex--;
            adapter.loadMoreFail();
        }
    }
}
