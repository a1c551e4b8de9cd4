/*
 * Chooses one of four loader calls from its kind and sort, and always passes the page number and
 * whether it is the first page. Each load stores the requested page in pageIndex before it starts.
 * The view callbacks then read pageIndex to tell a first page, which replaces the list and shows
 * content or the empty state, from a later page, which is appended or ends the list. lazyLoad,
 * pull to refresh, refreshData and a sort change all restart at page 1, while load-more asks for
 * pageIndex + 1. The topic id is read from the host activity at each load.
 */
package com.dream.wedding.ui.topic.childfragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dream.wedding.R;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.base.widget.XSwipeRefreshLayout;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.base.widget.recycleView.itemdecoration.LinearPaddingItemDecoration;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.response.DiaryListResponse;
import com.dream.wedding.module.wedding.fragment.BaseLazyFragment;
import com.dream.wedding.ui.topic.HotTopicDetailActivity;

import unnamed.ArticleNavigator;
import unnamed.CommonUtils;
import unnamed.DiaryFeedLoader;
import unnamed.DiaryFeedView;
import unnamed.DiaryListLoader;
import unnamed.DiaryListView;
import unnamed.LoadMoreFooterView;
import unnamed.ToastUtils;

/**
 * A page of the topic's notes under HotTopicDetailActivity: its diaries (KIND_DIARY, through
 * DiaryListLoader) or its posts and articles (KIND_CARD, through DiaryFeedLoader). Sort 2 (热门)
 * loads the popular list, sort 3 (最新) the newest first; pull to refresh and load more page by page.
 */
public class TopicArticleFragment extends BaseLazyFragment implements DiaryListView, DiaryFeedView,
        SwipeRefreshLayout.OnRefreshListener {
    /**
     * Values for newInstance's kind; any value other than KIND_DIARY is loaded as a feed.
     */
    public static final int KIND_DIARY = 0;
    public static final int KIND_CARD = 1;

    private EmptyView emptyView;
    private XSwipeRefreshLayout swipeRefreshView;
    private RecyclerView recyclerView;
    private ArticleBaseAdapter adapter;
    private DiaryListLoader diaryLoader;
    private DiaryFeedLoader feedLoader;
    private int kind;
    /**
     * Starts at 2, the popular order, until onSortChanged sets another.
     */
    private int sort = 2;
    /**
     * The page last asked for. load sets it before the request, and showLoadMoreFailure steps it
     * back.
     */
    private int pageIndex = 1;

    public static TopicArticleFragment newInstance(int kind) {
        TopicArticleFragment fragment = new TopicArticleFragment();
        Bundle args = new Bundle();
        // The kind travels in the arguments so it survives the fragment being recreated;
        // onViewCreated reads it back.
        args.putInt("kind", kind);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View inflateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recycle_list_topic, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no arguments the page is a diary page.
        kind = getArguments() == null ? KIND_DIARY : getArguments().getInt("kind");
        diaryLoader = new DiaryListLoader(getActivity(), this);
        feedLoader = new DiaryFeedLoader(getActivity(), this);
        emptyView = (EmptyView) view.findViewById(R.id.empty_view);
        swipeRefreshView = (XSwipeRefreshLayout) view.findViewById(R.id.swipeRefreshView);
        recyclerView = (RecyclerView) view.findViewById(R.id.home_tabs_recycleview);
        emptyView.bindTargetView(recyclerView);
        // The retry action on the empty view shows the loading state and reloads from page 1.
        emptyView.setRetryDataListener(this::reload);
        emptyView.showLoading();
        swipeRefreshView.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new LinearPaddingItemDecoration(CommonUtils.dp2px(10), CommonUtils.dp2px(10), CommonUtils.dp2px(10)));
        adapter = new ArticleBaseAdapter.ArticleAdapterBuilder(activity.getPageInfo()).build();
        adapter.setLoadMoreView(new LoadMoreFooterView());
        // Load-more asks for the page after the last one requested; for example, with pageIndex 2
        // it calls load(3).
        adapter.setOnLoadMoreListener(() -> load(pageIndex + 1), recyclerView);
        adapter.setOnItemClickListener((a, v, position) ->
                ArticleNavigator.openArticle((ArticleBase) a.getItem(position), activity, activity.getPageInfo()));
        recyclerView.setAdapter(adapter);
    }

    private void reload() {
        emptyView.showLoading();
        load(1);
    }

    /**
     * Diaries with sort 2 use the popular diary call and other diary sorts the plain one; feed
     * pages use the refresh call for sort 2 and the plain feed call otherwise. The last argument
     * is true only for page 1.
     */
    private void load(int page) {
        pageIndex = page;
        // The cast requires the host to be HotTopicDetailActivity.
        long topicId = ((HotTopicDetailActivity) activity).getTopicId();
        if (kind == KIND_DIARY && sort == 2) {
            diaryLoader.loadPopularDiaryPage(topicId, sort, page, page == 1);
        } else if (kind == KIND_DIARY) {
            diaryLoader.loadDiaryPage(topicId, sort, page, page == 1);
        } else if (sort == 2) {
            feedLoader.loadDiaryFeedRefresh(topicId, sort, page, page == 1);
        } else {
            feedLoader.loadDiaryFeed(topicId, sort, page, page == 1);
        }
    }

    @Override
    protected void lazyLoad() {
        load(1);
    }

    @Override
    public void refreshData() {
        load(1);
    }

    @Override
    public void onRefresh() {
        load(1);
    }

    /**
     * The sort chosen in the topic's sort popup: the list reloads from page 1 in that order.
     */
    @Override
    public void onSortChanged(int sort) {
        this.sort = sort;
        // Before onViewCreated the views are null, so only the sort is stored; the first lazyLoad
        // then uses it.
        if (emptyView != null) {
            reload();
        }
    }

    @Override
    public void showDiaryList(DiaryListResponse response) {
        // A response that arrives after the views are gone is dropped.
        if (emptyView == null) {
            return;
        }
        // Page 1 replaces the list and scrolls to the top; an empty first page shows the empty
        // state.
        if (pageIndex == 1) {
            recyclerView.scrollToPosition(0);
            adapter.setNewData(response.resp);
            if (CommonUtils.isEmpty(response.resp)) {
                emptyView.showEmpty();
            } else {
                emptyView.showContent();
            }
        } else if (CommonUtils.isEmpty(response.resp)) {
            adapter.loadMoreEnd();
        } else {
            adapter.addData(response.resp);
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void showLoading() {
        if (emptyView != null) {
            emptyView.showLoading();
        }
    }

    @Override
    public void hideLoading() {
        // Only stops the pull-to-refresh spinner; the empty view's state is set in showDiaryList.
        if (swipeRefreshView != null) {
            swipeRefreshView.setRefreshing(false);
        }
    }

    @Override
    public void showLoadMoreFailure() {
        // Steps back so the next load-more asks again for the page that failed; for example, a
        // failed page 3 leaves pageIndex at 2, and the next try loads 3.
        if (pageIndex > 1) {
            pageIndex--;
        }
        adapter.loadMoreFail();
    }

    @Override
    public void showLoadMoreEnd() {
        // Answers this callback by showing the empty view's error state.
        if (emptyView != null) {
            emptyView.showError();
        }
    }

    @Override
    public View getScrollTarget() {
        return recyclerView;
    }
}
