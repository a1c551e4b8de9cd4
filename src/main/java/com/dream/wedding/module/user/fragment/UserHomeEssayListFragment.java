/*
 * Loads one user's published posts page by page with WeddingApi.getMyReleases and shows them in a
 * staggered grid. pageIndex is the shared state. Load-more raises it before the request, a refresh
 * resets it to 1, and showPage and showFailure read it to decide whether a reply replaces the list
 * or extends it. Every reply and every failure also tells a hosting UserHomepageActivity to stop
 * its refresh indicator. The user id comes from the arguments set by newInstance.
 */
package com.dream.wedding.module.user.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.article.ArticleBaseAdapter;
import com.dream.wedding.base.BaseFragment;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.divider.SpaceItemDecoration;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.response.MyPublishResponse;
import com.dream.wedding.module.user.UserHomepageActivity;

import java.util.List;

import unnamed.ApiCallback;
import unnamed.CommonUtils;
import unnamed.LoadMoreFooterView;
import unnamed.WeddingApi;

/**
 * 用户主页帖子: the posts a user has published, two columns, ten a page. A pull on the host page
 * reloads from page 1.
 */
public class UserHomeEssayListFragment extends BaseFragment {

    /**
     * The argument key under which newInstance stores the user id and onViewCreated reads it.
     */
    private static final String INTENT_USER_ID = "intent_user_id";

    private RecyclerView recyclerView;
    private EmptyView emptyView;
    private ArticleBaseAdapter adapter;
    private long userId;
    /**
     * The page being requested or last shown, counted from 1.
     */
    private int pageIndex = 1;

    public static UserHomeEssayListFragment newInstance(long userId) {
        UserHomeEssayListFragment fragment = new UserHomeEssayListFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(INTENT_USER_ID, userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_home_essay;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments, userId stays 0 and 0 is sent as the user id.
        if (getArguments() != null) {
            userId = getArguments().getLong(INTENT_USER_ID);
        }
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        emptyView = (EmptyView) view.findViewById(R.id.empty_view);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // The decoration adds a 10 dp gap, converted to pixels for the device.
        recyclerView.addItemDecoration(new SpaceItemDecoration(CommonUtils.dpToPx(10), 0));
        // The host must be a BaseFragmentActivity, or this cast throws.
        adapter = new ArticleBaseAdapter.ArticleAdapterBuilder(((BaseFragmentActivity) getActivity()).getPageSource())
                .setLive(true)
                .build();
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page number is raised before the request. If the request fails, showFailure
                // lowers it again, so a retry asks for the same page.
                pageIndex++;
                loadData(false);
            }
        }, recyclerView);
        recyclerView.setAdapter(adapter);
        emptyView.bindContentView(recyclerView);
        emptyView.setRetryDataListener(() -> loadData(true));
        emptyView.showLoading();
        loadData(true);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        if (adapter != null) {
            adapter.setEnableLoadMore(false);
            loadData(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adapter != null) {
            // Undoes the adapter's event registrations together with the view.
            adapter.unregisterEvents();
        }
    }

    private void loadData(boolean refresh) {
        // Every refresh, whether the first load, a retry or a pull, starts again from page 1.
        if (refresh) {
            pageIndex = 1;
        }
        WeddingApi.getMyReleases(pageIndex, userId, new ApiCallback<MyPublishResponse>(this) {
            @Override
            public void onResponse(MyPublishResponse response, String message, int code) {
                stopHostRefresh();
                // A null response is treated like an empty page.
                showPage(response == null ? null : response.resp);
            }

            @Override
            protected void onError(MyPublishResponse response, String message, int code) {
                // The base error handling runs first, then the failure is shown like a network
                // failure.
                super.onError(response, message, code);
                showFailure();
            }

            @Override
            public void onFailure(Throwable throwable) {
                showFailure();
            }
        });
    }

    /**
     * Page 1 replaces the list, and an empty page 1 shows the empty state. On later pages an empty
     * result ends load-more.
     */
    private void showPage(List<ArticleBase> list) {
        // Nothing is drawn if the views were never set.
        if (emptyView == null) {
            return;
        }
        if (pageIndex == 1) {
            if (CommonUtils.isEmpty(list)) {
                // An empty page 1 also clears the rows from any earlier load before the empty
                // state is shown.
                adapter.setNewData(null);
                emptyView.showEmpty();
            } else {
                emptyView.showContent();
                adapter.setNewData(list);
                // Load-more is switched back on here, after a refresh switched it off.
                adapter.setEnableLoadMore(true);
            }
        } else if (CommonUtils.isEmpty(list)) {
            // An empty later page ends load-more, so no further page is requested until the next
            // refresh.
            adapter.loadMoreEnd();
        } else {
            adapter.addData(list);
            adapter.loadMoreComplete();
        }
    }

    private void showFailure() {
        stopHostRefresh();
        if (emptyView == null) {
            return;
        }
        if (pageIndex == 1) {
            // A failed first page shows the error state, and its retry calls loadData(true).
            emptyView.showError();
        } else {
            // Example: pages 1 and 2 are shown, load-more asks for page 3 and that request fails.
            // pageIndex drops back to 2, so the next load-more asks for page 3 again.
            pageIndex--;
            adapter.loadMoreFail();
        }
    }

    private void stopHostRefresh() {
        // Only a UserHomepageActivity host has its refresh stopped; any other host is left alone.
        if (getActivity() instanceof UserHomepageActivity) {
            ((UserHomepageActivity) getActivity()).stopRefreshing();
        }
    }
}
