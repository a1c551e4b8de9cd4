/*
 * Lists the users who follow the current user, page by page, via `WeddingApi.getMyFans`.
 * `loadData` sends the current page with one shared `fetchCallback`. That callback routes failures
 * to `showLoadFailed` and results to `showUsers`, both of which read `page` to tell a first load
 * from a load-more. The raw text of the first page is stored in `CacheUtils` under the fans
 * endpoint path. The attached `EmptyView` shows the empty and error states, and its retry calls
 * `loadData(true)`.
 */
package com.dream.wedding.module.wedding;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.user.UserAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.emptyview.EmptyView;
import com.dream.wedding.bean.pojo.User;
import com.dream.wedding.bean.response.MyFocusSellerUserResponse;
import com.dream.wedding.module.business.views.MyLayoutManager;

import java.util.List;

import unnamed.ApiCallback;
import unnamed.CacheUtils;
import unnamed.CommonUtils;
import unnamed.LoadMoreFooterView;
import unnamed.PageInfo;
import unnamed.StatusBarUtils;
import unnamed.WeddingApi;

public class MyFansListActivity extends BaseFragmentActivity {
    @BindView(R.id.title_view)
    TitleView titleView;

    @BindView(R.id.empty_view)
    EmptyView emptyView;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Starts at 1. The load-more listener increments it before requesting, and `showLoadFailed`
     * decrements it when a later page fails.
     */
    private int page = 1;
    private UserAdapter adapter;

    public static void start(BaseFragmentActivity activity, PageInfo pi) {
        Intent intent = new Intent(activity, MyFansListActivity.class);
        intent.putExtra("intent_page_jump", pi);
        activity.startActivity(intent);
    }

    @Override
    protected String getPageName() {
        return "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fans_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, Color.WHITE, true, titleView);
        initTitleBar();
        initRecyclerView();
        loadData(true);
    }

    private void initRecyclerView() {
        RecyclerView.LayoutManager layoutManager = new MyLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        UserAdapter.Builder builder = new UserAdapter.Builder(getPageTracker());
        adapter = builder.setShowFollow(true).build();

        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setOnLoadMoreListener(new MyFansLoadMoreListener(), recyclerView);

        recyclerView.setAdapter(adapter);
        emptyView.attachTo(recyclerView);

        // `loadData` does not reset `page`, but the error view only appears when `page` is 1, so
        // this retry reloads the first page.
        emptyView.setRetryDataListener(() -> loadData(true));
    }


    private void initTitleBar() {
        titleView.setType(TitleView.TYPE_DEFAULT)
            .setTitle("我的粉丝");
    }

    class MyFansLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

        @Override
        public void onLoadMoreRequested() {
            page++;
            loadData(false);
        }

    }

    /**
     * `isLoading` only controls the loading indicator. Unlike `MyCommentListActivity`, the page is
     * not reset here, so the caller decides which page is sent.
     */
    private void loadData(boolean isLoading) {
        if (isLoading) {
            showLoading(true);
        }
        WeddingApi.getMyFans(page, fetchCallback);
    }

    /**
     * One callback instance, built with `pageTracker`, serves every request, so its methods read
     * `page` at the moment the response arrives, not when the request was sent.
     */
    private ApiCallback<MyFocusSellerUserResponse> fetchCallback = new ApiCallback<MyFocusSellerUserResponse>(pageTracker) {
        @Override
        public void onError(MyFocusSellerUserResponse response, String errMsg, int statusCode) {
            super.onError(response, errMsg, statusCode);
            hideLoading();
            showLoadFailed();
        }

        @Override
        public void onPreLoaded(String data, MyFocusSellerUserResponse response) {
            super.onPreLoaded(data, response);
            // Only the first page's string is cached, and only when it is non-null, so later pages
            // never overwrite the cached first page.
            if (page != 1) {
                return;
            }
            if (data == null) {
                return;
            }
            CacheUtils.putCache("/app/api/user/FocusAction_queryMyfans", data);
        }

        @Override
        public void onFailure(Throwable error) {
            hideLoading();
            showLoadFailed();
        }

        @Override
        public void onResponse(MyFocusSellerUserResponse response, String msg, int statusCode) {
            hideLoading();
            // A null response or list only hides the loading indicator, leaving the list and
            // footer as they were.
            if (response == null || response.resp == null) {
                return;
            }
            List<User> datas = response.resp;
            showUsers(datas);
        }
    };

    /**
     * A failed later page is asked for again on the next load-more; a failed first page shows the
     * error view.
     */
    private void showLoadFailed() {
        if (page != 1) {
            page--;
            adapter.loadMoreFail();
        } else {
            emptyView.showError();
        }
    }

    /**
     * Example: a retried page 1 with 20 users scrolls to the top and replaces the list. A page 3
     * with no users calls `loadMoreEnd`, which stops further requests.
     */
    private void showUsers(List<User> users) {
        boolean isFirstLoad = page == 1;
        if (isFirstLoad) {
            if (recyclerView != null) {
                recyclerView.getLayoutManager().scrollToPosition(0);
            }
            if (!CommonUtils.isEmpty(users)) {
                adapter.setNewData(users);
                adapter.setEnableLoadMore(true);
            } else {
                adapter.setNewData(null);
                emptyView.showEmpty();
                adapter.setEnableLoadMore(true);
            }
        } else {
            if (!CommonUtils.isEmpty(users)) {
                adapter.addData(users);
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
            }
        }
    }
}
