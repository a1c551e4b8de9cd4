/*
 * Shows a horizontal strip of recommended topics above a paged, two-column staggered feed of
 * articles. It supports pull-to-refresh, load-more, retry from the empty view, and reports scroll
 * direction to an optional listener. loadData shows the loading state and starts the topic and
 * article requests. Their callbacks pass results to showTopics and showArticles, but only while
 * the host activity exists and is not finishing. pageIndex is shared by all article paths:
 * load-more raises it before a request, refresh and retry reset it to 1, and a failed later page
 * lowers it again. Each article request records its page, and callbacks for a page that is no
 * longer current are ignored.
 */
package com.dream.wedding.ui.community.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.BaseTabScrollFragment;
import com.dream.wedding.base.widget.XSwipeRefreshLayout;
import com.dream.wedding.base.widget.divider.SpaceItemDecoration;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.Topic;
import com.dream.wedding.bean.pojo.TopicResultPojo;
import com.dream.wedding.bean.response.ArticleBaseListResponse;
import com.dream.wedding.ui.topic.HotTopicDetailActivity;

import java.util.List;

import unnamed.RetryDataListener;
import unnamed.WeddingApi;
import unnamed.ApiCallback;
import unnamed.EventReporter;
import unnamed.CommonUtils;
import unnamed.ScrollStateListener;
import unnamed.ScrollDirection;
import unnamed.ArticleNavigator;
import unnamed.LoadMoreFooterView;

public class CommunityDiscoverFragment extends BaseTabScrollFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshView)
    XSwipeRefreshLayout swipeRefreshView;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.topic_recyclerview)
    RecyclerView topicsRecyclerview;
    @BindView(R.id.root_layout)
    RelativeLayout rootLayout;

    private ArticleBaseAdapter articleAdapter;
    private TopicAdapter topicAdapter;
    /**
     * 1-based page number of the article feed; holds the page most recently requested.
     */
    private int pageIndex = 1;

    /**
     * Optional; when null, scroll direction changes are simply not reported.
     */
    private ScrollStateListener scrollListener;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    private void initViews() {
        emptyView.attachToRoot(rootLayout);
        swipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefreshView.setColorSchemeResources(R.color.color_tabs_item_view_line, R.color.color_FFE1DE, R.color.color_F7F3F3);
        swipeRefreshView.setOnRefreshListener(this);
        ((RelativeLayout.LayoutParams) recyclerView.getLayoutParams()).setMargins(0, CommonUtils.dp2px(44f), 0, 0);
        articleAdapter = new ArticleBaseAdapter.ArticleAdapterBuilder(pageInfo.getPageInfo()).setCommentEntryEnabled(true).build();
        articleAdapter.closeLoadAnimation();
        // Load-more fires when the user is within 5 items of the end rather than at the very last
        // item.
        articleAdapter.setPreLoadNumber(5);
        recyclerView.setHasFixedSize(false);
        recyclerView.setItemViewCacheSize(100);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // A zero change duration makes updated items redraw without a cross-fade.
        recyclerView.getItemAnimator().setChangeDuration(0);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // With gap handling off, columns can become uneven; the scroll-state listener below calls
        // invalidateSpanAssignments to lay them out again.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(articleAdapter);
        recyclerView.addItemDecoration(new SpaceItemDecoration(CommonUtils.dp2px(10f), CommonUtils.dp2px(10f)));
        articleAdapter.setLoadMoreView(new LoadMoreFooterView());
        // If the first page does not fill the screen, load-more stays off instead of firing at
        // once.
        articleAdapter.disableLoadMoreIfNotFullPage(recyclerView);
        articleAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is raised before the request; if that request fails, the error
                // callbacks lower it so the same page is tried again.
                pageIndex++;
                requestArticles();
            }
        }, recyclerView);

        articleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ArticleBase articleItem = (ArticleBase) adapter.getItem(position);
                ArticleNavigator.openArticle(articleItem, pageInfo, pageInfo.getPageInfo());
            }
        });
        emptyView.setRetryDataListener(new RetryDataListener() {
            @Override
            public void onRetry() {
                // Retry starts over: page 1 and cleared data, so showArticles replaces the list
                // rather than appending to stale items.
                pageIndex = 1;
                articleAdapter.setNewData(null);
                emptyView.showLoading();
                requestArticles();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any dy above 30 pixels toward the end of the list reports UP, any negative dy
                // reports DOWN, and small positive moves report nothing. For example, dy 20 is
                // ignored and dy 31 reports UP.
                if (dy > 30) {
                    if (null != scrollListener) {
                        scrollListener.onScrollDirection(ScrollDirection.UP);
                    }
                } else if (dy < 0) {
                    if (null != scrollListener) {
                        scrollListener.onScrollDirection(ScrollDirection.DOWN);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                layoutManager.invalidateSpanAssignments();
                // State 0 is the idle scroll state, reported as STOP.
                if (newState == 0 && null != scrollListener) {
                    scrollListener.onScrollDirection(ScrollDirection.STOP);
                }
            }
        });

        topicsRecyclerview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        topicAdapter = new TopicAdapter(R.layout.community_recmmend_topic);
        topicsRecyclerview.setAdapter(topicAdapter);
        topicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Logs a click event with the topic id and then opens the topic detail; the cast
                // requires the host activity to be a BaseFragmentActivity.
                Topic item = topicAdapter.getData().get(position);
                EventReporter.newEvent().addEvent("homeFindTopicClick")
                        .addInfo("topicId", item.topicId).onClick();
                HotTopicDetailActivity.launch((BaseFragmentActivity) getActivity(), item.topicId, item.name, pageInfo.getPageInfo(), true);
            }
        });

    }

    @Override
    protected void loadData() {
        // Both requests run in parallel; only the article callbacks hide or change the empty view,
        // and the topic request never touches it.
        emptyView.showLoading();
        requestTopics();
        requestArticles();
    }


    /**
     * Every failure path falls back to showTopics(null), which hides the topic strip instead of
     * showing an error.
     */
    private void requestTopics() {
        WeddingApi.getTopicBanners(new ApiCallback<TopicResultPojo>() {
            @Override
            public void onError(TopicResultPojo topicBannerResponse, String message, int code) {
                super.onError(topicBannerResponse, message, code);
                if (getActivity() != null && !getActivity().isFinishing()) {
                    showTopics(null);
                }

            }

            @Override
            public void onNoNetwork() {
                super.onNoNetwork();
                if (getActivity() != null && !getActivity().isFinishing()) {
                    showTopics(null);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    showTopics(null);
                }
            }

            @Override
            public void onResponse(TopicResultPojo response, String message, int code) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    showTopics(response.resp);
                }
            }
        });
    }

    /**
     * Posts to the UI thread. A null or empty list hides the strip and replaces the feed's 44dp
     * top margin with 0 top and 15dp side margins, so the feed moves up into the freed space.
     */
    private void showTopics(final List<Topic> topics) {

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (CommonUtils.isEmpty(topics)) {
                    topicsRecyclerview.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
                    layoutParams.setMargins(CommonUtils.dp2px(15f), 0, CommonUtils.dp2px(15f), 0);
                    recyclerView.setLayoutParams(layoutParams);
                } else {
                    // A non-empty result replaces whatever topics were shown before.
                    topicAdapter.setNewData(topics);
                }
            }
        });

    }

    private void requestArticles() {
        // Captures the page this request is for. For example, if page 3 is loading and a refresh
        // resets pageIndex to 1, the page 3 callbacks see 3 ≠ 1 and drop their result.
        final int requestPage = pageIndex;
        WeddingApi.getRecommendNotes(pageIndex, new ApiCallback<ArticleBaseListResponse>() {
            @Override
            public void onError(ArticleBaseListResponse articleBaseListResponse, String message, int code) {
                super.onError(articleBaseListResponse, message, code);
                if (getActivity() != null && !getActivity().isFinishing() && requestPage == pageIndex) {
                    // A failed first page shows the error view with its retry action. A failed
                    // later page steps pageIndex back, so if page 4 fails, pageIndex becomes 3 and
                    // the next load-more asks for 4 again.
                    if (pageIndex == 1) {
                        emptyView.showError();
                        articleAdapter.loadMoreComplete();
                    } else {
                        pageIndex--;
                        emptyView.hide();
                        articleAdapter.loadMoreFail();
                    }
                    // The refresh spinner is stopped on every error outcome.
                    swipeRefreshView.setRefreshing(false);
                }
            }

            // Same handling as onError: error view for page 1, step back and load-more failure for
            // later pages.
            @Override
            public void onNoNetwork() {
                super.onNoNetwork();
                if (getActivity() != null && !getActivity().isFinishing() && requestPage == pageIndex) {
                    if (pageIndex == 1) {
                        emptyView.showError();
                        articleAdapter.loadMoreComplete();
                    } else {
                        pageIndex--;
                        emptyView.hide();
                        articleAdapter.loadMoreFail();
                    }
                    swipeRefreshView.setRefreshing(false);
                }
            }

            // Same handling as onError, for a request that did not complete.
            @Override
            public void onFailure(Throwable t) {
                if (getActivity() != null && !getActivity().isFinishing() && requestPage == pageIndex) {
                    if (pageIndex == 1) {
                        emptyView.showError();
                        articleAdapter.loadMoreComplete();
                    } else {
                        pageIndex--;
                        emptyView.hide();
                        articleAdapter.loadMoreFail();
                    }
                    swipeRefreshView.setRefreshing(false);
                }
            }

            @Override
            public void onResponse(final ArticleBaseListResponse response, String message, int code) {
                if (getActivity() != null && !getActivity().isFinishing() && requestPage == pageIndex) {
                    // The empty view is hidden first; showArticles may show it again if page 1
                    // turns out empty.
                    emptyView.hide();
                    showArticles(response);
                }
            }

        });

    }

    /**
     * An empty page 1 shows the empty state and turns load-more off, while an empty later page
     * only marks the end of the feed. Non-empty data replaces the list on page 1, which is how
     * refresh and retry reset the feed, and is appended on later pages. Load-more is then
     * re-enabled.
     */
    private void showArticles(final ArticleBaseListResponse response) {
        List<ArticleBase> articles = response.resp;
        if (CommonUtils.isEmpty(articles)) {
            if (pageIndex == 1) {
                emptyView.showEmpty();
                articleAdapter.loadMoreEnd();
                articleAdapter.setEnableLoadMore(false);
            } else {
                articleAdapter.loadMoreEnd();
            }
        } else {
            if (pageIndex == 1) {
                articleAdapter.setNewData(articles);
            } else {
                articleAdapter.addData(articles);
            }
            articleAdapter.loadMoreComplete();
            articleAdapter.setEnableLoadMore(true);
        }
        swipeRefreshView.setRefreshing(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public View getHeaderView() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_community_discover;
    }

    @Override
    public void onRefresh() {
        // Resets to page 1 so the next result replaces the list; the topic strip is not requested
        // again.
        pageIndex = 1;
        requestArticles();
    }

    public void setScrollListener(ScrollStateListener mScrollListener) {
        this.scrollListener = mScrollListener;
    }


    /**
     * Renders each topic as "# " followed by its name, with only the leading '#' coloured.
     */
    class TopicAdapter extends BaseQuickAdapter<Topic, WeddingBaseViewHolder> {

        public TopicAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(WeddingBaseViewHolder helper, Topic item) {
            bindTopic(helper, item);
        }

        protected void bindTopic(WeddingBaseViewHolder holder, Topic topic) {

            TextView nameTv = (TextView) holder.getView(R.id.topic_name_tv);
            String name = "# " + topic.name;

            SpannableString spannableString = new SpannableString(name);
            // Span range 0 to 1 covers only the '#' character, so the name keeps the view's
            // default colour.
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_ED3943)), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            nameTv.setText(spannableString);
        }
    }

}
