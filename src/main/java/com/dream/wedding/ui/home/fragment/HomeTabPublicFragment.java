package com.dream.wedding.ui.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewParent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.widget.MHLScrollView;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.bean.eventbus.PriseEvent;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.response.HomeFeedDataResponse;
import com.dream.wedding.framework.BaseMvpFragment;
import com.dream.wedding.ui.main.fragment.TabHomeFragment;

import de.greenrobot.event.EventBus;

import java.util.List;

import unnamed.ApiCallback;
import unnamed.CommonUtils;
import unnamed.HomeTabFeedProvider;
import unnamed.LoadMoreFooterView;
import unnamed.PageInfo;
import unnamed.RetryDataListener;
import unnamed.WeddingApi;

/**
 * One diary tab of the home tab: the recommended diaries of a diary stage (tag 0 for all), ten a
 * page, drawn by HomeTabFeedProvider. Page 1 is asked for when the tab's list is first seen and on
 * refresh; later pages load as the list nears its end. Praises posted by any screen
 * (PriseEvent) are shown on the matching diaries.
 */
public class HomeTabPublicFragment extends BaseMvpFragment {
    /**
     * The diary stage of wedding places (订酒店): its diaries show their place and the meal fee
     * instead of the total cost. The three names are the same stage.
     */
    public static final long PLACE_TOPIC_ID = 11;
    public static final long placeTopicId = PLACE_TOPIC_ID;
    public static final long banquetTopicId = PLACE_TOPIC_ID;
    /**
     * The tag of the 推荐 tab, which lists the diaries of every stage.
     */
    public static final int TAG_RECOMMEND = 0;

    private static final String ARG_TAG_ID = "tag_id";
    private static final String ARG_TAG_NAME = "tag_name";

    private RecyclerView recyclerView;
    private EmptyView emptyView;
    private HomeTabFeedAdapter adapter;
    private int tagId;
    private String tagName;
    /**
     * Page numbers start at 1. Reset to 1 on refresh and retry, raised by one before each
     * load-more request.
     */
    private int pageIndex = 1;
    /**
     * Set when the list is made (again, after the pager dropped the page) and cleared when its
     * first page is asked for.
     */
    private boolean needsLoad;

    public static HomeTabPublicFragment newInstance(int tagId, String tagName) {
        HomeTabPublicFragment fragment = new HomeTabPublicFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TAG_ID, tagId);
        args.putString(ARG_TAG_NAME, tagName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_tab_public;
    }

    @Override
    protected String getPageName() {
        return "HomeTab_" + tagName;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tagId = getArguments().getInt(ARG_TAG_ID, TAG_RECOMMEND);
            tagName = getArguments().getString(ARG_TAG_NAME);
        }
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        emptyView = (EmptyView) view.findViewById(R.id.empty_view);
        emptyView.bindContentView(recyclerView);
        emptyView.setRetryDataListener(new RetryDataListener() {
            @Override
            public void onRetry() {
                pageIndex = 1;
                requestDiaries();
            }
        });
        PageInfo tracker = activity != null ? activity.getPageInfo() : new PageInfo();
        adapter = new HomeTabFeedAdapter(new HomeTabFeedProvider(tracker, false, HomeTabFeedProvider.TYPE_NORMAL, true, false));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.setAdapter(adapter);
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageIndex++;
                requestDiaries();
            }
        }, recyclerView);
        needsLoad = true;
    }

    /**
     * A new list loads page 1 when it is first seen. The page the user sees is also the one whose
     * list the home tab's scroll view works with: tab selection sets it too, but the first tab is
     * selected before its list exists.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        if (needsLoad) {
            needsLoad = false;
            emptyView.showLoading();
            pageIndex = 1;
            requestDiaries();
        }
        for (ViewParent parent = recyclerView.getParent(); parent != null; parent = parent.getParent()) {
            if (parent instanceof MHLScrollView) {
                ((MHLScrollView) parent).getHelper().setCurrentScrollableContainer(recyclerView);
                break;
            }
        }
    }

    /**
     * Reloads page 1; the diaries on show stay until it arrives. Before the list is first seen
     * this does nothing, since the first showing loads it.
     */
    @Override
    public void onRefresh() {
        if (adapter == null || needsLoad) {
            return;
        }
        pageIndex = 1;
        requestDiaries();
    }

    /**
     * The list the home tab's scroll view scrolls along with; null before the view is created.
     */
    public View getScrollableView() {
        return recyclerView;
    }

    private void requestDiaries() {
        final int page = pageIndex;
        WeddingApi.getRecommendDiary(page, tagId, new ApiCallback<HomeFeedDataResponse>(this) {
            @Override
            public void onResponse(HomeFeedDataResponse response, String message, int code) {
                if (adapter == null || page != pageIndex) {
                    return;
                }
                showDiaries(response.resp);
                finishRefresh();
            }

            @Override
            public void onError(HomeFeedDataResponse response, String message, int code) {
                super.onError(response, message, code);
                if (page == pageIndex) {
                    showFailure();
                }
            }

            @Override
            public void onNoNetwork() {
                super.onNoNetwork();
                if (page == pageIndex) {
                    showFailure();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (page == pageIndex) {
                    showFailure();
                }
            }
        });
    }

    /**
     * An empty page 1 shows the empty view; an empty later page ends the list.
     */
    private void showDiaries(List<ArticleBase> diaries) {
        if (CommonUtils.isEmpty(diaries)) {
            if (pageIndex == 1) {
                adapter.setNewData(null);
                emptyView.showEmpty();
            } else {
                emptyView.hide();
                adapter.loadMoreEnd();
            }
            return;
        }
        emptyView.hide();
        if (pageIndex == 1) {
            adapter.setNewData(diaries);
        } else {
            adapter.addData(diaries);
            adapter.loadMoreComplete();
        }
    }

    /**
     * A failed page 1 shows the error view (with retry) unless diaries are already on show; a
     * failed later page shows the failure in the footer, where a tap asks again.
     */
    private void showFailure() {
        if (adapter == null) {
            return;
        }
        if (pageIndex == 1) {
            if (adapter.getData().isEmpty()) {
                emptyView.showError();
            }
        } else {
            pageIndex--;
            adapter.loadMoreFail();
        }
        finishRefresh();
    }

    /**
     * Stops the home tab's pull-to-refresh spinner, which runs until a tab's page has come in.
     */
    private void finishRefresh() {
        Fragment parent = getParentFragment();
        if (parent instanceof TabHomeFragment) {
            ((TabHomeFragment) parent).stopRefresh();
        }
    }

    /**
     * A diary praised anywhere shows as praised here, with its count raised by one.
     */
    public void onEvent(PriseEvent event) {
        if (event == null || adapter == null) {
            return;
        }
        List<ArticleBase> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            ArticleBase article = data.get(i);
            if (article != null && article.articleId == event.articleId && article.isPraised != 1) {
                article.isPraised = 1;
                article.praisedCount++;
                adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount());
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        adapter = null;
        recyclerView = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The diary rows of a home tab, each drawn by the one HomeTabFeedProvider.
     */
    public static class HomeTabFeedAdapter extends MultipleItemRvAdapter<ArticleBase, WeddingBaseViewHolder> {
        private final HomeTabFeedProvider provider;

        public HomeTabFeedAdapter(HomeTabFeedProvider provider) {
            super(null);
            this.provider = provider;
            finishInitialize();
        }

        @Override
        protected int getViewType(ArticleBase article) {
            return provider.viewType();
        }

        @Override
        public void registerItemProvider() {
            mProviderDelegate.registerProvider(provider);
        }
    }
}
